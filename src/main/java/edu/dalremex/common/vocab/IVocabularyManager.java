/*
 * Declares the vocabulary operations an application calls, built on IConcept and IVocabulary.
 * Every method reports failure as a VocabularyException.
 */
package edu.dalremex.common.vocab;

import java.util.List;
import java.util.Map;

/**
 * The vocabulary interface applications use.
 */
public interface IVocabularyManager {

	/**
	 * The direction flag and depth select how far the tree walk goes from the given concept code.
	 */
	List<IConcept> getConceptTree(Boolean isForward, Integer depth, String conceptCode, IVocabulary vocabulary)
			throws VocabularyException;

	List<IConcept> getConceptDetails(List<String> conceptCodes, IVocabulary vocabulary) throws VocabularyException;

	/**
	 * One call maps a whole list of concepts into the target vocabulary. The result holds a list
	 * of target concepts under each String key.
	 */
	Map<String, List<IConcept>> getMappedConcepts(List<IConcept> concepts, IVocabulary targetVocabulary)
			throws VocabularyException;

	List<IVocabulary> getAllVocabularies() throws VocabularyException;

	List<IVocabulary> getActiveVocabularies() throws VocabularyException;

	IVocabulary getVocabulary(String name, String verOrTag) throws VocabularyException;

	List<IConcept> getVocabularyConcepts(String name, String verOrTag) throws VocabularyException;

	List<IConcept> getSrcConceptsForTarget(IConcept targetConcept, String relationType, IVocabulary baseVocab)
			throws VocabularyException;

	List<IConcept> searchConcept(String term, IVocabulary vocabulary) throws VocabularyException;

	/**
	 * Sits beside getAllVocabularies and getActiveVocabularies as a third, separate listing.
	 */
	List<IVocabulary> getConfiguredVocabularies() throws VocabularyException;
}
