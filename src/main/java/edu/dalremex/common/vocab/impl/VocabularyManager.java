/*
 * Gives access to vocabularies held in LexBIG and turns LexBIG results into Concept and Vocabulary
 * objects. getInstance goes through init, which loads the vocabulary properties, points LexBIG at
 * its config file, obtains the default LexBIG service and builds the one shared manager. The
 * static service and properties are set only there, so the query methods rely on an instance
 * obtained through getInstance. Most queries build a CodedNodeSet or CodedNodeGraph, resolve it,
 * and copy code, description and scheme name, version and URN out of each reference. searchConcept
 * stores its result iterator in searchedTermItr under term + name + version, and
 * getMoreSearchedConcept reads batches from that entry under the same key.
 */
package edu.dalremex.common.vocab.impl;

import edu.dalremex.common.vocab.IConcept;
import edu.dalremex.common.vocab.IVocabulary;
import edu.dalremex.common.vocab.IVocabularyManager;
import edu.dalremex.common.vocab.VocabularyException;
import edu.dalremex.common.vocab.handler.VocabularyHandler;
import edu.dalremex.common.vocab.utility.Logger;
import edu.dalremex.common.vocab.utility.VocabUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.LexGrid.LexBIG.DataModel.Collections.AssociationList;
import org.LexGrid.LexBIG.DataModel.Collections.LocalNameList;
import org.LexGrid.LexBIG.DataModel.Collections.NameAndValueList;
import org.LexGrid.LexBIG.DataModel.Collections.ResolvedConceptReferenceList;
import org.LexGrid.LexBIG.DataModel.Collections.SortOptionList;
import org.LexGrid.LexBIG.DataModel.Core.AssociatedConcept;
import org.LexGrid.LexBIG.DataModel.Core.Association;
import org.LexGrid.LexBIG.DataModel.Core.CodingSchemeVersionOrTag;
import org.LexGrid.LexBIG.DataModel.Core.NameAndValue;
import org.LexGrid.LexBIG.DataModel.Core.ResolvedConceptReference;
import org.LexGrid.LexBIG.Exceptions.LBException;
import org.LexGrid.LexBIG.Impl.LexBIGServiceImpl;
import org.LexGrid.LexBIG.LexBIGService.CodedNodeGraph;
import org.LexGrid.LexBIG.LexBIGService.CodedNodeSet;
import org.LexGrid.LexBIG.LexBIGService.LexBIGService;
import org.LexGrid.LexBIG.Utility.Constructors;
import org.LexGrid.LexBIG.Utility.ConvenienceMethods;
import org.LexGrid.LexBIG.Utility.Iterators.ResolvedConceptReferencesIterator;
import org.LexGrid.concepts.CodedEntry;
import org.LexGrid.concepts.Presentation;

/**
 * {@link IVocabularyManager} implementation. Uses LexBIG for retrieving all the vocabulary details.
 */
public class VocabularyManager implements IVocabularyManager {

	/**
	 * LexBIG service instance
	 */
	private static LexBIGService lexBIGService = null;

	/**
	 * VocabularyManager instance
	 */
	private static VocabularyManager vocabMngrInstance = null;

	/**
	 * Logger
	 */
	private static final Logger log = Logger.getLogger(VocabularyManager.class);

	/**
	 * Map to cache the iterators of every search term after the 1st level search
	 */
	private transient Map<String, ResolvedConceptReferencesIterator> searchedTermItr = new HashMap<String, ResolvedConceptReferencesIterator>();

	/**
	 * VocabularyProperties instance
	 */
	private static Properties vocabProperties;

	/**
	 * Returns a new or singleton instance of the  {@link VocabularyManager} instance. If an instance is already available, that instance will be returned. If not, an internal
	 * instance of the {@link VocabularyManager} will be created and returned.
	 * @return the VocabularyManager instance
	 */
	public static VocabularyManager getInstance() {
		// Every call goes through init, so each one takes the class lock; once a manager exists,
		// the same object is returned each time.
		log.debug("Getting vocabulary manager instance");
		return init();
	}

