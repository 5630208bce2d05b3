/*
 * Stand-in for the LexBIG terminology service, which no registry serves: only what the vocabulary
 * interface calls, computed on the coding schemes loaded from the terminology file that the LexBIG
 * configuration (system property LG_CONFIG_FILE) names.
 */
package org.LexGrid.LexBIG.DataModel.Collections;

import org.LexGrid.LexBIG.DataModel.Core.ConceptReference;

import java.util.ArrayList;
import java.util.List;

/**
 * Concept codes to restrict to.
 */
public class ConceptReferenceList {

	private final List<ConceptReference> items = new ArrayList<ConceptReference>();

	public void addConceptReference(ConceptReference item) {
		items.add(item);
	}

	public ConceptReference[] getConceptReference() {
		return items.toArray(new ConceptReference[0]);
	}
}
