/*
 * Stand-in for the LexBIG terminology service, which no registry serves: only what the vocabulary
 * interface calls, computed on the coding schemes loaded from the terminology file that the LexBIG
 * configuration (system property LG_CONFIG_FILE) names.
 */
package org.LexGrid.LexBIG.Utility;

import org.LexGrid.LexBIG.DataModel.Collections.SortOptionList;

/**
 * Builders of the service's parameter objects.
 */
public class Constructors {

	public static SortOptionList createSortOptionList(String[] names) {
		return ConvenienceMethods.createSortOptionList(names);
	}
}
