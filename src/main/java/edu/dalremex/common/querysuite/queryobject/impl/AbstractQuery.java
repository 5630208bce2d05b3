package edu.dalremex.common.querysuite.queryobject.impl;

import edu.dalremex.common.querysuite.queryobject.IQuery;

/**
 * Base class of the query implementations.
 */
public abstract class AbstractQuery implements IQuery
{

	/**
	 * IQuery extends Serializable, so every query subclass is serializable. This value covers only
	 * this class.
	 */
	private static final long serialVersionUID = 1L;
}
