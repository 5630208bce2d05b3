package edu.dalremex.common.vocab.utility;

import edu.dalremex.common.vocab.VocabularyException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import org.LexGrid.LexBIG.DataModel.Core.CodingSchemeVersionOrTag;

import org.apache.log4j.Logger;

/**
 * Vocabulary utility helper methods. 
 */
public class VocabUtil
{
    private static final Logger log = Logger.getLogger(VocabUtil.class);

    /**
     * Get the properties file containing service properties.
     * 
     * @return the properties loaded from the file named by the "vocab.properties.file" system property
     * @throws VocabularyException if the file cannot be found or read
     */
    public static Properties getVocabProperties() throws VocabularyException
    {
        // A new Properties object is built on every call; nothing is cached, so edits to the file
        // are seen on the next call.
        Properties vocabProperties = new Properties();

        // If the system property is unset, getProperty returns null and the File constructor
        // throws NullPointerException, which is not wrapped in VocabularyException.
        File vocabConfFile = new File(System.getProperty("vocab.properties.file"));
        try
        {
            // The input stream is never closed, so each call leaves a file handle open until it is
            // garbage collected.
            vocabProperties.load(new FileInputStream(vocabConfFile));
        }
        catch (FileNotFoundException e)
        {
            // The absolute path in the message shows where a relative property value was resolved
            // against the working directory.
            throw new VocabularyException(new StringBuilder("Could not find the vocabulary properties file at ").append(vocabConfFile.getAbsolutePath()).toString(), e);
        }
        catch (IOException e)
        {
            throw new VocabularyException(new StringBuilder("Could not read the vocabulary properties file at ").append(vocabConfFile.getAbsolutePath()).toString(), e);
        }

        return vocabProperties;
    }

    /**
     * Get the properties file containing configured ontology properties. 
     * 
     * @return the properties loaded from the file named by the "configured.vocabs.file" system property
     * @throws VocabularyException if the file cannot be found or read
     */
    public static Properties getConfigVocabProps() throws VocabularyException
    {
        Properties vocabProperties = new Properties();

        // Same rule as above: a missing "configured.vocabs.file" property fails with
        // NullPointerException before any file access.
        File configVocabs = new File(System.getProperty("configured.vocabs.file"));
        try
        {
            vocabProperties.load(new FileInputStream(configVocabs));

        }
        catch (FileNotFoundException e)
        {
            throw new VocabularyException(new StringBuilder("Could not find the configured vocabulary file at ").append(configVocabs.getAbsolutePath()).toString(), e);
        }
        catch (IOException e)
        {
            throw new VocabularyException(new StringBuilder("Could not read the configured vocabulary file at ").append(configVocabs.getAbsolutePath()).toString(), e);
        }

        return vocabProperties;
    }

    /**
     * Get the coding scheme version or tag object for the given version.
     * 
     * @param versionOrTag the version of the coding scheme.
     * @return a coding scheme version or tag holding the given version
     */
    public static CodingSchemeVersionOrTag getCodingSchemeVersion(String versionOrTag)
    {
        // Only the version is set, never a tag, so a tag name passed here is treated as a version
        // string.
        CodingSchemeVersionOrTag csVerTag = new CodingSchemeVersionOrTag();
        csVerTag.setVersion(versionOrTag);
        return csVerTag;
    }
}
