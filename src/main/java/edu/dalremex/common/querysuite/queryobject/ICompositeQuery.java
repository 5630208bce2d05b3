/*
 * Gives access to the one operation whose operands make up a composite query.
 */
package edu.dalremex.common.querysuite.queryobject;

public interface ICompositeQuery {

	public IOperation getOperation();

}
