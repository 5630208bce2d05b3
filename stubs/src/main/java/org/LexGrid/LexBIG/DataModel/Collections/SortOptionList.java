/*
 * Stand-in for the LexBIG terminology service, which no registry serves: only what the vocabulary
 * interface calls, computed on the coding schemes loaded from the terminology file that the LexBIG
 * configuration (system property LG_CONFIG_FILE) names.
 */
package org.LexGrid.LexBIG.DataModel.Collections;

import java.util.ArrayList;
import java.util.List;

/**
 * Sort algorithms by name ("code", "entityDescription", "matchToQuery"), each ascending or not.
 */
public class SortOptionList {

	private final List<String> names = new ArrayList<String>();

	private final List<Boolean> ascending = new ArrayList<Boolean>();

	public void addSortOption(String name, Boolean isAscending) {
		names.add(name);
		ascending.add(isAscending == null || isAscending);
	}

	public String getName(int index) {
		return names.get(index);
	}

	public boolean isAscending(int index) {
		return ascending.get(index);
	}

	public int getSortOptionCount() {
		return names.size();
	}
}
