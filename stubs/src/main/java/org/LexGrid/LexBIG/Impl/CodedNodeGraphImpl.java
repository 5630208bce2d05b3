/*
 * Stand-in for the LexBIG terminology service, which no registry serves: only what the vocabulary
 * interface calls, computed on the coding schemes loaded from the terminology file that the LexBIG
 * configuration (system property LG_CONFIG_FILE) names.
 */
package org.LexGrid.LexBIG.Impl;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.LexGrid.LexBIG.DataModel.Collections.AssociationList;
import org.LexGrid.LexBIG.DataModel.Collections.LocalNameList;
import org.LexGrid.LexBIG.DataModel.Collections.NameAndValueList;
import org.LexGrid.LexBIG.DataModel.Collections.ResolvedConceptReferenceList;
import org.LexGrid.LexBIG.DataModel.Collections.SortOptionList;
import org.LexGrid.LexBIG.DataModel.Core.AssociatedConcept;
import org.LexGrid.LexBIG.DataModel.Core.Association;
import org.LexGrid.LexBIG.DataModel.Core.ConceptReference;
import org.LexGrid.LexBIG.DataModel.Core.NameAndValue;
import org.LexGrid.LexBIG.DataModel.Core.ResolvedConceptReference;
import org.LexGrid.LexBIG.Impl.LexBIGServiceImpl.Edge;
import org.LexGrid.LexBIG.Impl.LexBIGServiceImpl.Node;
import org.LexGrid.LexBIG.Impl.LexBIGServiceImpl.Scheme;
import org.LexGrid.LexBIG.LexBIGService.CodedNodeGraph;
import org.LexGrid.LexBIG.LexBIGService.CodedNodeSet;
import org.LexGrid.LexBIG.LexBIGService.CodedNodeSet.PropertyType;

/**
 * The associations of a coding scheme, restricted in place.
 */
class CodedNodeGraphImpl implements CodedNodeGraph {

	private final LexBIGServiceImpl service;

	private final Scheme scheme;

	private final List<Edge> edges;

	CodedNodeGraphImpl(LexBIGServiceImpl service, Scheme scheme, List<Edge> edges) {
		this.service = service;
		this.scheme = scheme;
		this.edges = edges;
	}

	/**
	 * The association qualifiers are ignored in this stub, whereas LexBIG also restricts the graph
	 * by them.
	 */
	public CodedNodeGraph restrictToAssociations(NameAndValueList associations, NameAndValueList associationQualifiers) {
		if (associations != null) {
			Set<String> names = new HashSet<String>();
			for (NameAndValue name : associations.getNameAndValue()) {
				names.add(name.getName());
			}
			edges.removeIf(edge -> !names.contains(edge.name));
		}
		return this;
	}

	public CodedNodeGraph restrictToTargetCodes(CodedNodeSet codes) {
		List<Node> targets = ((CodedNodeSetImpl) codes).nodes;
		edges.removeIf(edge -> !targets.contains(edge.target));
		return this;
	}

	/**
	 * resolveCodedEntryDepth and the property names and types are ignored in this stub; LexBIG
	 * uses them to choose which entries and properties are resolved.
	 */
	public ResolvedConceptReferenceList resolveAsList(ConceptReference graphFocus, boolean resolveForward,
			boolean resolveBackward, int resolveCodedEntryDepth, int resolveAssociationDepth,
			LocalNameList propertyNames, PropertyType[] propertyTypes, SortOptionList sortOptions, int maxToReturn) {
		Set<Node> starts = new LinkedHashSet<Node>();
		if (graphFocus != null) {
			Node focus = service.find(graphFocus, scheme);
			if (focus != null) {
				starts.add(focus);
			}
		} else {
			for (Edge edge : edges) {
				starts.add(resolveForward ? edge.source : edge.target);
			}
		}
		ResolvedConceptReferenceList list = new ResolvedConceptReferenceList();
		for (Node node : LexBIGServiceImpl.sorted(new ArrayList<Node>(starts), sortOptions, maxToReturn)) {
			ResolvedConceptReference reference = node.reference();
			follow(reference, node, resolveForward, resolveBackward, levels(resolveAssociationDepth));
			list.addResolvedConceptReference(reference);
		}
		return list;
	}

	public CodedNodeSet toNodeList(ConceptReference graphFocus, boolean resolveForward, boolean resolveBackward,
			int resolveAssociationDepth, int maxToReturn) {
		Set<Node> reached = new LinkedHashSet<Node>();
		Node focus = service.find(graphFocus, scheme);
		if (focus != null) {
			reached.add(focus);
			Set<Node> level = reached;
			for (int depth = levels(resolveAssociationDepth); depth > 0 && !level.isEmpty(); depth--) {
				Set<Node> next = new LinkedHashSet<Node>();
				for (Edge edge : edges) {
					if (resolveForward && level.contains(edge.source) && !reached.contains(edge.target)) {
						next.add(edge.target);
					}
					if (resolveBackward && level.contains(edge.target) && !reached.contains(edge.source)) {
						next.add(edge.source);
					}
				}
				reached.addAll(next);
				level = next;
			}
		}
		return new CodedNodeSetImpl(LexBIGServiceImpl.sorted(new ArrayList<Node>(reached), null, maxToReturn));
	}

	/**
	 * @return the depth, where one less than zero means every level (no path has more levels than
	 *         the graph has associations)
	 */
	private int levels(int depth) {
		return depth < 0 ? edges.size() : depth;
	}

	/**
	 * Sets the associations followed from the node, forward as the reference's source-of and
	 * backward as its target-of, down to the given number of levels.
	 */
	private void follow(ResolvedConceptReference reference, Node node, boolean forward, boolean backward, int levels) {
		if (levels <= 0) {
			return;
		}
		if (forward) {
			reference.setSourceOf(associations(node, true, levels));
		}
		if (backward) {
			reference.setTargetOf(associations(node, false, levels));
		}
	}

	private AssociationList associations(Node node, boolean forward, int levels) {
		Map<String, Association> byName = new LinkedHashMap<String, Association>();
		for (Edge edge : edges) {
			if ((forward ? edge.source : edge.target) == node) {
				Node other = forward ? edge.target : edge.source;
				AssociatedConcept concept = other.associated();
				follow(concept, other, forward, !forward, levels - 1);
				byName.computeIfAbsent(edge.name, Association::new).getAssociatedConcepts().addAssociatedConcept(concept);
			}
		}
		AssociationList list = new AssociationList();
		for (Association association : byName.values()) {
			list.addAssociation(association);
		}
		return list;
	}
}
