/*
 * Stand-in for the LexBIG terminology service, which no registry serves: only what the vocabulary
 * interface calls, computed on the coding schemes loaded from the terminology file that the LexBIG
 * configuration (system property LG_CONFIG_FILE) names.
 */
package org.LexGrid.LexBIG.LexBIGService;

import org.LexGrid.LexBIG.DataModel.Collections.ConceptReferenceList;
import org.LexGrid.LexBIG.DataModel.Collections.LocalNameList;
import org.LexGrid.LexBIG.DataModel.Collections.ResolvedConceptReferenceList;
import org.LexGrid.LexBIG.DataModel.Collections.SortOptionList;
import org.LexGrid.LexBIG.Exceptions.LBException;
import org.LexGrid.LexBIG.Exceptions.LBParameterException;
import org.LexGrid.LexBIG.Utility.Iterators.ResolvedConceptReferencesIterator;

/**
 * A set of concepts. Each restriction changes the set and returns it.
 */
public interface CodedNodeSet {

	enum ActiveOption { ACTIVE_ONLY, INACTIVE_ONLY, ALL }

	enum SearchDesignationOption { PREFERRED_ONLY, NON_PREFERRED_ONLY, ALL }

	enum PropertyType { PRESENTATION, DEFINITION, COMMENT, GENERIC }

	CodedNodeSet restrictToCodes(ConceptReferenceList codes);

	CodedNodeSet restrictToStatus(ActiveOption activeOption, String[] conceptStatus);

	/**
	 * Keeps the concepts with a designation (presentation) that matches the text, ignoring case.
	 * @param matchAlgorithm exactMatch, startsWith or contains
	 * @throws LBParameterException for another algorithm
	 */
	CodedNodeSet restrictToMatchingDesignations(String matchText, SearchDesignationOption option, String matchAlgorithm,
			String language) throws LBParameterException;

	ResolvedConceptReferencesIterator resolve(SortOptionList sortOptions, LocalNameList propertyNames,
			PropertyType[] propertyTypes) throws LBException;

	ResolvedConceptReferencesIterator resolve(SortOptionList sortOptions, LocalNameList filterOptions,
			LocalNameList propertyNames, PropertyType[] propertyTypes) throws LBException;

	/**
	 * @param maxToReturn the most concepts to return; zero or less for all
	 */
	ResolvedConceptReferenceList resolveToList(SortOptionList sortOptions, LocalNameList propertyNames,
			PropertyType[] propertyTypes, int maxToReturn) throws LBException;
}
