/*
 * Stand-in for the LexBIG terminology service, which no registry serves: only what the vocabulary
 * interface calls, computed on the coding schemes loaded from the terminology file that the LexBIG
 * configuration (system property LG_CONFIG_FILE) names.
 */
package org.LexGrid.LexBIG.Impl;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.LexGrid.LexBIG.DataModel.Collections.CodingSchemeRenderingList;
import org.LexGrid.LexBIG.DataModel.Collections.SortOptionList;
import org.LexGrid.LexBIG.DataModel.Core.AssociatedConcept;
import org.LexGrid.LexBIG.DataModel.Core.CodingSchemeSummary;
import org.LexGrid.LexBIG.DataModel.Core.CodingSchemeVersionOrTag;
import org.LexGrid.LexBIG.DataModel.Core.ConceptReference;
import org.LexGrid.LexBIG.DataModel.Core.ResolvedConceptReference;
import org.LexGrid.LexBIG.DataModel.InterfaceElements.CodingSchemeRendering;
import org.LexGrid.LexBIG.DataModel.InterfaceElements.RenderingDetail;
import org.LexGrid.LexBIG.Exceptions.LBParameterException;
import org.LexGrid.LexBIG.Impl.dataAccess.ResourceManager;
import org.LexGrid.LexBIG.LexBIGService.CodedNodeGraph;
import org.LexGrid.LexBIG.LexBIGService.CodedNodeSet;
import org.LexGrid.LexBIG.LexBIGService.LexBIGService;
import org.LexGrid.commonTypes.Property;
import org.LexGrid.concepts.CodedEntry;
import org.LexGrid.concepts.Presentation;

/**
 * The service over the coding schemes of a terminology file. The file has one record a line,
 * fields split by '|'; blank lines and lines starting with '#' are skipped:
 * <pre>
 * scheme|localName|version|URN|ACTIVE, PENDING or INACTIVE|version tags, comma-separated
 * concept|code|entity description (may be empty)|active or inactive
 * presentation|code|propertyId|property|text|preferred (true or false)
 * property|code|propertyId|property|text
 * definition|code|propertyId|property|text|preferred
 * association|name|sourceCode|target scheme (local name or URN)|targetCode
 * </pre>
 * Every record after a scheme record belongs to that scheme.
 */
public class LexBIGServiceImpl implements LexBIGService {

	private static LexBIGServiceImpl instance;

	private final File terminologyFile;

	final List<Scheme> schemes = new ArrayList<Scheme>();

	/**
	 * @return the service over the configured terminology, loaded again when the configuration
	 *         names another file
	 */
	public static synchronized LexBIGServiceImpl defaultInstance() {
		File file = ResourceManager.instance().getTerminologyFile();
		if (instance == null || !instance.terminologyFile.equals(file)) {
			instance = new LexBIGServiceImpl(file);
		}
		return instance;
	}

