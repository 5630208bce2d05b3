/*
 * Stand-in for the LexBIG terminology service, which no registry serves: only what the vocabulary
 * interface calls, computed on the coding schemes loaded from the terminology file that the LexBIG
 * configuration (system property LG_CONFIG_FILE) names.
 */
package org.LexGrid.LexBIG.DataModel.Collections;

/**
 * A list of strings, such as version tags.
 */
public class StringArray {

	private final String[] tag;

	public StringArray(String[] tag) {
		this.tag = tag;
	}

	public String[] getTag() {
		return tag.clone();
	}
}