	/**
	 * Initializes the {@link VocabularyManager} instance. 
	 * In case of any error occurs during the initialization of VocabularyManager instance, appropriate error message will be logged and null instance will be returned.
	 */
	private static VocabularyManager init() {
		log.debug("In VocabularyManager.init()");
		// Locking on the class makes the null check and the creation one step, so concurrent first
		// calls cannot build two managers or two LexBIG services.
		synchronized (VocabularyManager.class) {
			if (vocabMngrInstance == null) {
				try {
					// The order matters: the properties must be loaded first because the config
					// file path comes from them, and LG_CONFIG_FILE is set before the default
					// LexBIG service is requested so that the service can read it.
					vocabProperties = VocabUtil.getVocabProperties();
					System.setProperty("LG_CONFIG_FILE", vocabProperties.getProperty("lexbig.config.file.path"));
					lexBIGService = LexBIGServiceImpl.defaultInstance(); // Initialize lexBIGService
					// The instance is assigned only after both earlier steps succeed; if either
					// throws, the error is only logged, the field stays null and the next call
					// tries again.
					vocabMngrInstance = new VocabularyManager();
				} catch (VocabularyException e) {
					log.error("Can not initialize the VocabularyManager.", e);
				} catch (RuntimeException re) {
					log.error("Runtime Exception occured during intialization of VocabularyManager",re);
				}
			}
		}
		// This is null when initialisation failed, and getInstance passes that null on to its
		// caller.
		return vocabMngrInstance;
	}

	/* (non-Javadoc)
	 * @see edu.dalremex.common.vocab.IVocabularyManager#getConceptTree(java.lang.Boolean, java.lang.Integer, java.lang.String, edu.dalremex.common.vocab.IVocabulary)
	 */
	public List<IConcept> getConceptTree(Boolean isForward, Integer depth, String conceptCode,
			IVocabulary vocabulary) throws VocabularyException {
		// isForward and depth are unboxed below, so both must be non-null; an LBException becomes
		// a VocabularyException, while an empty walk gives an empty list, not null.
		List<IConcept> concepts = new ArrayList<IConcept>();
		try {
			// The walk follows every association of the vocabulary; the list starts with the
			// concept itself, which is left out.
			ResolvedConceptReferenceList reached = lexBIGService.getNodeGraph(vocabulary.getName(),
					VocabUtil.getCodingSchemeVersion(vocabulary.getVersion()), null).toNodeList(
					ConvenienceMethods.createConceptReference(conceptCode, vocabulary.getName()), isForward,
					!isForward, depth, -1).resolveToList(null, null, null, -1);
			// Starting at index 1 skips the first reference; for example, a list of 4 references
			// yields 3 concepts, and a list of 0 or 1 references yields an empty list.
			for (int i = 1; i < reached.getResolvedConceptReferenceCount(); i++) {
				ResolvedConceptReference rcRef = reached.getResolvedConceptReference(i);
				Concept concept = new Concept();
				concept.setCode(rcRef.getConceptCode());
				// The description is taken straight from the entity description, with no fallback
				// to presentations.
				concept.setDescription(rcRef.getEntityDescription().getContent());
				Vocabulary conceptVocab = new Vocabulary();
				conceptVocab.setName(rcRef.getCodingScheme());
				conceptVocab.setVersion(rcRef.getCodingSchemeVersion());
				conceptVocab.setVocabURN(rcRef.getCodingSchemeURN());
				concept.setVocabulary(conceptVocab);
				concepts.add(concept);
			}
		} catch (LBException e) {
			log.error("Error occured during performoning the operation.", e);
			throw new VocabularyException("Error occured during performoning the operation.", e);
		}
		return concepts;
	}

