/*
 * Stand-in for the LexBIG terminology service, which no registry serves: only what the vocabulary
 * interface calls, computed on the coding schemes loaded from the terminology file that the LexBIG
 * configuration (system property LG_CONFIG_FILE) names.
 */
package org.LexGrid.LexBIG.Exceptions;

/**
 * The terminology service could not be invoked.
 */
public class LBInvocationException extends LBException {

	private static final long serialVersionUID = 1L;

	public LBInvocationException(String message) {
		super(message);
	}
}
