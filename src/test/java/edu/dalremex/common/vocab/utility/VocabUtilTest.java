/*
 * Tests how VocabUtil reads the two properties files named by system properties, and how it groups
 * the service's coding schemes into vocabularies by name and version. It also checks how VocabUtil
 * builds Vocabulary and Concept objects from LexBIG data. One LexBIG service, configured from the
 * test lbconfig file, is shared by the tests.
 */
package edu.dalremex.common.vocab.utility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import edu.dalremex.common.vocab.IConcept;
import edu.dalremex.common.vocab.VocabularyException;
import edu.dalremex.common.vocab.impl.Vocabulary;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.TreeSet;

import org.LexGrid.LexBIG.DataModel.InterfaceElements.CodingSchemeRendering;
import org.LexGrid.LexBIG.Impl.LexBIGServiceImpl;
import org.LexGrid.LexBIG.LexBIGService.LexBIGService;
import org.LexGrid.concepts.CodedEntry;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job 7: VocabUtil's properties files, coding scheme versions, and vocabularies and concepts
 * built from the terminology service.
 */
public class VocabUtilTest
{
	private static LexBIGService service;

	@BeforeClass
	public static void configure()
	{
		System.setProperty("LG_CONFIG_FILE", "target/test-classes/vocab/lbconfig.props");
		service = LexBIGServiceImpl.defaultInstance();
	}

	@Test
	public void propertiesFilesAreReadFromTheNamedFiles() throws Exception
	{
		System.setProperty("vocab.properties.file", "target/test-classes/vocab/vocab.properties");
		System.setProperty("configured.vocabs.file", "target/test-classes/vocab/configuredVocabs.properties");
		assertEquals("mapsTo", VocabUtil.getVocabProperties().getProperty("vocab.translation.association.name"));
		// A configured vocabulary's value joins its name and version with :-:.
		assertEquals("SRC:-:1.0", VocabUtil.getConfigVocabProps().getProperty("Source"));
		// the file is closed once read
		for (File fd : new File("/proc/self/fd").listFiles())
		{
			// Resolves every open descriptor of the process through the Linux /proc/self/fd links;
			// none may end in the configured file's name.
			assertFalse(fd.getCanonicalPath().endsWith("configuredVocabs.properties"));
		}
		// The version string is carried over unchanged.
		assertEquals("2.0", VocabUtil.getCodingSchemeVersion("2.0").getVersion());

		// Naming a missing file yields a VocabularyException with a fixed message prefix and the
		// FileNotFoundException as its cause.
		System.setProperty("vocab.properties.file", "target/no-such-vocab.properties");
		try
		{
			VocabUtil.getVocabProperties();
			fail();
		}
		catch (VocabularyException e)
		{
			assertTrue(e.getMessage(), e.getMessage().startsWith("Could not find the vocabulary properties file at "));
			assertTrue(e.getCause() instanceof FileNotFoundException);
		}
	}

	@Test
	public void loadVocabulariesGroupsByNameThenVersion()
	{
		HashMap<String, HashMap<String, Vocabulary>> vocabularies = VocabUtil.loadVocabularies(service);
		// Outer keys are vocabulary names and inner keys are versions; TreeSets sort both for
		// comparison.
		assertEquals(new TreeSet<String>(vocabularies.keySet()).toString(), "[SRC, TGT]");
		assertEquals(new TreeSet<String>(vocabularies.get("SRC").keySet()).toString(), "[1.0, 2.0]");
		Vocabulary src = vocabularies.get("SRC").get("1.0");
		assertEquals("SRC", src.getName());
		assertArrayEquals(new String[] {"PRODUCTION", "STABLE"}, src.getVersonTags());
		// A version with no tags gives an empty array, not null.
		assertEquals(0, vocabularies.get("SRC").get("2.0").getVersonTags().length);
	}

	@Test
	public void vocabularyAndConceptAreBuiltFromTheServicesData() throws Exception
	{
		// Takes the third coding scheme the service lists, which must be TGT 1.0 for the asserts
		// below to hold.
		CodingSchemeRendering tgt = service.getSupportedCodingSchemes().getCodingSchemeRendering()[2];
		Vocabulary vocabulary = (Vocabulary) VocabUtil.createVocabulary(tgt);
		assertEquals("TGT 1.0", vocabulary.getName() + " " + vocabulary.getVersion());
		assertArrayEquals(new String[] {"PRODUCTION"}, vocabulary.getVersonTags());

		IConcept concept = VocabUtil.createConcept(new CodedEntry("T1", "Cor", true));
		assertEquals("T1 Cor", concept.getCode() + " " + concept.getDescription());
		// createConcept does not attach a vocabulary to the concept it builds.
		assertNull(concept.getVocabulary());
	}
}
