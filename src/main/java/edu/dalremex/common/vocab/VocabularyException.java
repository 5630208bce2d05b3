package edu.dalremex.common.vocab;

import edu.dalremex.common.vocab.utility.VIError;

/**
 * A failure of the vocabulary interface, with the error it stands for where one is known.
 */
public class VocabularyException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Null when the message-and-cause constructor was used, so callers of getError must allow for
	 * null.
	 */
	private final VIError error;

	public VocabularyException(String message, Throwable cause) {
		this(message, null, cause);
	}

	/**
	 * No cause is recorded, so getCause returns null.
	 */
	public VocabularyException(String message, VIError error) {
		this(message, error, null);
	}

	public VocabularyException(String message, VIError error, Throwable cause) {
		super(message, cause);
		this.error = error;
	}

	/**
	 * @return the error, or null where none was given
	 */
	public VIError getError() {
		return error;
	}
}
