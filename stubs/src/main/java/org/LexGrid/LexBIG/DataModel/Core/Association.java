/*
 * Stand-in for the LexBIG terminology service, which no registry serves: only what the vocabulary
 * interface calls, computed on the coding schemes loaded from the terminology file that the LexBIG
 * configuration (system property LG_CONFIG_FILE) names.
 */
package org.LexGrid.LexBIG.DataModel.Core;

import org.LexGrid.LexBIG.DataModel.Collections.AssociatedConceptList;

/**
 * An association and the concepts it leads to.
 */
public class Association {

	private final String associationName;

	private final AssociatedConceptList associatedConcepts = new AssociatedConceptList();

	public Association(String associationName) {
		this.associationName = associationName;
	}

	public String getAssociationName() {
		return associationName;
	}

	public AssociatedConceptList getAssociatedConcepts() {
		return associatedConcepts;
	}
}
