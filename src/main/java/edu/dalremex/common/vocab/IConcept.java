package edu.dalremex.common.vocab;

/**
 * A concept of a vocabulary.
 */
public interface IConcept {

	/**
	 * @return the concept code
	 */
	String getCode();

	/**
	 * @return the concept description
	 */
	String getDescription();

	/**
	 * @return the vocabulary the concept belongs to
	 */
	IVocabulary getVocabulary();
}
