/*
 * Stand-in for the LexBIG terminology service, which no registry serves: only what the vocabulary
 * interface calls, computed on the coding schemes loaded from the terminology file that the LexBIG
 * configuration (system property LG_CONFIG_FILE) names.
 */
package org.LexGrid.LexBIG.LexBIGService;

import org.LexGrid.LexBIG.DataModel.Collections.LocalNameList;
import org.LexGrid.LexBIG.DataModel.Collections.NameAndValueList;
import org.LexGrid.LexBIG.DataModel.Collections.ResolvedConceptReferenceList;
import org.LexGrid.LexBIG.DataModel.Collections.SortOptionList;
import org.LexGrid.LexBIG.DataModel.Core.ConceptReference;
import org.LexGrid.LexBIG.Exceptions.LBException;
import org.LexGrid.LexBIG.LexBIGService.CodedNodeSet.PropertyType;

/**
 * The associations of a coding scheme, whose targets may lie in other schemes. Each restriction
 * changes the graph and returns it.
 */
public interface CodedNodeGraph {

	CodedNodeGraph restrictToAssociations(NameAndValueList associations, NameAndValueList associationQualifiers);

	/**
	 * Keeps the associations whose target is in the set.
	 */
	CodedNodeGraph restrictToTargetCodes(CodedNodeSet codes) throws LBException;

	/**
	 * @param graphFocus the concept to start at; null for every source (forward) or target
	 *        (backward) of the graph's associations
	 * @param resolveAssociationDepth how many levels of associations to follow; less than zero
	 *        for all
	 * @param maxToReturn the most concepts to return; zero or less for all
	 * @return the focus (or the sources or targets), with the associations followed from it
	 */
	ResolvedConceptReferenceList resolveAsList(ConceptReference graphFocus, boolean resolveForward,
			boolean resolveBackward, int resolveCodedEntryDepth, int resolveAssociationDepth,
			LocalNameList propertyNames, PropertyType[] propertyTypes, SortOptionList sortOptions, int maxToReturn)
			throws LBException;

	/**
	 * @return the focus and every concept reached from it within the depth
	 */
	CodedNodeSet toNodeList(ConceptReference graphFocus, boolean resolveForward, boolean resolveBackward,
			int resolveAssociationDepth, int maxToReturn) throws LBException;
}
