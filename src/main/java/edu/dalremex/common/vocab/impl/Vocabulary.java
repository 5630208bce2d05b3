/*
 * Wraps one LexBIG coding scheme, identified by name, version and URN, and answers concept queries
 * against it: lookup by code, concepts mapped through a named association, concepts that point at
 * a target concept, term search, and a listing of every concept. Each query asks the LexBIG
 * service for a coded node set or node graph, resolves it, and turns each resolved reference into
 * a Concept, mostly through createConcept. createConcept builds a concept only when it finds a
 * description, and then copies presentations, properties and definitions into it. LexBIG
 * exceptions are rethrown as VocabularyException carrying a VIError code. Queries rely on
 * lexBIGService, which only the three-argument constructor sets, so a vocabulary built with the
 * no-argument constructor cannot run them.
 */
package edu.dalremex.common.vocab.impl;

import edu.dalremex.common.vocab.IConcept;
import edu.dalremex.common.vocab.IVocabulary;
import edu.dalremex.common.vocab.VocabularyException;
import edu.dalremex.common.vocab.utility.Logger;
import edu.dalremex.common.vocab.utility.VIError;
import edu.dalremex.common.vocab.utility.VocabUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.LexGrid.LexBIG.DataModel.Collections.AssociationList;
import org.LexGrid.LexBIG.DataModel.Collections.NameAndValueList;
import org.LexGrid.LexBIG.DataModel.Collections.ResolvedConceptReferenceList;
import org.LexGrid.LexBIG.DataModel.Collections.SortOptionList;
import org.LexGrid.LexBIG.DataModel.Core.AssociatedConcept;
import org.LexGrid.LexBIG.DataModel.Core.Association;
import org.LexGrid.LexBIG.DataModel.Core.CodingSchemeVersionOrTag;
import org.LexGrid.LexBIG.DataModel.Core.ResolvedConceptReference;
import org.LexGrid.LexBIG.Exceptions.LBException;
import org.LexGrid.LexBIG.Exceptions.LBInvocationException;
import org.LexGrid.LexBIG.Exceptions.LBParameterException;
import org.LexGrid.LexBIG.Impl.LexBIGServiceImpl;
import org.LexGrid.LexBIG.Impl.dataAccess.ResourceManager;
import org.LexGrid.LexBIG.LexBIGService.CodedNodeGraph;
import org.LexGrid.LexBIG.LexBIGService.CodedNodeSet;
import org.LexGrid.LexBIG.LexBIGService.CodedNodeSet.SearchDesignationOption;
import org.LexGrid.LexBIG.LexBIGService.LexBIGService;
import org.LexGrid.LexBIG.Utility.ConvenienceMethods;
import org.LexGrid.LexBIG.Utility.Iterators.ResolvedConceptReferencesIterator;
import org.LexGrid.concepts.CodedEntry;