	/* (non-Javadoc)
	 * @see edu.dalremex.common.vocab.IVocabularyManager#getConceptDetails(java.util.List, edu.dalremex.common.vocab.IVocabulary)
	 */
	public List<IConcept> getConceptDetails(List<String> conceptCodes, IVocabulary vocabulary)
			throws VocabularyException {
		// concepts stays null unless resolve returns an iterator; the result is built only inside
		// that branch.
		List<IConcept> concepts = null;
		CodingSchemeVersionOrTag csvt = new CodingSchemeVersionOrTag();
		csvt.setVersion(vocabulary.getVersion());
		log.debug("Getting concept details ... ");
		try {
			CodedNodeSet cns = lexBIGService.getCodingSchemeConcepts(vocabulary.getName(), csvt);
			// The array is sized to the list so that toArray fills it in place rather than
			// allocating another.
			String[] conceptArray = new String[conceptCodes.size()];
			// Restricting to the requested codes keeps only those codes; a code that is not in the
			// scheme simply produces no result.
			cns = cns.restrictToCodes(ConvenienceMethods.createConceptReferenceList(conceptCodes
					.toArray(conceptArray), vocabulary.getName()));
			// With all arguments null the set is resolved with no sort order and no property
			// restrictions.
			ResolvedConceptReferencesIterator rcri = cns.resolve(null, null, null, null);
			if (rcri != null) {
				concepts = new ArrayList<IConcept>();
				while (rcri.hasNext()) {
					ResolvedConceptReference rcRef = rcri.next();
					log.debug("Getting the concept code details for "
							+ rcRef.getReferencedEntry().getConceptCode());
					Vocabulary conceptVocab = new Vocabulary(rcRef.getCodingScheme(), rcRef
							.getCodingSchemeVersion(), rcRef.getCodingSchemeURN());
					Concept concept = new Concept();
					concept.setCode(rcRef.getReferencedEntry().getConceptCode());
					String conceptDesc = null;
					// The entity description is preferred; otherwise the preferred textual
					// presentation is used, and a concept that has neither is left out of the
					// result.
					if (rcRef.getEntityDescription().getContent() != null) {
						log.debug("Got concept description for concept code...");
						conceptDesc = rcRef.getEntityDescription().getContent();
						concept.setDescription(conceptDesc);
						concept.setVocabulary(conceptVocab);
						concepts.add(concept);
					} else {
						log.debug("trying to get concept description from presentation");
						conceptDesc = getDescriptionFromPresentation(rcRef.getReferencedEntry());
						if (conceptDesc != null) {
							concept.setDescription(conceptDesc);
							concept.setVocabulary(conceptVocab);
							concepts.add(concept);
						}
					}
				}
			}
		} catch (LBException e) {
			log.error("Error occured during performoning the operation.", e);
			throw new VocabularyException("Error occured during performoning the operation.", e);
		}
		// An empty result is turned into null, so callers see null both for no matches and for no
		// resolved concepts.
		if (concepts.isEmpty()) {
			concepts = null;
		}
		return concepts;

	}

	/**
	 * This method is use to get the concept description from associated presentation,when description is not available.
	 * @param conRef coded entry of concept
	 * @return descsription of concept
	 */
	public String getDescriptionFromPresentation(CodedEntry conRef) {
		log.debug("Getting concept description from presentation");
		// Every presentation is checked with no early exit, so the last preferred
		// textualPresentation wins; for example, preferred texts "A" then "B" return "B".
		Presentation[] conPr = conRef.getPresentation();
		String conDesc = null;
		for (Presentation pr : conPr) {
			if (pr.getIsPreferred()) {
				if (pr.getProperty().equals("textualPresentation")) {
					conDesc = pr.getText().getContent();
				}
			}
		}
		if (conDesc == null)
			log.debug("Could not find concept description from presentation ,returning null");
		// The result is null when no presentation is both preferred and of the textualPresentation
		// property.
		return conDesc;
	}

