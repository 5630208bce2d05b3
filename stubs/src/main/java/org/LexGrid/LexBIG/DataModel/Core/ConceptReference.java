/*
 * Stand-in for the LexBIG terminology service, which no registry serves: only what the vocabulary
 * interface calls, computed on the coding schemes loaded from the terminology file that the LexBIG
 * configuration (system property LG_CONFIG_FILE) names.
 */
package org.LexGrid.LexBIG.DataModel.Core;

/**
 * A concept code in a coding scheme (named by its local name or URN).
 */
public class ConceptReference {

	private final String conceptCode;

	private final String codingScheme;

	public ConceptReference(String conceptCode, String codingScheme) {
		this.conceptCode = conceptCode;
		this.codingScheme = codingScheme;
	}

	public String getConceptCode() {
		return conceptCode;
	}

	public String getCodingScheme() {
		return codingScheme;
	}
}
