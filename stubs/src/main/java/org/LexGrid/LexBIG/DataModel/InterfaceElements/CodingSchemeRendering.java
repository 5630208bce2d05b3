/*
 * Stand-in for the LexBIG terminology service, which no registry serves: only what the vocabulary
 * interface calls, computed on the coding schemes loaded from the terminology file that the LexBIG
 * configuration (system property LG_CONFIG_FILE) names.
 */
package org.LexGrid.LexBIG.DataModel.InterfaceElements;

import org.LexGrid.LexBIG.DataModel.Core.CodingSchemeSummary;

/**
 * A coding scheme a service supports.
 */
public class CodingSchemeRendering {

	private final CodingSchemeSummary codingSchemeSummary;

	private final RenderingDetail renderingDetail;

	public CodingSchemeRendering(CodingSchemeSummary codingSchemeSummary, RenderingDetail renderingDetail) {
		this.codingSchemeSummary = codingSchemeSummary;
		this.renderingDetail = renderingDetail;
	}

	public CodingSchemeSummary getCodingSchemeSummary() {
		return codingSchemeSummary;
	}

	public RenderingDetail getRenderingDetail() {
		return renderingDetail;
	}
}