	/* (non-Javadoc)
	 * @see edu.dalremex.common.vocab.IVocabularyManager#getMappedConcepts(java.util.List, edu.dalremex.common.vocab.IVocabulary)
	 */
	public Map<String, List<IConcept>> getMappedConcepts(List<IConcept> concepts,
			IVocabulary targetVocabulary) throws VocabularyException {
		// The map stays null until the first mapping is found and is returned as null if no
		// concept in the input has a mapping.
		Map<String, List<IConcept>> mappedConcepts = null;

		NameAndValue nameAndvalue = new NameAndValue();
		NameAndValueList nvList = new NameAndValueList();
		// The association name comes from the vocab.translation.association.name property, so the
		// graph below follows only that one association.
		nameAndvalue.setName(vocabProperties.getProperty("vocab.translation.association.name"));
		nvList.addNameAndValue(nameAndvalue);
		String[] sortOptions = new String[1];
		// Results are sorted by entity description in ascending order.
		sortOptions[0] = "entityDescription";
		Boolean[] ascending = { Boolean.TRUE };
		// One version holder is reused, and its version is reset for each concept before its graph
		// is built.
		CodingSchemeVersionOrTag csvt = new CodingSchemeVersionOrTag();
		log.debug("Fetching mapped concepts .... ");
		for (IConcept concept : concepts) {
			csvt.setVersion(concept.getVocabulary().getVersion());
			log.debug("Fetching mapped concepts .... for " + concept.getCode() + ":"
					+ concept.getDescription());
			try {
				ResolvedConceptReferenceList matches = lexBIGService.getNodeGraph(concept
						.getVocabulary().getName(), csvt, null).restrictToAssociations(nvList, null)
						.resolveAsList(
								ConvenienceMethods.createConceptReference(concept.getCode(), concept
										.getVocabulary().getVocabURN()), // focus the query around a
																		 // subhierarchy            
								true, // enables resolving the focus of the query to obtain codes, designations,
									  // definitions, properties, and relationships
								false, // disables resolving association targets
								1, 1, new LocalNameList(), null, ConvenienceMethods
										.createSortOptionList(sortOptions, ascending), -1);

				// Only the first returned reference, the focus concept, is inspected; its
				// getSourceOf associations hold targets from any vocabulary, and getMappings
				// filters them.
				if (matches.getResolvedConceptReferenceCount() > 0) {
					ResolvedConceptReference ref = (ResolvedConceptReference) matches
							.enumerateResolvedConceptReference().nextElement();
					AssociationList sourceof = ref.getSourceOf();
					Association[] associations = sourceof.getAssociation();
					// The map is passed in and returned so that mappings from every source concept
					// build up in one map across the loop.
					mappedConcepts = getMappings(associations, mappedConcepts, concept,
							targetVocabulary);
				}

			} catch (LBException e) {
				log.error("Error occured during performoning the operation.", e);
				// An LBException stops the whole loop, and the mappings gathered for earlier
				// concepts are discarded with it.
				throw new VocabularyException("Error occured during performoning the operation.", e);
			}
		}
		if (mappedConcepts == null)
			log.debug("No mappings found");
		return mappedConcepts;
	}

	/**
	 * Get concept mappings among concepts.
	 * @param associations Associations for source concept
	 * @param mappedConcepts Map of mapped concepts
	 * @param concept Source concept 
	 * @param targetVocabulary target vocabulary
	 * @return map of source concept codes and their mappings to target vocabulary
	 */
	private Map<String, List<IConcept>> getMappings(Association[] associations, Map<String, List<IConcept>> mappedConcepts,
			IConcept concept, IVocabulary targetVocabulary) {
		// conWithMapping is the same map the caller passed in, so new entries go into the caller's
		// map, and a new map is created only when the caller passed null.
		Map<String, List<IConcept>> conWithMapping = mappedConcepts;
		for (int i = 0; i < associations.length; i++) {
			Association assoc = associations[i];
			AssociatedConcept[] assoConcepts = assoc.getAssociatedConcepts().getAssociatedConcept();
			for (int j = 0; j < assoConcepts.length; j++) {
				AssociatedConcept assoConcept = assoConcepts[j];
				// Only associated concepts whose coding scheme URN equals the target vocabulary
				// URN, ignoring case, are kept; the rest are skipped.
				if (assoConcept.getCodingSchemeURN().equalsIgnoreCase(targetVocabulary.getVocabURN())) {
					Concept mappedConcept = createConcept(assoConcept);
					log.debug("Got concept from createConcept() " + mappedConcept);
					
					// createConcept returns null when no description can be found, and such
					// targets are dropped.
					if(mappedConcept != null)
					{
						// Every mapped concept is given the same targetVocabulary object rather
						// than a vocabulary built from its own reference.
						mappedConcept.setVocabulary(targetVocabulary);
						if (conWithMapping == null) {
							conWithMapping = new HashMap<String, List<IConcept>>();
						}
						// Results are grouped by source code; for example, source C1 with targets
						// T1 and T2 gives {C1: [T1, T2]}, and a second C1 in the input appends to
						// that same list.
						if (conWithMapping.containsKey(concept.getCode())) {
							conWithMapping.get(concept.getCode()).add(mappedConcept);
						} else {
							List<IConcept> mappedConceptList = new ArrayList<IConcept>();
							mappedConceptList.add(mappedConcept);
							conWithMapping.put(concept.getCode(), mappedConceptList);
						}
					}
				}
			}
		}
		return conWithMapping;
	}