	private LexBIGServiceImpl(File terminologyFile) {
		this.terminologyFile = terminologyFile;
		try {
			Scheme scheme = null;
			for (String line : Files.readAllLines(terminologyFile.toPath())) {
				String[] f = line.trim().split("\\|", -1);
				if (f[0].isEmpty() || f[0].startsWith("#")) {
					continue;
				}
				if (f[0].equals("scheme")) {
					scheme = new Scheme(new CodingSchemeRendering(new CodingSchemeSummary(f[1], f[2], f[3]),
							new RenderingDetail(f[4], f[5].isEmpty() ? new String[0] : f[5].split(","))));
					schemes.add(scheme);
				} else if (f[0].equals("concept")) {
					scheme.nodes.put(f[1], new Node(scheme, new CodedEntry(f[1], f[2].isEmpty() ? null : f[2],
							!f[3].equals("inactive"))));
				} else if (f[0].equals("presentation")) {
					scheme.nodes.get(f[1]).entry.addPresentation(new Presentation(f[2], f[3], f[4], Boolean.parseBoolean(f[5])));
				} else if (f[0].equals("property")) {
					scheme.nodes.get(f[1]).entry.addConceptProperty(new Property(f[2], f[3], f[4], false));
				} else if (f[0].equals("definition")) {
					scheme.nodes.get(f[1]).entry.addDefinition(new Property(f[2], f[3], f[4], Boolean.parseBoolean(f[5])));
				} else if (f[0].equals("association")) {
					scheme.edges.add(new Edge(f[1], scheme.nodes.get(f[2]), new ConceptReference(f[4], f[3])));
				} else {
					throw new IllegalStateException("Unknown record in " + terminologyFile + ": " + line);
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException("Cannot read the terminology " + terminologyFile, e);
		}
		// the targets, once every scheme is loaded; a target in the association's own scheme is that
		// version's concept
		for (Scheme scheme : schemes) {
			for (Edge edge : scheme.edges) {
				edge.target = find(edge.targetReference, scheme);
				if (edge.source == null || edge.target == null) {
					throw new IllegalStateException("Unknown concept in association " + edge.name + " of " + scheme.summary().getLocalName());
				}
			}
		}
	}

	public CodingSchemeRenderingList getSupportedCodingSchemes() {
		CodingSchemeRenderingList list = new CodingSchemeRenderingList();
		for (Scheme scheme : schemes) {
			list.addCodingSchemeRendering(scheme.rendering);
		}
		return list;
	}

	public CodedNodeSet getCodingSchemeConcepts(String codingScheme, CodingSchemeVersionOrTag versionOrTag)
			throws LBParameterException {
		return new CodedNodeSetImpl(new ArrayList<Node>(scheme(codingScheme, versionOrTag).nodes.values()));
	}

	/**
	 * The relation container name is ignored here, so the graph holds every association of the
	 * scheme; LexBIG restricts it to that container.
	 */
	public CodedNodeGraph getNodeGraph(String codingScheme, CodingSchemeVersionOrTag versionOrTag,
			String relationContainerName) throws LBParameterException {
		Scheme scheme = scheme(codingScheme, versionOrTag);
		return new CodedNodeGraphImpl(this, scheme, new ArrayList<Edge>(scheme.edges));
	}

	private Scheme scheme(String codingScheme, CodingSchemeVersionOrTag versionOrTag) throws LBParameterException {
		String version = versionOrTag == null ? null : versionOrTag.getVersion();
		for (Scheme scheme : schemes) {
			if (scheme.is(codingScheme) && (version == null || version.equals(scheme.summary().getRepresentsVersion()))) {
				return scheme;
			}
		}
		throw new LBParameterException("No coding scheme " + codingScheme + " of version " + version);
	}

	/**
	 * @param reference a code in a coding scheme named by local name or URN; a resolved reference
	 *        also names the version
	 * @param preferred the scheme looked in first
	 * @return the concept, or null
	 */
	Node find(ConceptReference reference, Scheme preferred) {
		if (preferred != null && preferred.is(reference.getCodingScheme()) && preferred.nodes.containsKey(reference.getConceptCode())) {
			return preferred.nodes.get(reference.getConceptCode());
		}
		for (Scheme scheme : schemes) {
			Node node = scheme.nodes.get(reference.getConceptCode());
			if (node != null && scheme.is(reference.getCodingScheme()) && (!(reference instanceof ResolvedConceptReference)
					|| ((ResolvedConceptReference) reference).getCodingSchemeVersion().equals(scheme.summary().getRepresentsVersion()))) {
				return node;
			}
		}
		return null;
	}

	/**
	 * @return the nodes sorted by the sort options ("code" and "entityDescription"; any other keeps
	 *         the order), at most maxToReturn of them where that is above zero
	 */
	static List<Node> sorted(List<Node> nodes, SortOptionList sortOptions, int maxToReturn) {
		List<Node> result = new ArrayList<Node>(nodes);
		Comparator<Node> order = null;
		for (int i = 0; sortOptions != null && i < sortOptions.getSortOptionCount(); i++) {
			Comparator<Node> option = null;
			if ("code".equals(sortOptions.getName(i))) {
				option = Comparator.comparing((Node n) -> n.entry.getConceptCode());
			} else if ("entityDescription".equals(sortOptions.getName(i))) {
				option = Comparator.comparing((Node n) -> n.entry.getEntityDescription().getContent(),
						Comparator.nullsLast(Comparator.<String>naturalOrder()));
			}
			if (option != null) {
				option = sortOptions.isAscending(i) ? option : option.reversed();
				order = order == null ? option : order.thenComparing(option);
			}
		}
		if (order != null) {
			result.sort(order);
		}
		return maxToReturn > 0 && result.size() > maxToReturn ? result.subList(0, maxToReturn) : result;
	}

	/**
	 * A coding scheme: its rendering, its concepts by code and its associations.
	 */
	static class Scheme {

		final CodingSchemeRendering rendering;

		final Map<String, Node> nodes = new LinkedHashMap<String, Node>();

		final List<Edge> edges = new ArrayList<Edge>();

		Scheme(CodingSchemeRendering rendering) {
			this.rendering = rendering;
		}

		CodingSchemeSummary summary() {
			return rendering.getCodingSchemeSummary();
		}

		/**
		 * @return whether the scheme has this local name or URN; null names any scheme
		 */
		boolean is(String nameOrUrn) {
			return nameOrUrn == null || nameOrUrn.equals(summary().getLocalName()) || nameOrUrn.equals(summary().getCodingSchemeURN());
		}
	}

	/**
	 * A concept of a coding scheme.
	 */
	static class Node {

		final Scheme scheme;

		final CodedEntry entry;

		Node(Scheme scheme, CodedEntry entry) {
			this.scheme = scheme;
			this.entry = entry;
		}

		ResolvedConceptReference reference() {
			return new ResolvedConceptReference(scheme.summary(), entry);
		}

		AssociatedConcept associated() {
			return new AssociatedConcept(scheme.summary(), entry);
		}
	}

	/**
	 * An association from a concept of the scheme to a concept of any scheme.
	 */
	static class Edge {

		final String name;

		final Node source;

		final ConceptReference targetReference;

		Node target;

		Edge(String name, Node source, ConceptReference targetReference) {
			this.name = name;
			this.source = source;
			this.targetReference = targetReference;
		}
	}
}
