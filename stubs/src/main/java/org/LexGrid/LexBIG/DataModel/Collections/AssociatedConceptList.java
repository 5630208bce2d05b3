/*
 * Stand-in for the LexBIG terminology service, which no registry serves: only what the vocabulary
 * interface calls, computed on the coding schemes loaded from the terminology file that the LexBIG
 * configuration (system property LG_CONFIG_FILE) names.
 */
package org.LexGrid.LexBIG.DataModel.Collections;

import org.LexGrid.LexBIG.DataModel.Core.AssociatedConcept;

import java.util.ArrayList;
import java.util.List;

/**
 * The concepts an association leads to.
 */
public class AssociatedConceptList {

	private final List<AssociatedConcept> items = new ArrayList<AssociatedConcept>();

	public void addAssociatedConcept(AssociatedConcept item) {
		items.add(item);
	}

	public AssociatedConcept[] getAssociatedConcept() {
		return items.toArray(new AssociatedConcept[0]);
	}
}
