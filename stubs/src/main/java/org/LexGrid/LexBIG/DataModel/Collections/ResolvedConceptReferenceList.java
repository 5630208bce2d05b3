/*
 * Stand-in for the LexBIG terminology service, which no registry serves: only what the vocabulary
 * interface calls, computed on the coding schemes loaded from the terminology file that the LexBIG
 * configuration (system property LG_CONFIG_FILE) names.
 */
package org.LexGrid.LexBIG.DataModel.Collections;

import java.util.Collections;
import java.util.Enumeration;

import org.LexGrid.LexBIG.DataModel.Core.ResolvedConceptReference;

import java.util.ArrayList;
import java.util.List;

/**
 * Resolved concepts, in order.
 */
public class ResolvedConceptReferenceList {

	private final List<ResolvedConceptReference> items = new ArrayList<ResolvedConceptReference>();

	public void addResolvedConceptReference(ResolvedConceptReference item) {
		items.add(item);
	}

	public ResolvedConceptReference[] getResolvedConceptReference() {
		return items.toArray(new ResolvedConceptReference[0]);
	}

	public ResolvedConceptReference getResolvedConceptReference(int index) {
		return items.get(index);
	}

	public int getResolvedConceptReferenceCount() {
		return items.size();
	}

	public Enumeration<ResolvedConceptReference> enumerateResolvedConceptReference() {
		return Collections.enumeration(items);
	}
}
