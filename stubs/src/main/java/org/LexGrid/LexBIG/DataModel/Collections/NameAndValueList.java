/*
 * Stand-in for the LexBIG terminology service, which no registry serves: only what the vocabulary
 * interface calls, computed on the coding schemes loaded from the terminology file that the LexBIG
 * configuration (system property LG_CONFIG_FILE) names.
 */
package org.LexGrid.LexBIG.DataModel.Collections;

import org.LexGrid.LexBIG.DataModel.Core.NameAndValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Names, such as association names.
 */
public class NameAndValueList {

	private final List<NameAndValue> items = new ArrayList<NameAndValue>();

	public void addNameAndValue(NameAndValue item) {
		items.add(item);
	}

	public NameAndValue[] getNameAndValue() {
		return items.toArray(new NameAndValue[0]);
	}
}
