/*
 * Stand-in for the LexBIG terminology service, which no registry serves: only what the vocabulary
 * interface calls, computed on the coding schemes loaded from the terminology file that the LexBIG
 * configuration (system property LG_CONFIG_FILE) names.
 */
package org.LexGrid.LexBIG.Impl;

import java.util.ArrayList;
import java.util.List;

import org.LexGrid.LexBIG.DataModel.Collections.ConceptReferenceList;
import org.LexGrid.LexBIG.DataModel.Collections.LocalNameList;
import org.LexGrid.LexBIG.DataModel.Collections.ResolvedConceptReferenceList;
import org.LexGrid.LexBIG.DataModel.Collections.SortOptionList;
import org.LexGrid.LexBIG.DataModel.Core.ConceptReference;
import org.LexGrid.LexBIG.DataModel.Core.ResolvedConceptReference;
import org.LexGrid.LexBIG.Exceptions.LBParameterException;
import org.LexGrid.LexBIG.Impl.LexBIGServiceImpl.Node;
import org.LexGrid.LexBIG.LexBIGService.CodedNodeSet;
import org.LexGrid.LexBIG.Utility.Iterators.ResolvedConceptReferencesIterator;
import org.LexGrid.concepts.Presentation;

/**
 * A set of concepts, restricted in place.
 */
class CodedNodeSetImpl implements CodedNodeSet {

	final List<Node> nodes;

	CodedNodeSetImpl(List<Node> nodes) {
		this.nodes = nodes;
	}

	public CodedNodeSet restrictToCodes(ConceptReferenceList codes) {
		nodes.removeIf(node -> {
			for (ConceptReference code : codes.getConceptReference()) {
				if (code.getConceptCode().equals(node.entry.getConceptCode()) && node.scheme.is(code.getCodingScheme())) {
					return false;
				}
			}
			return true;
		});
		return this;
	}

	/**
	 * The conceptStatus values are ignored in this stub, whereas LexBIG also restricts the set by
	 * them.
	 */
	public CodedNodeSet restrictToStatus(ActiveOption activeOption, String[] conceptStatus) {
		if (activeOption != null && activeOption != ActiveOption.ALL) {
			nodes.removeIf(node -> node.entry.getIsActive() != (activeOption == ActiveOption.ACTIVE_ONLY));
		}
		return this;
	}

	/**
	 * This stub accepts only these three match algorithms and ignores the language. LexBIG offers
	 * further algorithms, such as LuceneQuery, and can restrict the match by language.
	 */
	public CodedNodeSet restrictToMatchingDesignations(String matchText, SearchDesignationOption option,
			String matchAlgorithm, String language) throws LBParameterException {
		if (!"exactMatch".equals(matchAlgorithm) && !"startsWith".equals(matchAlgorithm) && !"contains".equals(matchAlgorithm)) {
			throw new LBParameterException("Unknown match algorithm " + matchAlgorithm);
		}
		String text = matchText.toLowerCase();
		nodes.removeIf(node -> {
			for (Presentation presentation : node.entry.getPresentation()) {
				String designation = presentation.getText().getContent().toLowerCase();
				boolean preferred = presentation.getIsPreferred();
				if ((option == SearchDesignationOption.PREFERRED_ONLY && !preferred)
						|| (option == SearchDesignationOption.NON_PREFERRED_ONLY && preferred)) {
					continue;
				}
				if (matchAlgorithm.equals("exactMatch") ? designation.equals(text)
						: matchAlgorithm.equals("startsWith") ? designation.startsWith(text) : designation.contains(text)) {
					return false;
				}
			}
			return true;
		});
		return this;
	}

	public ResolvedConceptReferencesIterator resolve(SortOptionList sortOptions, LocalNameList propertyNames,
			PropertyType[] propertyTypes) {
		return new ResolvedConceptReferencesIterator(references(sortOptions, -1));
	}

	public ResolvedConceptReferencesIterator resolve(SortOptionList sortOptions, LocalNameList filterOptions,
			LocalNameList propertyNames, PropertyType[] propertyTypes) {
		return resolve(sortOptions, propertyNames, propertyTypes);
	}

	public ResolvedConceptReferenceList resolveToList(SortOptionList sortOptions, LocalNameList propertyNames,
			PropertyType[] propertyTypes, int maxToReturn) {
		ResolvedConceptReferenceList list = new ResolvedConceptReferenceList();
		for (ResolvedConceptReference reference : references(sortOptions, maxToReturn)) {
			list.addResolvedConceptReference(reference);
		}
		return list;
	}

	private List<ResolvedConceptReference> references(SortOptionList sortOptions, int maxToReturn) {
		List<ResolvedConceptReference> references = new ArrayList<ResolvedConceptReference>();
		for (Node node : LexBIGServiceImpl.sorted(nodes, sortOptions, maxToReturn)) {
			references.add(node.reference());
		}
		return references;
	}
}
