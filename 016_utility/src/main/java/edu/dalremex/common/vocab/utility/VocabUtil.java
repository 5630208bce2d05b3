package edu.dalremex.common.vocab.utility;

import edu.dalremex.common.vocab.VocabularyException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import org.LexGrid.LexBIG.DataModel.Core.CodingSchemeVersionOrTag;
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
    // If the system property is unset, getProperty returns null and new File throws
    // NullPointerException, not VocabularyException.
    File vocabConfFile = new File(System.getProperty("vocab.properties.file"));

    FileInputStream fIS = null;
    try
    {
      fIS = new FileInputStream(vocabConfFile);
      vocabProperties.load(fIS);
    }
    catch (FileNotFoundException e)
    {
      // FileNotFoundException is a subclass of IOException, so it must be caught first.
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
      // Closing in finally releases the stream whether load succeeded or threw; a close failure is
      // only printed, so the result or thrown exception stands.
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
    // As above, an unset property gives NullPointerException here.
    File configVocabs = new File(System.getProperty("configured.vocabs.file"));
    try
    {
      vocabProperties.load(new FileInputStream(configVocabs));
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
    // Only the version is set, never a tag, so a tag name passed in is sent as a version.
    csVerTag.setVersion(versionOrTag);
    return csVerTag;
  }
}
