/*
 * Pairs two query operands under a single operation, identified by a Long id.
 */
package edu.dalremex.common.querysuite.queryobject;

public interface IOperation {

	public IQuery getOperandOne();

	public IQuery getOperandTwo();

    public Long getId();
}