	/**
	 * Create IConcept object for mapped concept
	 * @param assoCon Associated concept to process
	 * @return IConcept associated concept
	 */
	private Concept createConcept(AssociatedConcept assoCon) {
		Concept mappedCon = null;
		String mappedConDesc = null;
		log.debug("In create concept ");
		// Uses the same fallback as getConceptDetails: entity description first, then the
		// preferred textual presentation, and otherwise no concept at all.
		if (assoCon.getReferencedEntry().getEntityDescription().getContent() != null) {
			log.debug("Found concept description , creating concept ");
			mappedCon = new Concept();
			mappedCon.setCode(assoCon.getReferencedEntry().getConceptCode());
			mappedCon.setDescription(assoCon.getReferencedEntry().getEntityDescription().getContent());
		} else{
			mappedConDesc = getDescriptionFromPresentation(assoCon.getReferencedEntry());
			if(mappedConDesc!= null){
				log.debug("Found concept description , creating concept ");
				mappedCon = new Concept();
				mappedCon.setCode(assoCon.getReferencedEntry().getConceptCode());
				mappedCon.setDescription(mappedConDesc);
			}
		}
		if(mappedCon == null)
			log.debug("Could not find concept description , returning null from method create concept");
		return mappedCon;
	}

	/* (non-Javadoc)
	 * @see edu.dalremex.common.vocab.IVocabularyManager#getAllVocabularies()
	 */
	public List<IVocabulary> getAllVocabularies() throws VocabularyException {

		// Returns every vocabulary from VocabularyHandler without filtering by status.
		return VocabularyHandler.getVocabularies(lexBIGService);
	}

	/* (non-Javadoc)
	 * @see edu.dalremex.common.vocab.IVocabularyManager#getActiveVocabularies()
	 */
	public List<IVocabulary> getActiveVocabularies() throws VocabularyException {
		List<IVocabulary> vocabularies = VocabularyHandler.getVocabularies(lexBIGService);
		List<IVocabulary> activeVocabularies = null;
		log.debug("Fetching active vocabularies");
		// A null list from the handler is returned as null; otherwise the result is a new list of
		// ACTIVE vocabularies, which may be empty.
		if (vocabularies != null) {
			activeVocabularies = new ArrayList<IVocabulary>();
			for (IVocabulary vocabulary : vocabularies) {
				if (vocabulary.getStatus().equals(Vocabulary.VocabularyStatus.ACTIVE)) {
					activeVocabularies.add(vocabulary);
				}
			}
		} else
			return vocabularies;
		return activeVocabularies;
	}

	/* (non-Javadoc)
	 * @see edu.dalremex.common.vocab.IVocabularyManager#getVocabulary(java.lang.String, java.lang.String)
	 */
	public IVocabulary getVocabulary(String name, String verOrTag) throws VocabularyException {
		IVocabulary vocabToReturn = null;
		List<IVocabulary> allVocabuList = VocabularyHandler.getVocabularies(lexBIGService);
		for (IVocabulary vocabulary : allVocabuList) {
			// The name may be either the vocabulary name or its URN, and both it and the version
			// are compared ignoring case; the first match wins and the result is null if none
			// matches.
			if ((vocabulary.getName().equalsIgnoreCase(name) || vocabulary.getVocabURN()
					.equalsIgnoreCase(name))
					&& vocabulary.getVersion().equalsIgnoreCase(verOrTag)) {

				vocabToReturn = vocabulary;
				break;
			}
		}
		return vocabToReturn;
	}

	/**
	 * @see edu.dalremex.common.vocab.IVocabularyManager#getVocabularyConcepts(java.lang.String, java.lang.String)
	 */
	public List<IConcept> getVocabularyConcepts(String name, String verOrTag)
			throws VocabularyException {
		List<IConcept> conValueList = null;
		CodingSchemeVersionOrTag version = new CodingSchemeVersionOrTag();
		// verOrTag is only set as a version here, so it is never used as a tag.
		version.setVersion(verOrTag);
		try {
			CodedNodeSet codes = lexBIGService.getCodingSchemeConcepts(name, version);
			if (codes != null) {
				conValueList = new ArrayList<IConcept>();
				// Resolving stops at 100 references, so no more than 100 concepts are returned; a
				// scheme with no concepts gives an empty list.
				ResolvedConceptReferenceList resolvedConcepts = codes
						.resolveToList(null, null, null, 100);

				ResolvedConceptReference[] resolvedRef = resolvedConcepts
						.getResolvedConceptReference();
				for (int i = 0; i < resolvedRef.length; i++) {
					Concept match = new Concept();
					match.setCode(resolvedRef[i].getConceptCode());
					// The description comes only from the entity description, with no fallback to
					// presentations.
					match.setDescription(resolvedRef[i].getEntityDescription().getContent());
					Vocabulary vocab = new Vocabulary();
					vocab.setName(resolvedRef[i].getCodingScheme());
					vocab.setVersion(resolvedRef[i].getCodingSchemeVersion());
					vocab.setVocabURN(resolvedRef[i].getCodingSchemeURN());
					match.setVocabulary(vocab);
					conValueList.add(match);
				}
			}
		} catch (LBException e) {
			log.error("Error occured during performoning the operation.", e);
			throw new VocabularyException("Error occured during performoning the operation.", e);
		}
		return conValueList;
	}

