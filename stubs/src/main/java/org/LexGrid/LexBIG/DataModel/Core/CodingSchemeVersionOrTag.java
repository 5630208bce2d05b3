/*
 * Stand-in for the LexBIG terminology service, which no registry serves: only what the vocabulary
 * interface calls, computed on the coding schemes loaded from the terminology file that the LexBIG
 * configuration (system property LG_CONFIG_FILE) names.
 */
package org.LexGrid.LexBIG.DataModel.Core;

/**
 * Names a coding scheme's version.
 */
public class CodingSchemeVersionOrTag {

	/**
	 * This stub has no tag, unlike LexBIG, which can also name a version by tag.
	 */
	private String version;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
