package edu.dalremex.common.idp.exceptions;

/**
 * DBException is to represent the Db based exceptions, to send checked exceptions.
 *
 */
public class DBException extends Exception {
	public DBException() {
	}
	
	public DBException(String msg) {
		// Passing a null cause still sets the cause, so initCause cannot be called on this
		// exception later.
		this(msg, null);
	}
	
	public DBException(Exception e) {
		this("", e);
	}
	
	public DBException(String msg, Exception e) {
		super(msg, e);
	}
}
