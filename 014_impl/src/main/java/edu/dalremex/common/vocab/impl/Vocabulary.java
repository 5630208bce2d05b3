package edu.dalremex.common.vocab.impl;

import edu.dalremex.common.vocab.IConcept;
import edu.dalremex.common.vocab.IVocabulary;
import edu.dalremex.common.vocab.VocabularyException;
import edu.dalremex.common.vocab.utility.Logger;
import edu.dalremex.common.vocab.utility.VIError;
import edu.dalremex.common.vocab.utility.VocabUtil;

import java.util.ArrayList;
import java.util.List;

import org.LexGrid.LexBIG.DataModel.Collections.AssociationList;
import org.LexGrid.LexBIG.DataModel.Collections.NameAndValueList;
import org.LexGrid.LexBIG.DataModel.Collections.ResolvedConceptReferenceList;
import org.LexGrid.LexBIG.DataModel.Core.AssociatedConcept;
import org.LexGrid.LexBIG.DataModel.Core.Association;
import org.LexGrid.LexBIG.DataModel.Core.CodingSchemeVersionOrTag;
import org.LexGrid.LexBIG.DataModel.Core.ResolvedConceptReference;
import org.LexGrid.LexBIG.Exceptions.LBException;
import org.LexGrid.LexBIG.Exceptions.LBInvocationException;
import org.LexGrid.LexBIG.Exceptions.LBParameterException;
import org.LexGrid.LexBIG.Impl.LexBIGServiceImpl;
import org.LexGrid.LexBIG.LexBIGService.CodedNodeGraph;
import org.LexGrid.LexBIG.LexBIGService.CodedNodeSet;
import org.LexGrid.LexBIG.LexBIGService.LexBIGService;
import org.LexGrid.LexBIG.Utility.ConvenienceMethods;
import org.LexGrid.LexBIG.Utility.Iterators.ResolvedConceptReferencesIterator;
import org.LexGrid.concepts.CodedEntry;

public class Vocabulary implements IVocabulary {

	public enum VocabularyStatus{PENDING,ACTIVE,INACTIVE};
	private String name;
	
    /**
     * URN of the vocabulary.
     */
	private String vocabURN;

	private String version;
	
	/**
	 * Name of the vocabulary to be shown in UI
	 */
	private String displayName;
	
	private VocabularyStatus status;
	
	public VocabularyStatus getStatus() {
		return status;
	}

	public void setStatus(VocabularyStatus status) {
		this.status = status;
	}

	private List<String> versionTags = new ArrayList<String>();
	
	private LexBIGService lexBIGService = null;

	private static final Logger log = Logger.getLogger(Vocabulary.class);

	/**
	 * Every instance obtains the default LexBIG service instance at construction, before any query
	 * method runs.
	 */
	public Vocabulary(String name, String version, String urn) {
		// setting the name and version of vocabulary
		this.name = name;
		this.version = version;
		this.vocabURN = urn;
		initLexBIGService();
	}

