package edu.dalremex.common.vocab.utility;

import edu.dalremex.common.vocab.VocabularyException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import org.LexGrid.LexBIG.DataModel.Core.CodingSchemeVersionOrTag;

public class VocabUtil
{

	/**
	 * Reads the file named by the vocab.properties.file system property on every call. Nothing is
	 * cached.
	 */
	public static Properties getVocabProperties() throws VocabularyException
	{
		Properties vocabProperties = new Properties();
		// If the property is unset, new File(null) throws NullPointerException here, before the
		// try. Callers then get that rather than a VocabularyException.
		File vocabConfFile = new File(System.getProperty("vocab.properties.file"));
		FileInputStream fIS = null;

		try
		{
			fIS = new FileInputStream(vocabConfFile);
			vocabProperties.load(fIS);
		}
		catch (FileNotFoundException e)
		{
			throw new VocabularyException(e.getMessage(), VIError.SYSTEM_ERR);
		}
		catch (IOException e)
		{
			throw new VocabularyException("Coudl not read the vocab.properties file.",
					VIError.SYSTEM_ERR);
		}
		finally
		{
			// A close failure throws from finally and replaces any exception already thrown in the
			// try block.
			try
			{
				if (fIS != null)
				{
					fIS.close();
				}
			}
			catch (IOException e)
			{
				throw new VocabularyException("ERROR in closing file.", VIError.SYSTEM_ERR);
			}
		}
		return vocabProperties;
	}


	/**
	 * Loads the file named by configured.vocabs.file, with error messages that include its
	 * absolute path.
	 */
	public static Properties getConfigVocabProps() throws VocabularyException
	{
		Properties vocabProperties = new Properties();
		File configVocabs = new File(System.getProperty("configured.vocabs.file"));
		FileInputStream fileInputStream = null;
		try
		{
			fileInputStream = new FileInputStream(configVocabs);
			vocabProperties.load(fileInputStream);
		}
		catch (FileNotFoundException e)
		{
			throw new VocabularyException("Could not find the configured vocabulary file at "
					+ configVocabs.getAbsolutePath(), VIError.SYSTEM_ERR);

		}
		catch (IOException e)
		{
			throw new VocabularyException("Could not read the configured vocabulary file at "
					+ configVocabs.getAbsolutePath(), VIError.SYSTEM_ERR);
		}
		finally
		{
			try
			{
				if (fileInputStream != null)
				{
					fileInputStream.close();
				}
			}
			catch (IOException e)
			{
				throw new VocabularyException("Could not close the configuredVocabs.properties file."
						, VIError.SYSTEM_ERR);
			}
		}
		return vocabProperties;
	}

	/**
	 * Only setVersion is called, so a tag name passed here is stored as a version.
	 */
	public static CodingSchemeVersionOrTag getCodingSchemeVersion(String versionOrTag)
	{
		CodingSchemeVersionOrTag csVerTag = new CodingSchemeVersionOrTag();
		csVerTag.setVersion(versionOrTag);
		return csVerTag;
	}
}
