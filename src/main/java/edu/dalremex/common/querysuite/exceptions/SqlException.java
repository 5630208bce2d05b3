/*
 * A checked exception that adds nothing to Exception beyond its serialization version.
 */
package edu.dalremex.common.querysuite.exceptions;

/**
 * Thrown by ISqlGenerator.generateSQL.
 */
public class SqlException extends Exception
{

	private static final long serialVersionUID = 1L;
}
