/*
 * Exercises Vocabulary directly against the LexBIG test configuration. It covers concept lookup
 * with presentations, properties and definitions, mappings in both directions, search by algorithm
 * and limit, listing all concepts, and content-based equality of concepts. The codes helper is
 * shared with VocabularyManagerTest.
 */
package edu.dalremex.common.vocab.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import edu.dalremex.common.vocab.IConcept;
import edu.dalremex.common.vocab.IPresentation;
import edu.dalremex.common.vocab.VocabularyException;
import edu.dalremex.common.vocab.utility.VIError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job 6: Vocabulary on the tests' own terminology (schemes SRC 1.0, SRC 2.0 and TGT 1.0, with
 * mapsTo associations from SRC into TGT).
 */
public class VocabularyTest
{
	private static Vocabulary src;

	private static Vocabulary tgt;

	@BeforeClass
	public static void configure()
	{
		// Both properties are set before the shared SRC 1.0 and TGT 1.0 objects are built, so
		// every test finds the terminology service configured.
		System.setProperty("LG_CONFIG_FILE", "target/test-classes/vocab/lbconfig.props");
		System.setProperty("vocab.properties.file", "target/test-classes/vocab/vocab.properties");
		src = new Vocabulary("SRC", "1.0", "urn:test:src");
		tgt = new Vocabulary("TGT", "1.0", "urn:test:tgt");
	}

	static List<String> codes(List<IConcept> concepts)
	{
		List<String> codes = new ArrayList<String>();
		for (IConcept concept : concepts)
		{
			// Each concept becomes code:description:vocabulary name, for example C1:Heart:SRC; a
			// missing description prints as null.
			codes.add(concept.getCode() + ":" + concept.getDescription() + ":" + concept.getVocabulary().getName());
		}
		return codes;
	}

	@Test
	public void conceptForCodeHasItsDescriptionAndDetails() throws Exception
	{
		Concept heart = (Concept) src.getConceptForCode("C1").get(0);
		assertEquals("Heart", heart.getDescription());
		// The concept points back to the very Vocabulary object that looked it up.
		assertSame(src, heart.getVocabulary());
		assertEquals(2, heart.getPresentation().size());
		// Index 1 is the synonym, a textual presentation that is not preferred.
		Presentation synonym = (Presentation) heart.getPresentation().get(1);
		assertEquals(Arrays.asList("P2", "textualPresentation", "Cardiac organ", "false"), Arrays.asList(synonym.getId(),
				synonym.getName(), synonym.getDescription(), String.valueOf(synonym.isPreferred())));
		Property property = (Property) heart.getProperty().get(0);
		assertEquals("Semantic_Type=Body Part", property.getName() + "=" + property.getDescription());
		Definition definition = (Definition) heart.getDefinition().get(0);
		assertEquals("Organ that pumps blood.", definition.getDescription());
		assertTrue(definition.isPreferred());

		// no entity description: the preferred textual presentation; neither: no concept
		assertEquals(Arrays.asList("C2:Lung:SRC"), codes(src.getConceptForCode("C2")));
		assertTrue(src.getConceptForCode("C3").isEmpty());
	}

	@Test
	public void mappedConceptsAreOnlyTheTargetVocabularysOnes() throws Exception
	{
		// Targets come back in the order T2, then T1.
		assertEquals(Arrays.asList("T2:Cardia:TGT", "T1:Cor:TGT"), codes(src.getMappedConcepts("C1", "mapsTo", tgt)));
		assertTrue(src.getMappedConcepts("C5", "mapsTo", tgt).isEmpty());
		// A code with no mappings gives an empty list, while an unknown code gives null.
		assertNull(src.getMappedConcepts("C9", "mapsTo", tgt));
		// A target whose URN is empty makes the call fail with VOCAB_URN_MISSING.
		Vocabulary noUrn = new Vocabulary();
		noUrn.setVocabURN("");
		try
		{
			src.getMappedConcepts("C1", "mapsTo", noUrn);
			fail();
		}
		catch (VocabularyException e)
		{
			assertEquals(VIError.VOCAB_URN_MISSING, e.getError());
		}
	}

