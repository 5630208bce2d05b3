package edu.dalremex.common.querysuite.queryobject;

import java.io.Serializable;

/**
 * A query; the operands of an operation and what ISqlGenerator turns into SQL.
 */
public interface IQuery extends Serializable
{
}
