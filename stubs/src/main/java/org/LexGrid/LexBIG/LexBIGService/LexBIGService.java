/*
 * Stand-in for the LexBIG terminology service, which no registry serves: only what the vocabulary
 * interface calls, computed on the coding schemes loaded from the terminology file that the LexBIG
 * configuration (system property LG_CONFIG_FILE) names.
 */
package org.LexGrid.LexBIG.LexBIGService;

import org.LexGrid.LexBIG.DataModel.Collections.CodingSchemeRenderingList;
import org.LexGrid.LexBIG.DataModel.Core.CodingSchemeVersionOrTag;
import org.LexGrid.LexBIG.Exceptions.LBException;
import org.LexGrid.LexBIG.Exceptions.LBInvocationException;

/**
 * The terminology service.
 */
public interface LexBIGService {

	CodingSchemeRenderingList getSupportedCodingSchemes() throws LBInvocationException;

	/**
	 * @param codingScheme local name or URN
	 * @param versionOrTag the version; null for the first version loaded
	 * @return every concept of the coding scheme
	 * @throws LBException for an unknown coding scheme or version
	 */
	CodedNodeSet getCodingSchemeConcepts(String codingScheme, CodingSchemeVersionOrTag versionOrTag) throws LBException;

	/**
	 * @param codingScheme local name or URN
	 * @param versionOrTag the version; null for the first version loaded
	 * @param relationContainerName not used: every association of the scheme is in the graph
	 * @return the graph of the coding scheme's associations
	 * @throws LBException for an unknown coding scheme or version
	 */
	CodedNodeGraph getNodeGraph(String codingScheme, CodingSchemeVersionOrTag versionOrTag, String relationContainerName)
			throws LBException;
}