	@Test
	public void sourcesOfATargetConcept() throws Exception
	{
		assertEquals(Arrays.asList("C1:Heart:SRC", "C2:Lung:SRC"), codes(src.getSourceOf("T2", "mapsTo", tgt)));
		// Unlike getMappedConcepts, an unknown code here gives an empty list rather than null.
		assertTrue(src.getSourceOf("T9", "mapsTo", tgt).isEmpty());
	}

	/**
	 * The timeout makes a hanging search fail the test after a minute instead of blocking the run.
	 */
	@Test(timeout = 60000)
	public void searchMatchesDesignationsWithTheAlgorithmAndLimit() throws Exception
	{
		// Matching ignores case, and C2 is found although its description is Lung, so the match
		// reaches beyond the entity description.
		assertEquals(Arrays.asList("C1:Heart:SRC", "C2:Lung:SRC", "C4:Heart valve:SRC"), codes(src.searchConcept("HEART", "contains", 10)));
		// startsWith drops C2, exactMatch keeps only C1, and a limit of 1 keeps only the first
		// result.
		assertEquals(Arrays.asList("C1:Heart:SRC", "C4:Heart valve:SRC"), codes(src.searchConcept("heart", "startsWith", 10)));
		assertEquals(Arrays.asList("C1:Heart:SRC"), codes(src.searchConcept("heart", "exactMatch", 10)));
		assertEquals(Arrays.asList("C1:Heart:SRC"), codes(src.searchConcept("heart", "contains", 1)));
		// no limit: every block
		assertEquals(codes(src.searchConcept("HEART", "contains", 10)), codes(src.searchConcept("HEART", "contains", 0)));
		try
		{
			// An algorithm name other than the three used above fails with LB_PARAM_EXCPTION.
			src.searchConcept("heart", "soundsLike", 10);
			fail();
		}
		catch (VocabularyException e)
		{
			assertEquals(VIError.LB_PARAM_EXCPTION, e.getError());
		}
	}

	@Test
	public void allConceptsOfTheVocabulary() throws Exception
	{
		Vocabulary target = new Vocabulary("TGT", "1.0", "urn:test:tgt");
		assertEquals(Arrays.asList("T1:Cor:TGT", "T2:Cardia:TGT"), codes(target.getAllConcepts()));
		// SRC 1.0 has five concepts, counted on a freshly built Vocabulary object.
		assertEquals(5, new Vocabulary("SRC", "1.0", "urn:test:src").getAllConcepts().size());
	}

	@Test
	public void conceptsAndPresentationsAreEqualOnTheirContent() throws Exception
	{
		IConcept heart = src.getConceptForCode("C1").get(0);
		// A concept from a newly built Vocabulary with the same name, version and URN still equals
		// the first.
		assertEquals(heart, new Vocabulary("SRC", "1.0", "urn:test:src").getConceptForCode("C1").get(0));
		assertNotEquals(heart, src.getConceptForCode("C2").get(0));
		Concept other = (Concept) new Vocabulary("SRC", "1.0", "urn:test:src").getConceptForCode("C1").get(0);
		((Presentation) other.getPresentation().get(1)).setPreferred(true);
		assertFalse(heart.equals(other));
		Concept otherProperty = (Concept) src.getConceptForCode("C1").get(0);
		((Property) otherProperty.getProperty().get(0)).setDescription("Organ");
		// Changing one property's description also breaks equality.
		assertFalse(heart.equals(otherProperty));
		Concept withoutProperties = new Concept();
		withoutProperties.setCode("C1");
		withoutProperties.setDescription("Heart");
		withoutProperties.setVocabulary(heart.getVocabulary());
		for (IPresentation presentation : ((Concept) heart).getPresentation())
		{
			withoutProperties.addPresentation(presentation);
		}
		// This concept has the same code, description, vocabulary and presentations but no
		// properties and is still unequal, so properties count toward equality.
		assertFalse(heart.equals(withoutProperties));
	}
}