	private void initLexBIGService() {
		lexBIGService = LexBIGServiceImpl.defaultInstance();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVocabURN() {
		return vocabURN;
	}

	public void setVocabURN(String urn) {
		this.vocabURN = urn;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	public String getDisplayName() {
		return displayName;
	}
	
	/**
	 * Returns a new array sized to the tag list, so changing it does not alter the stored tags.
	 */
	public String[] getVersonTags() {
		String[] verOrTagArr = new String[versionTags.size()];
		return versionTags.toArray(verOrTagArr);
	}

	/**
	 * Appends to the existing tags instead of replacing them, so repeated calls accumulate
	 * duplicates. A null array throws NullPointerException.
	 */
	public void setVersionTags(String[] versionTags) {
		for (int i = 0; i < versionTags.length; i++) {
			this.versionTags.add(versionTags[i]);
		}
	}

	/**
	 * Currently checks only urn,name and version to determine equality
	 */
	@Override
	public boolean equals(Object obj) {
		boolean isEqual = false;
		if(obj instanceof Vocabulary) {
			Vocabulary other = (Vocabulary)obj;
			if(this.getName().equals(other.getName()) && 
					this.getVersion().equals(other.getVersion()) &&
					this.getVocabURN().equals(other.getVocabURN())) {
				isEqual=true;
			}
		}
		return isEqual;		
	}

	/**
	 * Returns the List of concepts (code + description) for the input concept code
	 * @param conceptCode concept code of the concept
	 * @return List of concepts
	 * @throws VocabularyException will be thrown if any exception occurs.
	 */
	public List<IConcept> getConceptForCode(String conceptCode) throws VocabularyException {

		List<IConcept> concepts = new ArrayList<IConcept>();

		log.debug("Getting concept details ... ");

		try {
			CodedNodeSet codedNodeSet = lexBIGService.getCodingSchemeConcepts(name, VocabUtil
					.getCodingSchemeVersion(version));

			codedNodeSet.restrictToCodes(ConvenienceMethods
					.createConceptReferenceList(new String[] { conceptCode }, name));

			// Resolves the matching codes lazily; iteration may yield nothing when the code is
			// absent from this version.
			ResolvedConceptReferencesIterator rcri = codedNodeSet.resolve(null, null, null, null);

			while (rcri.hasNext()) {

				ResolvedConceptReference rcRef = rcri.next();

				log.debug("Getting the concept code details for "
						+ rcRef.getConceptCode());

				Concept concept = new Concept();
				concept.setCode(rcRef.getConceptCode());
				
				String conceptDesc = null;

				if (rcRef.getEntityDescription() != null) {

					log.debug("Got concept description for concept code...");

					conceptDesc = rcRef.getEntityDescription().getContent();
					
					concept.setDescription(conceptDesc);
					setConceptDetails(rcRef, concept);
					concept.setVocabulary(this);
					concepts.add(concept);
				}
				// if the concept description is null try to get it from
				// presentation
				else {
					log.debug("trying to get concept description from presentation");
					conceptDesc = getDescriptionFromPresentation(rcRef
							.getReferencedEntry());
					if (conceptDesc != null) {
						concept.setDescription(conceptDesc);
						setConceptDetails(rcRef, concept);
						concept.setVocabulary(this);
						concepts.add(concept);
					}
				}
			}
		} catch (LBException e) {
			log.error(e.getMessage(),e);
			throw new VocabularyException(e.getMessage(),VIError.LB_EXCEPTION,e);
		}
		return concepts;
	}

	/**
	 * 
	 * To get the preferred description of the concept from the presentation for
	 * that concept code
	 * 
	 * @param conRef :
	 *            CodedEntry
	 * @return : preferred description String
	 */
	private String getDescriptionFromPresentation(CodedEntry conRef) {
		log.debug("Getting concept description from presentation");
		org.LexGrid.concepts.Presentation[] conPr = conRef.getPresentation();

		String conDesc = null;
		// If several presentations are preferred textualPresentation entries, the last one in
		// array order wins. The result is null when none qualify.
		for (org.LexGrid.concepts.Presentation pr : conPr) {
			if (pr.getIsPreferred()
					&& pr.getProperty().equals("textualPresentation")) {
				conDesc = pr.getText().getContent();
			}
		}

		if (conDesc == null)
			log
					.debug("Could not find concept description from presentation ,returning null");
		return conDesc;
	}

	/**
	 * To set the Presentation and Properties for each concept obtained from the vocabulary and 
	 * to create Presentation, Property objects for each.
	 * @param conRef : ResolvedConceptReference
	 * @param concept : Concept object
	 */
	private void setConceptDetails(ResolvedConceptReference conRef, Concept concept) {

		// Each call appends to the concept's lists, so calling it twice for the same concept
		// duplicates every presentation and property.
		if (conRef.getReferencedEntry().getPresentationCount() > 0) {

			Presentation conceptPresentation = null;
			for (int prCnt = 0; prCnt < conRef.getReferencedEntry()
					.getPresentationCount(); prCnt++) {
				conceptPresentation = new Presentation();
				conceptPresentation.setId(conRef.getReferencedEntry()
						.getPresentation(prCnt).getPropertyId());
				conceptPresentation.setName(conRef.getReferencedEntry()
						.getPresentation(prCnt).getProperty().toString());
				conceptPresentation.setDescription(conRef.getReferencedEntry()
						.getPresentation(prCnt).getText().getContent());
				conceptPresentation.setPreferred(conRef.getReferencedEntry()
						.getPresentation(prCnt).getIsPreferred());
				concept.addPresentation(conceptPresentation);
				
			}
		}

		if (conRef.getReferencedEntry().getConceptPropertyCount() > 0) {

			Property conceptProperty = null;
			for (int propCnt = 0; propCnt < conRef.getReferencedEntry()
					.getConceptPropertyCount(); propCnt++) {
				conceptProperty = new Property();
				conceptProperty.setId(conRef.getReferencedEntry()
						.getConceptProperty(propCnt).getPropertyId());
				conceptProperty.setName(conRef.getReferencedEntry()
						.getConceptProperty(propCnt).getProperty());
				conceptProperty.setDescription(conRef.getReferencedEntry()
						.getConceptProperty(propCnt).getText().getContent());
				concept.addProperty(conceptProperty);
			}
		}
	}

	/**
	 * Retrieves the List of concepts that are mapped to the input concept in
	 * some manner as defined by a given association
	 * 
	 * @param conceptCode :
	 *            concept code of the concept
	 * @param associationName :
	 *            association between base and mapped concept
	 * @param targetVocabulary :
	 *            the vocabulary where the mapped concepts have to be found
	 * @return List of Mapped concepts.
	 * @throws VocabularyException
	 */
	public List<IConcept> getMappedConcepts(String conceptCode, String associationName,
			IVocabulary targetVocabulary) throws VocabularyException {

		// Only an empty URN is rejected here. The URN is needed later to keep only concepts from
		// the target vocabulary.
		if (targetVocabulary.getVocabURN().equals(""))
		{
			log.error(VIError.VOCAB_URN_MISSING.getErrorMessage());
			throw new VocabularyException(
					VIError.VOCAB_URN_MISSING.getErrorMessage(),
					VIError.VOCAB_URN_MISSING);
		}

		List<IConcept> mappedConcepts = null;
		log.debug("Fetching mapped concepts .... for " + conceptCode);

		try {

			NameAndValueList nvList = ConvenienceMethods
					.createNameAndValueList(associationName);
			
			CodedNodeGraph codedNoGraph = lexBIGService.getNodeGraph(name, VocabUtil
					.getCodingSchemeVersion(version), null);
			codedNoGraph.restrictToAssociations(nvList, null);

			// Resolves forward only, one association level from the focus concept in this
			// vocabulary's URN. Only the first resolved reference is used afterwards.
			ResolvedConceptReferenceList matches = codedNoGraph
					.resolveAsList(ConvenienceMethods.createConceptReference(
							conceptCode, vocabURN), true, false, 1, 1, null, null, null,
							-1);

			if (matches.getResolvedConceptReferenceCount() > 0) {

				ResolvedConceptReference ref = (ResolvedConceptReference) matches
						.enumerateResolvedConceptReference().nextElement();

				AssociationList sourceof = ref.getSourceOf();
				
				Association[] associations = sourceof.getAssociation();
				mappedConcepts = getMappings(associations, targetVocabulary);
			}
		} catch(LBException e) {
			log.error(e.getMessage(),e);
			throw new VocabularyException(e.getMessage(),VIError.LB_EXCEPTION,e);
		}
		// Null means the focus concept was not found. An empty list means it was found but nothing
		// mapped into the target vocabulary.
		if (mappedConcepts == null)
			log.debug("No mappings found");
		return mappedConcepts;
	}

	/**
	 * Retrieves the List of Mapped concepts from the the given array based on
	 * the target vocabulary
	 * 
	 * @param associations
	 * @param targetVocabulary
	 * @return List of Mapped concepts
	 */
	private List<IConcept> getMappings(Association[] associations,
			IVocabulary targetVocabulary)
	{
		List<IConcept> mappedConcepts = new ArrayList<IConcept>();

		for (int i = 0; i < associations.length; i++) {
			Association assoc = associations[i];
			
			AssociatedConcept[] assoConcepts = assoc.getAssociatedConcepts()
					.getAssociatedConcept();
			
			for (int j = 0; j < assoConcepts.length; j++) {
				AssociatedConcept assoConcept = assoConcepts[j];
				// The URN match ignores case. Concepts for which no description can be found are
				// skipped rather than added with a null description.
				if (assoConcept.getCodingSchemeURN().equalsIgnoreCase(
						targetVocabulary.getVocabURN())) {
					Concept mappedConcept  = createConcept(assoConcept);
					log.debug("Got concept from createConcept() "+mappedConcept);
					if(mappedConcept!=null) {
					mappedConcept.setVocabulary(targetVocabulary);
					mappedConcepts.add(mappedConcept);
					}
				}
			}
		}
		return mappedConcepts;
	}

	/**
	 * To create the Concept object from the AssociatedConcept object
	 * 
	 * @param assoCon :
	 *            AssociatedConcept
	 * @return Mapped Concept
	 */
	private Concept createConcept(AssociatedConcept assoCon) {
		Concept mappedCon = null;
		log.debug("In create concept ");
		// Only the presentation fallback branch fills presentations and properties. A concept with
		// an entity description carries just code and description.
		if (assoCon.getEntityDescription() != null)
		{
			log.debug("Found concept description , creating concept ");

			mappedCon = new Concept();
			mappedCon.setCode(assoCon.getConceptCode());
			mappedCon.setDescription(assoCon.getEntityDescription()
					.getContent());
		} else {
			String mappedConDesc = getDescriptionFromPresentation(assoCon
					.getReferencedEntry());

			if (mappedConDesc != null) {
				log.debug("Found concept description , creating concept ");
				mappedCon = new Concept();
				mappedCon.setCode(assoCon.getConceptCode());
				mappedCon.setDescription(mappedConDesc);
				setConceptDetails(assoCon, mappedCon);
			}
		}
		if (mappedCon == null)
			log
					.debug("Could not find concept description , returning null from method create concept");
		return mappedCon;
	}

	/**
	 * Returns the source concept list for the given target concept code.
	 * 
	 * @param targetConcept :
	 *            for which the source concept has to be found.
	 * @param associationName :
	 *            with which the source concept is associated.
	 * @param targetVocabualry :
	 *            in which the target concept exists.
	 * @return List of source concepts
	 * @throws VocabularyException
	 */
	public List<IConcept> getSourceOf(String targetConcept, String associationName,
			IVocabulary targetVocabualry) throws VocabularyException {
		
		List<IConcept> srcList = null;
		log.debug("Fetching source concepts for targetConcept "+targetConcept +" from vocabulary :" +name);
		
		CodingSchemeVersionOrTag csvtOfBaseVocab = VocabUtil
				.getCodingSchemeVersion(this.version);
		CodingSchemeVersionOrTag csvtOfTrgtVocab = VocabUtil
				.getCodingSchemeVersion(targetVocabualry.getVersion());

		NameAndValueList nvList = ConvenienceMethods
				.createNameAndValueList(associationName);
		try {
			CodedNodeSet cnsTrgtCon = lexBIGService.getCodingSchemeConcepts(
					targetVocabualry.getName(), csvtOfTrgtVocab)
					.restrictToCodes(
							ConvenienceMethods.createConceptReferenceList(
									targetConcept, targetVocabualry.getName()));

			ResolvedConceptReferenceList resConcRefList = cnsTrgtCon
					.resolveToList(null, null, null, -1);

			// The first resolved reference of the target concept is the focus. When the target
			// code is not found, the method returns null.
			if (resConcRefList.getResolvedConceptReferenceCount() != 0) {
				CodedNodeGraph srcVocabNG = lexBIGService.getNodeGraph(
						name, csvtOfBaseVocab, null)
						.restrictToAssociations(nvList, null);

				// Walks backward one association level in this vocabulary, so the nodes are
				// sources of the focus, and the result has no size limit.
				CodedNodeSet codeNodeSet = srcVocabNG
						.toNodeList(resConcRefList
								.getResolvedConceptReference(0), false, true, 1,
								-1);

				ResolvedConceptReferenceList matches = codeNodeSet
						.resolveToList(null, null, null, -1);

				// Stays null when no source is found, not an empty list.
				if (matches.getResolvedConceptReferenceCount() > 0) {
					srcList = new ArrayList<IConcept>();
					for (int i = 0; i < matches.getResolvedConceptReferenceCount(); i++) {

						ResolvedConceptReference rcRef = matches
								.getResolvedConceptReference(i);

						// Ignore the Target Concept in the src concept list
						if (!(rcRef.getConceptCode().equals(targetConcept) && rcRef
								.getCodingSchemeURN().equals(
										targetVocabualry.getVocabURN()))) {

							Concept src = new Concept();
							src.setCode(rcRef.getConceptCode());
							src.setDescription(rcRef.getEntityDescription()
									.getContent());
							src.setVocabulary(this);
							setConceptDetails(rcRef, src);
							srcList.add(src);
						}
					}
				}
			}
		} catch (LBException e) {
			log.error(e.getMessage(),e);
			throw new VocabularyException(e.getMessage(),VIError.LB_EXCEPTION);
		}
		return srcList;
	}

	/**
	 * Search Vocabulary concept for the given search term and search algorithm
	 * @param term
	 * @param searchAlgorithm
	 * @param maxToResolve
	 * @return List of matching concepts
	 * @throws VocabularyException
	 */
	public List<IConcept> searchConcept(String term,String searchAlgorithm,int maxToResolve) throws VocabularyException{
		log.debug("Searching for term : " + term);
		
		// Null or empty terms are rejected before any service call.
		if(term==null || term.equals("")) {
				throw new VocabularyException("Empty search term.",
						VIError.INVALID_SEARCH_TERM);
		}
		
		List<IConcept> matchedTerms = null;
		try{
			CodedNodeSet matchingConcepts = lexBIGService.getCodingSchemeConcepts(
					name, VocabUtil.getCodingSchemeVersion(version));
			matchingConcepts.restrictToMatchingDesignations(term,
					CodedNodeSet.SearchDesignationOption.ALL, searchAlgorithm,
					null);
			
			// Results are sorted by closeness to the query and capped at maxToResolve.
			ResolvedConceptReferenceList rcrl = matchingConcepts.resolveToList(
					ConvenienceMethods
							.createSortOptionList(new String[] { "matchToQuery" }),
					null, null, maxToResolve);
			
			ResolvedConceptReference[] rcrArray = rcrl
					.getResolvedConceptReference();

			// matchedTerms stays null when nothing matches.
			if (rcrArray.length > 0) {

				matchedTerms = new ArrayList<IConcept>();
				for (int rCount = 0; rCount < rcrArray.length; rCount++) {
							
								Concept match = new Concept();
								match.setCode(rcrArray[rCount].getConceptCode());
									
									// Unlike getConceptForCode, a match is kept even when the
									// presentation fallback yields a null description.
									if(rcrArray[rCount].getEntityDescription()!= null) {
										match.setDescription(rcrArray[rCount].getEntityDescription().getContent());
									}
									else {
										String description = getDescriptionFromPresentation(rcrArray[rCount].getReferencedEntry());
										match.setDescription(description);
									}
									match.setVocabulary(this);
									setConceptDetails(rcrArray[rCount], match);
									matchedTerms.add(match);
								} 
				
			}

		} catch (LBException e) {
			log.error("Error occurred during searching for the term: " + term
					+ " on vocabulary: " + name + ":" + version, e);
			
			// Any other LBException is only logged, and the method then returns matchedTerms as it
			// stands, null or partly filled.
			if (e.getCause() instanceof LBParameterException) {
				throw new VocabularyException(e.getMessage(),
						VIError.SYSTEM_ERR);
			}

			else if (e.getCause() instanceof LBInvocationException) {
				throw new VocabularyException(e.getMessage(),
						VIError.TOO_MANY_RESULTS);
			}
		}
		catch (OutOfMemoryError e) {
			log
					.error("Search has caused out of memory error.");
			throw new VocabularyException(e.getMessage(),
					VIError.TOO_MANY_RESULTS, e);
		}
		return matchedTerms;
	}
}
