/*
 * Stand-in for the LexBIG terminology service, which no registry serves: only what the vocabulary
 * interface calls, computed on the coding schemes loaded from the terminology file that the LexBIG
 * configuration (system property LG_CONFIG_FILE) names.
 */
package org.LexGrid.LexBIG.DataModel.InterfaceElements;

import org.LexGrid.LexBIG.DataModel.Collections.StringArray;

/**
 * A coding scheme's status (ACTIVE, PENDING or INACTIVE) and version tags.
 */
public class RenderingDetail {

	private final String versionStatus;

	private final StringArray versionTags;

	public RenderingDetail(String versionStatus, String[] versionTags) {
		this.versionStatus = versionStatus;
		this.versionTags = new StringArray(versionTags);
	}

	public String getVersionStatus() {
		return versionStatus;
	}

	public StringArray getVersionTags() {
		return versionTags;
	}
}
