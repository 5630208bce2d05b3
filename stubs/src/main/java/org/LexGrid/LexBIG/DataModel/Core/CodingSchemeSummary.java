/*
 * Stand-in for the LexBIG terminology service, which no registry serves: only what the vocabulary
 * interface calls, computed on the coding schemes loaded from the terminology file that the LexBIG
 * configuration (system property LG_CONFIG_FILE) names.
 */
package org.LexGrid.LexBIG.DataModel.Core;

/**
 * A coding scheme's local name, version and URN.
 */
public class CodingSchemeSummary {

	private final String localName;

	private final String representsVersion;

	private final String codingSchemeURN;

	public CodingSchemeSummary(String localName, String representsVersion, String codingSchemeURN) {
		this.localName = localName;
		this.representsVersion = representsVersion;
		this.codingSchemeURN = codingSchemeURN;
	}

	public String getLocalName() {
		return localName;
	}

	public String getRepresentsVersion() {
		return representsVersion;
	}

	public String getCodingSchemeURN() {
		return codingSchemeURN;
	}
}