	/* (non-Javadoc)
	 * @see edu.dalremex.common.vocab.IVocabularyManager#getSrcConceptsForTarget(edu.dalremex.common.vocab.IConcept, java.lang.String, edu.dalremex.common.vocab.IVocabulary)
	 */
	public List<IConcept> getSrcConceptsForTarget(IConcept targetConcept, String relationType,
			IVocabulary baseVocab) throws VocabularyException {
		List<IConcept> srcList = null;
		// The target concept and base vocabulary are cast to Concept and Vocabulary, so other
		// IConcept or IVocabulary implementations cause a ClassCastException here.
		Concept target = (Concept) targetConcept;
		log.debug("Fetching source concepts for targetConcept " + targetConcept.getCode()
				+ " from vocabulary :" + ((Vocabulary) baseVocab).getName());
		CodingSchemeVersionOrTag csvtOfBaseVocab = VocabUtil.getCodingSchemeVersion(baseVocab
				.getVersion());
		CodingSchemeVersionOrTag csvtOfTrgtVocab = VocabUtil.getCodingSchemeVersion(targetConcept
				.getVocabulary().getVersion());
		NameAndValue nmAndVal = new NameAndValue();
		nmAndVal.setName(relationType);
		NameAndValueList nvList = new NameAndValueList();
		nvList.addNameAndValue(nmAndVal);
		try {
			// This set holds just the one target code within the target concept's vocabulary and
			// version.
			CodedNodeSet cnsTrgtCon = lexBIGService.getCodingSchemeConcepts(
					targetConcept.getVocabulary().getName(), csvtOfTrgtVocab).restrictToCodes(
					ConvenienceMethods.createConceptReferenceList(target.getCode(), targetConcept
							.getVocabulary().getName()));
			// The base vocabulary graph is limited to the association named by relationType.
			CodedNodeGraph srcVocabNG = lexBIGService.getNodeGraph(baseVocab.getName(),
					csvtOfBaseVocab, null).restrictToAssociations(nvList, null);
			// Only edges that point at the target concept remain, so each node resolved forward
			// from this graph is a source of that relation.
			CodedNodeGraph matchingTrgtSubGraph = srcVocabNG.restrictToTargetCodes(cnsTrgtCon);
			String[] sortOptions = new String[1];
			sortOptions[0] = "code";
			Boolean[] ascending = { Boolean.TRUE };
			// There is no focus, so every remaining source is resolved; results are sorted by code
			// in ascending order.
			ResolvedConceptReferenceList matches = matchingTrgtSubGraph.resolveAsList(null, true,
					false, 1, 1, new LocalNameList(), null, ConvenienceMethods.createSortOptionList(
							sortOptions, ascending), -1);
			// When nothing matches, srcList stays null rather than becoming an empty list.
			if (matches.getResolvedConceptReferenceCount() > 0) {
				srcList = new ArrayList<IConcept>();
				Concept src;
				for (int i = 0; i < matches.getResolvedConceptReferenceCount(); i++) {
					ResolvedConceptReference rcRef = matches.getResolvedConceptReference(i);
					src = new Concept();
					src.setCode(rcRef.getConceptCode());
					src.setDescription(rcRef.getEntityDescription().getContent());
					Vocabulary srcConceptVocab = new Vocabulary();
					srcConceptVocab.setName(rcRef.getCodingScheme());
					srcConceptVocab.setVersion(rcRef.getCodingSchemeVersion());
					srcConceptVocab.setVocabURN(rcRef.getCodingSchemeURN());
					src.setVocabulary(srcConceptVocab);
					srcList.add(src);
				}
			}
		} catch (LBException le) {
			log.error("Error occured during performoning the operation.", le);
			throw new VocabularyException("Error occured during performoning the operation.", le);
		}
		return srcList;
	}

