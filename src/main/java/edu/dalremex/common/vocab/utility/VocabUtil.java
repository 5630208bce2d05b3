/*
 * Static helpers that load two property files whose paths come from JVM system properties, and
 * that turn LexBIG coding scheme data into the program's own Vocabulary and Concept objects. The
 * property loaders and the converters share no state, so they can be called in any order.
 * loadVocabularies queries the LexBIG service once and indexes every supported coding scheme by
 * local name and then by version.
 */
package edu.dalremex.common.vocab.utility;

import edu.dalremex.common.vocab.IConcept;
import edu.dalremex.common.vocab.IVocabulary;
import edu.dalremex.common.vocab.VocabularyException;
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
import org.LexGrid.LexBIG.DataModel.Core.CodingSchemeVersionOrTag;
import org.LexGrid.LexBIG.DataModel.InterfaceElements.CodingSchemeRendering;
import org.LexGrid.LexBIG.Exceptions.LBInvocationException;
import org.LexGrid.LexBIG.LexBIGService.LexBIGService;
import org.LexGrid.concepts.CodedEntry;
import org.apache.log4j.Logger;

public class VocabUtil
{
  private static final Logger log = Logger.getLogger(VocabUtil.class);

  /**
   * Loads the vocabulary properties from the file named by the system property.
   * @return The Properties
   * @throws VocabularyException
   *           if the file can not be found or read
   */
  public static Properties getVocabProperties() throws VocabularyException
  {
    Properties vocabProperties = new Properties();
    // The path comes only from the vocab.properties.file system property; if it is unset, new
    // File(null) throws NullPointerException instead of a VocabularyException.
    File vocabConfFile = new File(System.getProperty("vocab.properties.file"));

    FileInputStream fIS = null;
    try
    {
      fIS = new FileInputStream(vocabConfFile);
      vocabProperties.load(fIS);
    }
    catch (FileNotFoundException e)
    {
      throw new VocabularyException("Could not find the vocabulary properties file at "
          + vocabConfFile.getAbsolutePath(), e);
    }
    catch (IOException e)
    {
      throw new VocabularyException("Could not read the vocabulary properties file at "
          + vocabConfFile.getAbsolutePath(), e);
    }
    finally
    {
      // Closing in finally releases the stream after both a successful and a failed load; a close
      // failure is only printed, so it never replaces the returned result or an exception already
      // thrown.
      try
      {
        if (fIS != null)
        {
          fIS.close();
        }
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
    return vocabProperties;
  }
  /**
   * Gets the Properties which have the configured vocabs as keys
   * @return The Properties
   * @throws VocabularyException
   *           if the file can not be found or read
   */
  public static Properties getConfigVocabProps() throws VocabularyException
  {
    Properties vocabProperties = new Properties();
    // Reads the path from the configured.vocabs.file system property; the keys of the loaded file
    // name the configured vocabularies.
    File configVocabs = new File(System.getProperty("configured.vocabs.file"));
    // Try-with-resources closes the stream on every exit path, including the two rethrows below.
    try (FileInputStream fIS = new FileInputStream(configVocabs))
    {
      vocabProperties.load(fIS);
    }
    catch (FileNotFoundException e)
    {
      throw new VocabularyException(
          "Could not find the configured vocabulary file at " + configVocabs.getAbsolutePath(), e);
    }
    catch (IOException e)
    {
      throw new VocabularyException(
          "Could not read the configured vocabulary file at " + configVocabs.getAbsolutePath(), e);
    }
    return vocabProperties;
  }

  /**
   * Gets the CodingSchemeVersionOrTag with the version specified
   * @param versionOrTag
   *          Version/Tag.
   * @return The CodingSchemeVersionOrTag with the version set.
   */
  public static CodingSchemeVersionOrTag getCodingSchemeVersion(String versionOrTag)
  {
    CodingSchemeVersionOrTag csVerTag = new CodingSchemeVersionOrTag();
    // Only the version is set, so the returned object selects a coding scheme by exact version,
    // with no tag.
    csVerTag.setVersion(versionOrTag);
    return csVerTag;
  }

	public static IVocabulary createVocabulary(CodingSchemeRendering codingSchemeRendering)
	{
		CodingSchemeSummary css = codingSchemeRendering.getCodingSchemeSummary();
		// The local name, represented version and coding scheme URN come from the summary, and the
		// version tags come from the rendering detail.
		Vocabulary vocabulary= new Vocabulary(css.getLocalName(), css.getRepresentsVersion(), css.getCodingSchemeURN());
		vocabulary.setVersionTags(codingSchemeRendering.getRenderingDetail().getVersionTags().getTag());
		return vocabulary;

	}


	public static IConcept createConcept(CodedEntry codeEntry)
	{

		Concept concept= new Concept();
		concept.setCode(codeEntry.getConceptCode());
		concept.setDescription(codeEntry.getEntityDescription().getContent());
		return concept;

	}

	public static HashMap<String, HashMap<String,Vocabulary>> loadVocabularies (LexBIGService lexBIGService) 
	{
		// Stays null when the service reports no coding schemes or when the call throws
		// LBInvocationException, so callers must check for null, not only for an empty map.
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

					// Unlike createVocabulary, this builds the vocabulary without a URN, setting
					// only the name, the version and the tags.
					Vocabulary vocabulary= new Vocabulary();

					vocabulary.setName(css.getLocalName());
					vocabulary.setVersion(css.getRepresentsVersion());
					vocabulary.setVersionTags(csr.getRenderingDetail().getVersionTags().getTag());
					// For example, schemes "A" version "1" and "A" version "2" give one outer key
					// "A" mapping to {"1", "2"}; a repeated name and version pair replaces the
					// earlier entry.
					if(supportedVocabularies.containsKey(css.getLocalName()))
					{
						HashMap<String, Vocabulary> hashMap= supportedVocabularies.get(css.getLocalName());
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
			// The failure is only printed and not rethrown, so the method falls through and
			// returns null.
			e.printStackTrace();
		}
		return supportedVocabularies;
	}
}
