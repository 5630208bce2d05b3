/*
 * Stand-in for the LexBIG terminology service, which no registry serves: only what the vocabulary
 * interface calls, computed on the coding schemes loaded from the terminology file that the LexBIG
 * configuration (system property LG_CONFIG_FILE) names.
 */
package org.LexGrid.LexBIG.DataModel.Core;

import org.LexGrid.LexBIG.DataModel.Collections.AssociationList;
import org.LexGrid.commonTypes.Text;
import org.LexGrid.concepts.CodedEntry;

/**
 * A resolved concept: its coding scheme, its entry and, after a graph walk, its associations.
 */
public class ResolvedConceptReference extends ConceptReference {

	private final CodingSchemeSummary scheme;

	private final CodedEntry referencedEntry;

	private AssociationList sourceOf = new AssociationList();

	private AssociationList targetOf = new AssociationList();

	public ResolvedConceptReference(CodingSchemeSummary scheme, CodedEntry referencedEntry) {
		super(referencedEntry.getConceptCode(), scheme.getLocalName());
		this.scheme = scheme;
		this.referencedEntry = referencedEntry;
	}

	public String getCodingSchemeVersion() {
		return scheme.getRepresentsVersion();
	}

	public String getCodingSchemeURN() {
		return scheme.getCodingSchemeURN();
	}

	public Text getEntityDescription() {
		return referencedEntry.getEntityDescription();
	}

	public CodedEntry getReferencedEntry() {
		return referencedEntry;
	}

	public AssociationList getSourceOf() {
		return sourceOf;
	}

	public void setSourceOf(AssociationList sourceOf) {
		this.sourceOf = sourceOf;
	}

	public AssociationList getTargetOf() {
		return targetOf;
	}

	public void setTargetOf(AssociationList targetOf) {
		this.targetOf = targetOf;
	}
}
