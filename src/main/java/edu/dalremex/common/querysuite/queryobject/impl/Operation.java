package edu.dalremex.common.querysuite.queryobject.impl;

import edu.dalremex.common.querysuite.queryobject.IOperation;
import edu.dalremex.common.querysuite.queryobject.IQuery;

/**
 * Operation object which contains 2 IQuery objects.
 */
public class Operation implements IOperation {

	/**
	 * Id for the Operation
	 */
	protected Long id;

	/**
	 * The first IQuery object
	 */
	protected IQuery operandOne;

	/**
	 * The second IQuery object
	 */
	protected IQuery operandTwo;

    public Long getId() {
        return id;
    }

    /**
     * A boxed Long, so null is accepted; a new Operation has a null id.
     */
    public void setId(Long id) {
        this.id = id;
    }

	/**
	 * Get the operand One
	 * 
	 * @return operandOne
	 * @see
	 * edu.dalremex.common.querysuite.queryobject.IOperation#getOperandOne()
	 */
	public IQuery getOperandOne() {

		return operandOne;
	}

	/**
	 * Set the operandOne
	 * 
	 * @param operandOne
	 */
	public void setOperandOne(IQuery operandOne) {
		// Stores the reference as given, with no null check, so later changes to that query show
		// here.
		this.operandOne = operandOne;
	}

	/**
	 * Get the operandTwo
	 * 
	 * @return operandTwo
	 * @see
	 * edu.dalremex.common.querysuite.queryobject.IOperation#getOperandTwo()
	 */
	public IQuery getOperandTwo() {

		return operandTwo;
	}

	/**
	 * Set the operandTwo
	 * 
	 * @param operandTwo
	 */
	public void setOperandTwo(IQuery operandTwo) {
		// Same rules as operand one: no null check, no copy.
		this.operandTwo = operandTwo;
	}
}
