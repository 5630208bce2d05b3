package edu.dalremex.common.vocab;

import edu.dalremex.common.vocab.impl.Vocabulary;

import java.util.List;

/**
 * A vocabulary (coding scheme) of the terminology service.
 */
public interface IVocabulary {

	String getName();

	/**
	 * Vocabulary turns this string into a coding scheme version through VocabUtil before each
	 * lookup, except in getAllConcepts.
	 */
	String getVersion();

	/**
	 * getMappedConcepts rejects a target whose URN is empty. It keeps only concepts whose scheme
	 * URN matches this value, ignoring case.
	 */
	String getVocabURN();

	/**
	 * The status type is nested in the Vocabulary implementation, so this interface depends on
	 * that class.
	 */
	Vocabulary.VocabularyStatus getStatus();

	/**
	 * @param conceptCode the concept code
	 * @return the concepts of this vocabulary with that code
	 * @throws VocabularyException if the terminology service fails
	 */
	List<IConcept> getConceptForCode(String conceptCode) throws VocabularyException;

	/**
	 * @param conceptCode the concept code in this vocabulary
	 * @param associationName the association that maps it
	 * @param targetVocabulary the vocabulary mapped into
	 * @return the target vocabulary's concepts the concept maps to, or null when there are none
	 * @throws VocabularyException if the target has no URN or the terminology service fails
	 */
	List<IConcept> getMappedConcepts(String conceptCode, String associationName, IVocabulary targetVocabulary)
			throws VocabularyException;

	/**
	 * @param targetConcept the concept code in the target vocabulary
	 * @param associationName the association that points at it
	 * @param targetVocabulary the target concept's vocabulary
	 * @return this vocabulary's concepts that point at the target concept
	 * @throws VocabularyException if the terminology service fails
	 */
	List<IConcept> getSourceOf(String targetConcept, String associationName, IVocabulary targetVocabulary)
			throws VocabularyException;

	/**
	 * @return every concept of this vocabulary
	 * @throws VocabularyException if the terminology service fails
	 */
	List<IConcept> getAllConcepts() throws VocabularyException;
}
