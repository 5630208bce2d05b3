package edu.dalremex.common.idp.exceptions;

/**
 * ApplicationException is to wrap the non-DB Exceptions, to send
 * non-checked to checked exceptions.
 *
 */
public class ApplicationException extends Exception {
	public ApplicationException() {
	}
	
	public ApplicationException(String msg) {
		this(msg, null);
	}
	
	public ApplicationException(Exception e) {
		// The message is left empty rather than copied from the wrapped exception.
		this("", e);
	}
	
	public ApplicationException(String msg, Exception e) {
		super(msg, e);
	}
}