	/* (non-Javadoc)
	 * @see edu.dalremex.common.vocab.IVocabularyManager#searchConcept(java.lang.String, edu.dalremex.common.vocab.IVocabulary)
	 */
	public List<IConcept> searchConcept(String term, IVocabulary vocabulary)
			throws VocabularyException {
		log.debug("Searching for term : " + term);
		List<IConcept> matchedTerms = null;
		CodingSchemeVersionOrTag csVersionTag = new CodingSchemeVersionOrTag();
		csVersionTag.setVersion(vocabulary.getVersion());

		try {
			// The status filter, designation option and match algorithm all come from properties;
			// valueOf throws IllegalArgumentException when a value is not an exact enum constant
			// name.
			CodedNodeSet matchingConcepts = lexBIGService.getCodingSchemeConcepts(
					vocabulary.getName(), csVersionTag).restrictToStatus(
					CodedNodeSet.ActiveOption.valueOf(vocabProperties.getProperty("active.option")),
					null).restrictToMatchingDesignations(
					term,
					CodedNodeSet.SearchDesignationOption.valueOf(vocabProperties
							.getProperty("search.designation.option")),
					vocabProperties.getProperty("match.algorithm"), null);

			// Results are ordered by the primary sort option, and ties are broken by the secondary
			// one.
			SortOptionList sortCriteria = Constructors.createSortOptionList(new String[] {
					vocabProperties.getProperty("primary.sort.option"),
					vocabProperties.getProperty("secondary.sort.option") });

			ResolvedConceptReferencesIterator resConItr = matchingConcepts.resolve(sortCriteria,
					null, null);
			if (resConItr != null) {
				matchedTerms = new ArrayList<IConcept>();
				// The loop reads every match through the iterator, so the whole result set is held
				// in memory at once.
				while (resConItr.hasNext()) {
					ResolvedConceptReference conceptRef = resConItr.next();
					Concept match = new Concept();
					match.setCode(conceptRef.getConceptCode());
					match.setDescription(conceptRef.getEntityDescription().getContent());
					Vocabulary vocab = new Vocabulary();
					vocab.setName(conceptRef.getCodingScheme());
					vocab.setVersion(conceptRef.getCodingSchemeVersion());
					vocab.setVocabURN(conceptRef.getCodingSchemeURN());
					match.setVocabulary(vocab);
					matchedTerms.add(match);
				}
				// The key is plain concatenation; for example, term "fever", name "V1" and version
				// "2" give "feverV12". A new search with the same key replaces the earlier entry.
				searchedTermItr.put(term + vocabulary.getName() + vocabulary.getVersion(), resConItr);
			}
		} catch (LBException e) {
			log.error("Exception while searching term  : " + term, e);
			throw new VocabularyException("Error occured during performoning the operation.", e);
		} catch (OutOfMemoryError e) {
			throw new VocabularyException(
					"Your search has returned too many concepts.Please refine the search.", e);
		}
		return matchedTerms;
	}

	/**
	 * Fetches the next batch of concepts from the cached iterator of a previous search.
	 * @param term The searched term
	 * @param vocabulary The searched vocabulary
	 * @return the next matched concepts, or null if no iterator is cached for the search
	 * @throws VocabularyException if error occurs in fetching the concepts
	 */
	public List<IConcept> getMoreSearchedConcept(String term, IVocabulary vocabulary)
			throws VocabularyException {
		List<IConcept> moreMtchdCon = null;
		// The key must be built exactly as in searchConcept, or the cached iterator will not be
		// found.
		String key = term + vocabulary.getName() + vocabulary.getVersion();
		// concept.fetch.size must parse as an int, or Integer.parseInt throws
		// NumberFormatException before any lookup is made.
		int fetchSize = Integer.parseInt(vocabProperties.getProperty("concept.fetch.size"));
		log.debug("Fetching the next " + fetchSize + "concepts");
		try {
			// With no cached iterator for the key, the method returns null.
			if (searchedTermItr.containsKey(key)) {
				ResolvedConceptReferencesIterator resConItr = searchedTermItr.get(key);
				// next(fetchSize) returns up to fetchSize references; for example, with a size of
				// 50 and 120 remaining, successive calls give 50, 50 and 20.
				ResolvedConceptReference[] conceptRef = resConItr.next(fetchSize)
						.getResolvedConceptReference();
				moreMtchdCon = new ArrayList<IConcept>();
				for (int refCount = 0; refCount < conceptRef.length; refCount++) {
					Concept match = new Concept();
					match.setCode(conceptRef[refCount].getConceptCode());
					match.setDescription(conceptRef[refCount].getEntityDescription().getContent());
					Vocabulary vocab = new Vocabulary();
					vocab.setName(conceptRef[refCount].getCodingScheme());
					vocab.setVersion(conceptRef[refCount].getCodingSchemeVersion());
					vocab.setVocabURN(conceptRef[refCount].getCodingSchemeURN());
					match.setVocabulary(vocab);
					moreMtchdCon.add(match);
				}
				// Once the iterator is exhausted it is released and removed, so the next call for
				// the same key returns null.
				if (!resConItr.hasNext()) {
					resConItr.release();
					searchedTermItr.remove(key);
				}
			}
		} catch (LBException e) {
			log.error("Exception while fetching more matched concepts for term  : " + term, e);
			throw new VocabularyException("Error occured while fecthing the concept(s)", e);
		}
		return moreMtchdCon;
	}

