/*
 * Stand-in for the LexBIG terminology service, which no registry serves: only what the vocabulary
 * interface calls, computed on the coding schemes loaded from the terminology file that the LexBIG
 * configuration (system property LG_CONFIG_FILE) names.
 */
package org.LexGrid.LexBIG.DataModel.Collections;

import org.LexGrid.LexBIG.DataModel.InterfaceElements.CodingSchemeRendering;

import java.util.ArrayList;
import java.util.List;

/**
 * The coding schemes a service supports.
 */
public class CodingSchemeRenderingList {

	private final List<CodingSchemeRendering> items = new ArrayList<CodingSchemeRendering>();

	public void addCodingSchemeRendering(CodingSchemeRendering item) {
		items.add(item);
	}

	public CodingSchemeRendering[] getCodingSchemeRendering() {
		return items.toArray(new CodingSchemeRendering[0]);
	}

	public int getCodingSchemeRenderingCount() {
		return items.size();
	}
}