public class Vocabulary implements IVocabulary, Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	private String vocabURN;

	private String version;

	private String displayName;

	/**
	 * Lifecycle flag that is only stored and returned; none of the query methods read it.
	 */
	private VocabularyStatus status;

	/**
	 * Starts empty and is only ever appended to by setVersionTags, so each call to that setter
	 * adds to the tags already held.
	 */
	private List<String> versionTags = new ArrayList<String>();
	
	public static enum VocabularyStatus{
		PENDING, ACTIVE, INACTIVE
 	};

	public Vocabulary() {
		
	}
	
	/**
	 * Unlike the no-argument constructor, this one also connects to LexBIG, so queries work right
	 * after construction.
	 */
	public Vocabulary(String name, String version, String urn){
		this.name = name;
		this.version = version;
		this.vocabURN = urn;
		initLexBIGService();
	}
	/**
	 * Stays null until initLexBIGService runs.
	 */
	private LexBIGService lexBIGService = null;
	private static final Logger log = Logger.getLogger(Vocabulary.class);

	/**
	 * The search block size that is configured
	 * at the SystemVariables
	 */
	private int searchBlockSize;

	/**
	 * Takes the shared default LexBIG service and reads the configured maximum result size, which
	 * searchConcept uses as its upper block size.
	 */
	private void initLexBIGService(){
		this.lexBIGService = LexBIGServiceImpl.defaultInstance();
		ResourceManager resourceManager = ResourceManager.instance();
		this.searchBlockSize = resourceManager.getSystemVariables().getMaxResultSize();
	}
	
	public VocabularyStatus getStatus() {
		return status;
	}
	
	public void setStatus(VocabularyStatus status){
		this.status = status;
	}
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVocabURN() {
		return this.vocabURN;
	}
	
	public void setVocabURN(String urn){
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
	 * Copies the tags into a new array sized to the list, so changing the array does not change
	 * this vocabulary.
	 */
	public String[] getVersonTags() {
		String[] verOrTagArr = new String[versionTags.size()];
		return versionTags.toArray(verOrTagArr);
	}

	/**
	 * Appends rather than replaces, so passing the same tags twice stores duplicates; a null array
	 * throws NullPointerException.
	 */
	public void setVersionTags(String[] versionTags) {
		for (int i = 0; i < versionTags.length; i++) {
			this.versionTags.add(versionTags[i]);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see edu.dalremex.common.vocab.IVocabulary#getConceptForCode(java.lang.String)
	 */
	public List<IConcept> getConceptForCode(String conceptCode)
			throws VocabularyException {
		// Stays empty when the code is not found or when no matching entry has a description,
		// because createConcept returns null for entries without one.
		List<IConcept> concepts = new ArrayList<IConcept>();
		log.debug("Getting concept details ... ");

		try {
					
			CodedNodeSet codedNodeSet = this.lexBIGService.getCodingSchemeConcepts(this.name,
					VocabUtil.getCodingSchemeVersion(this.version));
	
			// Narrows the node set to the single requested code within this coding scheme before
			// anything is resolved.
			codedNodeSet.restrictToCodes(ConvenienceMethods
					.createConceptReferenceList(new String[] { conceptCode },
							this.name));
			// Resolves with no sort, filter or property restrictions, so the referenced entries
			// can carry their presentations, properties and definitions.
			ResolvedConceptReferencesIterator rcri = codedNodeSet.resolve(null,
					null, null, null);

			while (rcri.hasNext()) {

				ResolvedConceptReference rcRef = rcri.next();
				log.debug("Getting the concept code details for "
						+ rcRef.getConceptCode());
					Concept concept = createConcept(rcRef);
					if (concept != null) {
						concept.setVocabulary(this);
						concepts.add(concept);
					}
			}

		} catch (LBException e) {
			log.error(e.getMessage(), e);
			throw new VocabularyException(e.getMessage(),
					VIError.LB_EXCEPTION, e);
		}

		return concepts;
		
	}

	/**
	 * Returns the text of the first presentation that is preferred and whose property is
	 * "textualPresentation"; it returns null for a null entry or when no presentation qualifies.
	 */
	private String getDescriptionFromPresentation(CodedEntry conRef) {
		log.debug("Getting concept description from presentation");
		String conDesc = null;
		if (conRef != null) {
			org.LexGrid.concepts.Presentation[] conPr = conRef
					.getPresentation();

			for (org.LexGrid.concepts.Presentation pr : conPr) {
				if (pr.getIsPreferred()
						&& pr.getProperty().equals("textualPresentation")) {
					conDesc = pr.getText().getContent();
					break;
				}
			}
		}
		return conDesc;
	}

	/**
	 * 
	 * @param conRef
	 * @param concept
	 */
	private void setConceptDetails(ResolvedConceptReference conRef,
			Concept concept) {
		// Nothing is copied when the reference carries no entry, and the concept then keeps only
		// its code and description.
		if (conRef.getReferencedEntry() != null) {
			// set presentation
			Presentation conceptPresentation = null;
			// Each presentation keeps its property id, property name, text and preferred flag, in
			// the order LexBIG returns them.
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

			// set Property
			Property conceptProperty = null;
			// Properties carry no preferred flag here, unlike presentations and definitions.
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

			// set Definition
			Definition conceptDefinition = null;
			for (int defnCount = 0; defnCount < conRef.getReferencedEntry()
					.getDefinitionCount(); defnCount++) {
				conceptDefinition = new Definition();
				conceptDefinition.setId(conRef.getReferencedEntry()
						.getDefinition(defnCount).getPropertyId());
				conceptDefinition.setName(conRef.getReferencedEntry()
						.getDefinition(defnCount).getProperty());
				conceptDefinition.setDescription(conRef.getReferencedEntry()
						.getDefinition(defnCount).getText().getContent());
				conceptDefinition.setPreferred(conRef.getReferencedEntry()
						.getDefinition(defnCount).getIsPreferred());
				concept.addDefinition(conceptDefinition);
			}
		}

	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see edu.dalremex.common.vocab.IVocabulary#getMappedConcepts(java.lang.String,
	 * java.lang.String, edu.dalremex.common.vocab.IVocabulary)
	 */
	public List<IConcept> getMappedConcepts(String conceptCode,
			String associationName, IVocabulary targetVocabulary)
			throws VocabularyException {

		// Only an empty URN is rejected here; the URN is needed later to pick the target scheme's
		// concepts out of the associations.
		if(targetVocabulary.getVocabURN().equals("")){
			log.error(VIError.VOCAB_URN_MISSING.getErrorMessage());
			throw new VocabularyException(VIError.VOCAB_URN_MISSING
					.getErrorMessage(), VIError.VOCAB_URN_MISSING);
		}
		
		List<IConcept> mappedConcepts = null;
		log.debug("Fetching mapped concepts .... for " + conceptCode);
		
		try {
			
			NameAndValueList nvList = ConvenienceMethods.createNameAndValueList(associationName);
			// Builds the node graph of this vocabulary, not the target one, and narrows it to the
			// named association below.
			CodedNodeGraph codedNoGraph = this.lexBIGService.getNodeGraph(this.name, VocabUtil.getCodingSchemeVersion(this.version), null);
			codedNoGraph.restrictToAssociations(nvList, null);

			// Resolves forward from the focus concept only, one level of coded entries and one
			// level of associations, with no limit on results, so the focus comes back with its
			// direct outgoing links.
			ResolvedConceptReferenceList matches = codedNoGraph
				.resolveAsList(ConvenienceMethods.createConceptReference(conceptCode, this.vocabURN),
								true, false, 1, 1, null, null, null, -1);

			// Only the first resolved reference is used. When nothing matches, mappedConcepts
			// stays null, so callers get null rather than an empty list.
			if (matches.getResolvedConceptReferenceCount() > 0) {
	
				ResolvedConceptReference ref = (ResolvedConceptReference) matches
						.enumerateResolvedConceptReference().nextElement();
				AssociationList sourceof = ref.getSourceOf();
				Association[] associations = sourceof.getAssociation();
				mappedConcepts = getMappings(associations, targetVocabulary);
			} 
		}
		catch(LBException e){
			log.error(e.getMessage(), e);
			throw new VocabularyException(e.getMessage(), VIError.LB_EXCEPTION, e);
		}
		if(mappedConcepts == null){
			log.debug("No mappings found");
		}
		return mappedConcepts;
			
	}

	/**
	 * Walks every associated concept of every association and keeps those whose coding scheme URN
	 * matches the target's, ignoring case; for example, a concept from scheme "urn:a" is kept for
	 * a target URN of "URN:A".
	 */
	private List<IConcept> getMappings(Association[] associations,
			IVocabulary targetVocabulary) {
		List<IConcept> mappedConcepts = new ArrayList<IConcept>();

		for (int i = 0; i < associations.length; i++) {
			Association assoc = associations[i];
			AssociatedConcept[] assoConcepts = assoc.getAssociatedConcepts()
					.getAssociatedConcept();
			for (int j = 0; j < assoConcepts.length; j++) {
				AssociatedConcept assoConcept = assoConcepts[j];
				if (assoConcept.getCodingSchemeURN().equalsIgnoreCase(
						targetVocabulary.getVocabURN())) {
					Concept mappedConcept = createConcept(assoConcept);
					log.debug("Got concept from createConcept() "
							+ mappedConcept);
					if (mappedConcept != null) {
						// Mapped concepts belong to the target vocabulary, not to this one.
						mappedConcept.setVocabulary(targetVocabulary);
						mappedConcepts.add(mappedConcept);
					}
				}
			}
		}

		return mappedConcepts;
	}

	/**
	 * Creates a concept object using the {@link ResolvedConceptReference} passed in to
	 * it.
	 * @param assoCon Resolved Concept
	 * @return {@link Concept} object
	 */
	private Concept createConcept(ResolvedConceptReference assoCon) {
		
		// Prefers the entity description and falls back to the preferred textual presentation; if
		// neither exists, it returns null and callers skip the entry.
		Concept mappedCon = null;
		String conceptDescription = null;
		log.debug("In create concept ");
		//If the associated concept has the description ,set it. 
		if (assoCon.getEntityDescription() != null && assoCon.getEntityDescription().getContent() != null) {
			conceptDescription = assoCon.getEntityDescription().getContent();
		}
		else{
			conceptDescription = getDescriptionFromPresentation(assoCon.getReferencedEntry());
		}
		
		if(conceptDescription != null){
			log.debug("Found concept description , creating concept ");
			mappedCon = new Concept();

			mappedCon.setCode(assoCon.getConceptCode());

			mappedCon.setDescription(conceptDescription);

			// Details are filled only after the code and description are set, so a returned
			// concept always has a description.
			setConceptDetails(assoCon, mappedCon);
		}
		if(mappedCon == null){
			log.debug("Could not find concept description , returning null from method create concept");
		}

		return mappedCon;
	}
	
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see edu.dalremex.common.vocab.IVocabulary#getSourceOf(java.lang.String,
	 * java.lang.String, edu.dalremex.common.vocab.IVocabulary)
	 */
	public List<IConcept> getSourceOf(String targetConcept,
			String associationName, IVocabulary targetVocabulary)
			throws VocabularyException {

		List<IConcept> srcList = new ArrayList<IConcept>();

		log.debug("Fetching source concepts for targetConcept " + targetConcept
				+ " from vocabulary :" + this.name);

		// Each vocabulary's own version is used: the target concept is looked up in the target
		// scheme and the graph is walked in this scheme.
		CodingSchemeVersionOrTag csvtOfBaseVocab = VocabUtil
				.getCodingSchemeVersion(this.version);

		CodingSchemeVersionOrTag csvtOfTrgtVocab = VocabUtil
				.getCodingSchemeVersion(targetVocabulary.getVersion());

		NameAndValueList nvList = ConvenienceMethods
				.createNameAndValueList(associationName);

		try {
			// The target concept is resolved first, and only its first reference becomes the graph
			// focus; if it is not found, the method returns an empty list.
			CodedNodeSet cnsTrgtCon = this.lexBIGService.getCodingSchemeConcepts(
							targetVocabulary.getName(), csvtOfTrgtVocab)
							.restrictToCodes(ConvenienceMethods
									.createConceptReferenceList(targetConcept, targetVocabulary.getName()));

			ResolvedConceptReferenceList resConcRefList = cnsTrgtCon
					.resolveToList(null, null, null, -1);

			if (resConcRefList.getResolvedConceptReferenceCount() != 0) {

				 CodedNodeGraph srcVocabNG =
				 this.lexBIGService.getNodeGraph(
				 this.name,
				 csvtOfBaseVocab, null).restrictToAssociations(nvList,
				 null);
				 // Walks backward one association level from the focus with no result limit, which
				 // yields the concepts in this vocabulary that point to the target through the
				 // association.
				 CodedNodeSet codeNodeSet = srcVocabNG.toNodeList(
						 resConcRefList.getResolvedConceptReference(0), 
						 false, true, 1, -1);
				
				 ResolvedConceptReferenceList matches =
				 codeNodeSet.resolveToList(null,
				 null, null, -1);

					for (int i = 0; i < matches.getResolvedConceptReferenceCount(); i++) {
						ResolvedConceptReference rcRef = matches
								.getResolvedConceptReference(i);
						// The walk can return the focus concept itself, and it is skipped here
						// when both its code and its scheme URN match the target.
						if (rcRef.getConceptCode().equals(targetConcept)
								&& rcRef.getCodingSchemeURN().equals(targetVocabulary.getVocabURN())) {
							continue;
						}

						Concept src = createConcept(rcRef);
						
						if (src != null) {
							src.setVocabulary(this);
							srcList.add(src);
						}
					}
			}
		} catch (LBException e) {
			log.error(e.getMessage(), e);
			throw new VocabularyException(e.getMessage(),
					VIError.LB_EXCEPTION);
		}

		return srcList;
	}

	/**
	 * Searches the concepts matching the given term
	 */
	public List<IConcept> searchConcept(String term, String searchAlgorithm,
			int maxToResolve) throws VocabularyException{
		// Returns at most maxToResolve concepts. Only matches that have a description are counted.
		log.debug("Searching for term : " + term);
		List<IConcept> matchedTerms = new ArrayList<IConcept>();
		//Determine minimum of maxResolve ,blocksize
		//if maxResolve is min, then set it in request.
		ResolvedConceptReferencesIterator rcrI = null;
		try {
				CodedNodeSet matchingConcepts = lexBIGService.getCodingSchemeConcepts(
												this.name, VocabUtil.getCodingSchemeVersion(this.version));
				
				matchingConcepts.restrictToMatchingDesignations(term,
										getSearchDesignationOption(), searchAlgorithm, null);
				rcrI = matchingConcepts.resolve( 
										getSortOptionList(), null, null );
				ResolvedConceptReferenceList resConceptList;
				ResolvedConceptReference resConcept;
				boolean breakLoop = false;
				
				while( rcrI.hasNext() ){
				
					// Each block fetches the smaller of maxToResolve and the configured block
					// size; for example, with maxToResolve 50 and a block size of 1000, 50
					// references are fetched per call. More blocks follow only if some lacked
					// descriptions.
					resConceptList = rcrI.next(maxToResolve < this.searchBlockSize ? 
												maxToResolve : this.searchBlockSize);
					for(int index =0 ; index<resConceptList.getResolvedConceptReferenceCount();index++){
						resConcept = resConceptList.getResolvedConceptReference(index);
						Concept match = createConcept(resConcept);
						if(match != null){
							match.setVocabulary(this);
							matchedTerms.add(match);
							// The count is checked only right after an add, so the loop ends as
							// soon as the limit is reached; a limit of zero or below never
							// triggers this check.
							if(matchedTerms.size() == maxToResolve){
								breakLoop = true;
								break;
							}
						}
					}	
					// The inner break leaves only the for loop, so this flag is needed to stop
					// fetching further blocks.
					if(breakLoop){
						break;
					}
				}
		} 
		catch (LBParameterException e) {
			log.error(e.getMessage());
			throw new VocabularyException( e.getMessage(),
					VIError.LB_PARAM_EXCPTION, e );
		} 
		
		catch (LBInvocationException e) {
			// An invocation failure is reported as too many results rather than as a general
			// LexBIG error.
			log.debug("LBInvocationException occurred...");
			throw new VocabularyException(e.getMessage(), VIError.TOO_MANY_RESULTS, e);
		}
		
		catch (LBException e) {
			log.error("Error occurred during searching for the term: "
					+ term + " on vocabulary: " + this.name + ":" + version,
					e);
			throw new VocabularyException(e.getMessage(),VIError.SYSTEM_ERR, e);
		}
		catch(OutOfMemoryError e){
			log.error("Search has caused out of memory error.");
			throw new VocabularyException(e.getMessage(), VIError.TOO_MANY_RESULTS, e);
		}
		finally {
			// The iterator is released however the search ends, also when it stops early.
			if (rcrI != null) {
				rcrI.release();
			}
		}

		return matchedTerms;
	}
	
	
	/**
	 * Sets the search criteria
	 * 
	 * @return
	 * @throws VocabularyException
	 */
	private SearchDesignationOption getSearchDesignationOption()
			throws VocabularyException {

		// This option means any designation can be used
		SearchDesignationOption searchDesigOption =
						SearchDesignationOption.ALL; 
		// A configured value must match an enum constant name exactly, or valueOf throws
		// IllegalArgumentException; without the property, all designations are searched.
		Properties vocabProps = VocabUtil.getVocabProperties();
		if (vocabProps.getProperty("search.designation.option") != null) {
			searchDesigOption =SearchDesignationOption.valueOf(
				vocabProps.getProperty("search.designation.option"));
		}

		return searchDesigOption;
	}
	
	/**
	 * Sets the sorting option to be used for sorting the terms resolved
	 * Default is the relevance to the query
	 * 
	 * @return
	 * @throws VocabularyException
	 */
	private SortOptionList getSortOptionList() throws VocabularyException {
		// The configured list is split on commas without trimming, so "code, matchToQuery" yields
		// a second entry with a leading space.
		Properties vocabProps = VocabUtil.getVocabProperties();
		SortOptionList sortOptiList = ConvenienceMethods
				.createSortOptionList(new String[] { "matchToQuery" }); //Default
																		// Sort
																		// option
		if (vocabProps.getProperty("sort.option.list") != null) {
			String sortOptions = vocabProps.getProperty("sort.option.list");
			sortOptiList = ConvenienceMethods
					.createSortOptionList(sortOptions.split(","));
		}
		return sortOptiList;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Uses name and version only. This stays consistent with equals, which also compares the
		// URN, because equal vocabularies always share name and version. A null name or version
		// throws NullPointerException.
		return name.hashCode() + version.hashCode();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object vocabObj) {
		// Two vocabularies are equal only when name, version and URN all match exactly, so the
		// same scheme under another version is a different vocabulary.
		boolean isEqual = false;
		if (vocabObj instanceof Vocabulary) {
			Vocabulary vocabToMatch = (Vocabulary) vocabObj;
			if (this.getName().equals(vocabToMatch.getName())
					&& this.getVersion().equals(vocabToMatch.getVersion()) 
					&& this.getVocabURN().equals(vocabToMatch.getVocabURN())) {
				isEqual = true;
			}
		}
		return isEqual;
	}
	
	/**
	 * @see IVocabulary#getAllConcepts()
	 */

	@Override
	public List<IConcept> getAllConcepts() throws VocabularyException {

		List<IConcept> conValueList = null;
		// Builds the version selector directly from the version string instead of through
		// VocabUtil, as the other queries do.
		CodingSchemeVersionOrTag version = new CodingSchemeVersionOrTag();
		
		version.setVersion(this.version);
		try {
			

			CodedNodeSet codes = lexBIGService.getCodingSchemeConcepts(this.name, version);

			// When no node set comes back, the method returns null instead of an empty list.
			if (codes != null) {
				conValueList = new ArrayList<IConcept>();
				ResolvedConceptReferencesIterator iter = codes.resolve(null,
						null, null, null);
				while (iter.hasNext()) {
					ResolvedConceptReference resolvedConceptReference = iter
							.next();

					// Concepts are built directly rather than through createConcept, so entries
					// are not filtered by description and no presentations, properties or
					// definitions are copied.
					Concept concept = new Concept();
					concept.setCode(resolvedConceptReference.getConceptCode());
					concept.setDescription(resolvedConceptReference
							.getEntityDescription().getContent());
					// As in getConceptForCode, the concept belongs to this vocabulary, which keeps
					// its own name, version and URN.
					concept.setVocabulary(this);
					conValueList.add(concept);

				}

			}
		} catch (LBException e) {
			log.error(VIError.LB_EXCEPTION.getErrorMessage(), e);
			throw new VocabularyException(e.getMessage(), VIError.LB_EXCEPTION);
		}

		return conValueList;		
	}

}