	/**
	 * Returns vocabulary if it exists and is active
	 * @param vocabNameOrUrn The vocabulary name or URN
	 * @param vocabVersion The vocabulary version
	 * @return the vocabulary if it exists and is active, null otherwise
	 * @throws VocabularyException if error occurs in getting vocabularies
	 */
	private IVocabulary isVocabularyExists(String vocabNameOrUrn, String vocabVersion)
			throws VocabularyException {
		log.debug("Checking if vocabulary " + vocabNameOrUrn + "exists");
		IVocabulary vocab = null;
		List<IVocabulary> allAcVocabList = VocabularyHandler.getVocabularies(lexBIGService);
		for (IVocabulary vocabulary : allAcVocabList) {
			// Unlike getVocabulary, name or URN and version must match exactly with case, and the
			// vocabulary must also be ACTIVE.
			if ((vocabulary.getName().equals(vocabNameOrUrn) || vocabulary.getVocabURN().equals(
					vocabNameOrUrn))
					&& vocabulary.getVersion().equals(vocabVersion)
					&& vocabulary.getStatus().equals(Vocabulary.VocabularyStatus.ACTIVE)) {
				vocab = vocabulary;
				break;
			}
		}
		log.debug("Returning  " + vocab + "from isVocabularyExists");
		return vocab;
	}

	/**
	 * @see edu.dalremex.common.vocab.IVocabularyManager#getConfiguredVocabularies()
	 */
	public List<IVocabulary> getConfiguredVocabularies() throws VocabularyException {

		log.debug("Getting configured vocabularies");
		List<IVocabulary> configVocabsLst = new ArrayList<IVocabulary>();
		Properties configuredVocabProps;
		try {
			// Any failure while loading the configured vocabulary properties is wrapped, with its
			// message kept, in a VocabularyException.
			configuredVocabProps = VocabUtil.getConfigVocabProps();
		} catch (Exception e1) {
			log.error("Exception while getting configured vocabularies" + e1.getMessage(), e1);
			throw new VocabularyException(e1.getMessage(), e1);
		}

		// The entries come from a Properties table, so the order of the returned list is not
		// defined.
		Set<Map.Entry<Object, Object>> entries = configuredVocabProps.entrySet();
		String vocabDescription = "";
		Vocabulary existingVocab = null;

		for (Iterator<Map.Entry<Object, Object>> itr = entries.iterator(); itr.hasNext();) {
			Map.Entry e = itr.next();
			// property value format is <name or URN>:-:<version>
			vocabDescription = e.getValue().toString();
			// For example, "V1:-:2.0" splits into ["V1", "2.0"]; "V1" or "V1:-:" (trailing empty
			// parts are dropped) gives one part, and a third part gives three, and either case
			// fails the whole call.
			String[] vocabDetail = vocabDescription.split(":-:");
			if (vocabDetail.length == 2) {
				// The cast assumes VocabularyHandler returns Vocabulary objects; a configured
				// vocabulary that is missing or inactive comes back null and is skipped silently.
				existingVocab = (Vocabulary) isVocabularyExists(vocabDetail[0], vocabDetail[1]);
				if (existingVocab != null) {
					// The property key becomes the display name, set directly on the object
					// returned by VocabularyHandler.
					existingVocab.setDisplayName(e.getKey().toString());
					configVocabsLst.add(existingVocab);
				}
			} else {
				log.error("Exception while getting property value for configured vocabulary");
				throw new VocabularyException(
						"The property value configured is not as expected", (Throwable) null);
			}
		}
		return configVocabsLst;
	}
}
