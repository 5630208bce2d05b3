/*
 * A query that holds a single operation, which setOperation supplies after construction; until
 * then getOperation returns null.
 */
package edu.dalremex.common.querysuite.queryobject.impl;

import edu.dalremex.common.querysuite.queryobject.ICompositeQuery;
import edu.dalremex.common.querysuite.queryobject.IOperation;

public class CompositeQuery extends AbstractQuery implements ICompositeQuery {

	private static final long serialVersionUID = 1L;
	private IOperation operation;

	public IOperation getOperation() {
		return operation;
	}

	/**
	 * Stores the reference as given, so null clears the operation.
	 */
	public void setOperation(IOperation operation) {
		this.operation = operation;
	}

}
