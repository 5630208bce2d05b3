/*
 * Stand-in for the LexBIG terminology service, which no registry serves: only what the vocabulary
 * interface calls, computed on the coding schemes loaded from the terminology file that the LexBIG
 * configuration (system property LG_CONFIG_FILE) names.
 */
package org.LexGrid.LexBIG.DataModel.Collections;

import org.LexGrid.LexBIG.DataModel.Core.Association;

import java.util.ArrayList;
import java.util.List;

/**
 * The associations of a concept.
 */
public class AssociationList {

	private final List<Association> items = new ArrayList<Association>();

	public void addAssociation(Association item) {
		items.add(item);
	}

	public Association[] getAssociation() {
		return items.toArray(new Association[0]);
	}
}
