package edu.dalremex.common.vocab.utility;

import edu.dalremex.common.vocab.IConcept;
import edu.dalremex.common.vocab.IVocabulary;
import edu.dalremex.common.vocab.impl.Concept;
import edu.dalremex.common.vocab.impl.Vocabulary;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Properties;

import org.LexGrid.LexBIG.DataModel.Collections.CodingSchemeRenderingList;
import org.LexGrid.LexBIG.DataModel.Core.CodingSchemeSummary;
import org.LexGrid.LexBIG.DataModel.InterfaceElements.CodingSchemeRendering;
import org.LexGrid.LexBIG.Exceptions.LBInvocationException;
import org.LexGrid.LexBIG.LexBIGService.LexBIGService;
import org.LexGrid.concepts.CodedEntry;

public class VocabUtil {


	public static IVocabulary createVocabulary(CodingSchemeRendering codingSchemeRendering)
	{
		Vocabulary vocabulary= new Vocabulary();

		return vocabulary;

	}


	public static IConcept createConcept(CodedEntry codeEntry)
	{

		Concept concept= new Concept();
		concept.setCode(codeEntry.getConceptCode());
		// Requires the entry to have an entity description; its content becomes the description.
		concept.setDescription(codeEntry.getEntityDescription().getContent());
		return concept;

	}

	public static HashMap<String, HashMap<String,Vocabulary>> loadVocabularies (LexBIGService lexBIGService) 
	{
		// Stays null when the service lists no coding schemes or the call throws, so callers must
		// check for null rather than an empty map.
		HashMap<String, HashMap<String,Vocabulary>> supportedVocabularies = null;
		CodingSchemeRenderingList csrl;
		try {
			csrl = lexBIGService.getSupportedCodingSchemes();
			if(csrl.getCodingSchemeRenderingCount() !=0)
			{
				CodingSchemeRendering[] csra = csrl.getCodingSchemeRendering();
				supportedVocabularies= new HashMap<String, HashMap<String,Vocabulary>>(); 



				// Group the vocabularies by local name, then by version.
				for (int i = 0; i < csra.length; i++) {
					CodingSchemeRendering csr = csra[i];

					CodingSchemeSummary css = csr.getCodingSchemeSummary();

					Vocabulary vocabulary= new Vocabulary();

					vocabulary.setName(css.getLocalName());
					vocabulary.setVersion(css.getRepresentsVersion());
					vocabulary.setVersonTags(csr.getRenderingDetail().getVersionTags().getTag());
					// Outer key is the local name and inner key is the represented version, so two
					// versions of one scheme share an outer entry.
					if(supportedVocabularies.containsKey(css.getLocalName()))
					{
						HashMap<String, Vocabulary> hashMap= supportedVocabularies.get(css.getLocalName());
						// A second scheme with the same local name and version replaces the
						// earlier entry in the inner map.
						hashMap.put(css.getRepresentsVersion(), vocabulary);
					}
					else
					{
						HashMap<String, Vocabulary> hashMap= new HashMap<String, Vocabulary>();
						hashMap.put(css.getRepresentsVersion(), vocabulary);
						supportedVocabularies.put(css.getLocalName(), hashMap);
					}
				}

			}
		} catch (LBInvocationException e) {
			e.printStackTrace();
		}
		return supportedVocabularies;
	}

	public static Properties getVocabProperties () {
		Properties vocabProperties = new Properties();
		// The relative path resolves against the process working directory, not the classpath.
		File vocabConfFile = new File ("vocab.properties");
		try (FileInputStream vocabConfStream = new FileInputStream(vocabConfFile)) {
			
			vocabProperties.load(vocabConfStream);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A missing or unreadable file is only printed, so this returns empty or partly loaded
		// properties instead of throwing.
		return vocabProperties;
	}
}
