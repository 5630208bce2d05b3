/*
 * Stand-in for the LexBIG terminology service, which no registry serves: only what the vocabulary
 * interface calls, computed on the coding schemes loaded from the terminology file that the LexBIG
 * configuration (system property LG_CONFIG_FILE) names.
 */
package org.LexGrid.LexBIG.Exceptions;

/**
 * A failure of the terminology service.
 */
public class LBException extends Exception {

	private static final long serialVersionUID = 1L;

	public LBException(String message) {
		super(message);
	}
}
