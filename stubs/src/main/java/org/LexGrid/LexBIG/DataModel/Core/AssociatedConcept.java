/*
 * Stand-in for the LexBIG terminology service, which no registry serves: only what the vocabulary
 * interface calls, computed on the coding schemes loaded from the terminology file that the LexBIG
 * configuration (system property LG_CONFIG_FILE) names.
 */
package org.LexGrid.LexBIG.DataModel.Core;

import org.LexGrid.concepts.CodedEntry;

/**
 * A concept at the other end of an association.
 */
public class AssociatedConcept extends ResolvedConceptReference {

	public AssociatedConcept(CodingSchemeSummary scheme, CodedEntry referencedEntry) {
		super(scheme, referencedEntry);
	}
}
