/*
 * Drives VocabularyManager over the test terminology configured by vocab.properties: listing
 * vocabularies, looking up, mapping and searching concepts, and walking concept trees. The manager
 * and the SRC 1.0 and TGT 1.0 vocabularies are fetched once for the class and shared by every
 * test. Results are compared as code:description:vocabulary strings built by VocabularyTest.codes.
 */
package edu.dalremex.common.vocab.impl;

import static edu.dalremex.common.vocab.impl.VocabularyTest.codes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import edu.dalremex.common.vocab.IConcept;
import edu.dalremex.common.vocab.IVocabulary;
import edu.dalremex.common.vocab.VocabularyException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job 5: every public method of VocabularyManager, on the tests' own terminology and settings.
 */
public class VocabularyManagerTest
{
	private static VocabularyManager manager;

	private static IVocabulary src;

	private static IVocabulary tgt;

	@BeforeClass
	public static void start() throws Exception
	{
		// Set before getInstance, so the manager is created with the test settings file already
		// named.
		System.setProperty("vocab.properties.file", "target/test-classes/vocab/vocab.properties");
		manager = VocabularyManager.getInstance();
		// SRC is asked for in lower case and TGT by its upper-case URN; the asserts below show
		// both lookups ignore case.
		src = manager.getVocabulary("src", "1.0");
		tgt = manager.getVocabulary("URN:TEST:TGT", "1.0");
	}

	private static List<String> names(List<IVocabulary> vocabularies)
	{
		List<String> names = new ArrayList<String>();
		for (IVocabulary vocabulary : vocabularies)
		{
			Vocabulary v = (Vocabulary) vocabulary;
			// Renders the display name when set, then name, version, URN and status; sorting makes
			// the comparisons independent of the manager's list order.
			names.add((v.getDisplayName() == null ? "" : v.getDisplayName() + "=") + v.getName() + " " + v.getVersion() + " "
					+ v.getVocabURN() + " " + v.getStatus());
		}
		Collections.sort(names);
		return names;
	}

	@Test
	public void vocabulariesAllActiveAndByNameOrUrn() throws Exception
	{
		// SRC 2.0 is inactive, so it appears among all vocabularies but not among the active ones.
		assertEquals(Arrays.asList("SRC 1.0 urn:test:src ACTIVE", "SRC 2.0 urn:test:src INACTIVE", "TGT 1.0 urn:test:tgt ACTIVE"),
				names(manager.getAllVocabularies()));
		assertEquals(Arrays.asList("SRC 1.0 urn:test:src ACTIVE", "TGT 1.0 urn:test:tgt ACTIVE"), names(manager.getActiveVocabularies()));
		assertEquals("SRC 1.0", src.getName() + " " + src.getVersion());
		assertEquals("TGT", tgt.getName());
		// An unknown version gives null, not an exception.
		assertNull(manager.getVocabulary("SRC", "3.0"));
	}

	@Test
	public void theManagersVocabularyLooksConceptsUp() throws Exception
	{
		Concept heart = (Concept) src.getConceptForCode("C1").get(0);
		assertEquals("Heart", heart.getDescription());
		assertEquals(2, heart.getPresentation().size());
	}

	@Test
	public void configuredVocabulariesWithDisplayNames() throws Exception
	{
		// Display names come from the keys of the configured vocabularies file; a file with values
		// not in the expected form raises the VocabularyException below.
		System.setProperty("configured.vocabs.file", "target/test-classes/vocab/configuredVocabs.properties");
		assertEquals(Arrays.asList("Source=SRC 1.0 urn:test:src ACTIVE", "Target=TGT 1.0 urn:test:tgt ACTIVE"),
				names(manager.getConfiguredVocabularies()));
		System.setProperty("configured.vocabs.file", "target/test-classes/vocab/badConfiguredVocabs.properties");
		try
		{
			manager.getConfiguredVocabularies();
			fail();
		}
		catch (VocabularyException e)
		{
			assertEquals("The property value configured is not as expected", e.getMessage());
		}
	}

	@Test
	public void conceptDetailsAndAVocabularysConcepts() throws Exception
	{
		// C3 yields no concept and is left out rather than causing an error.
		assertEquals(Arrays.asList("C1:Heart:SRC", "C2:Lung:SRC"), codes(manager.getConceptDetails(Arrays.asList("C1", "C2", "C3"), src)));
		// When no code yields a concept the result is null, not an empty list.
		assertNull(manager.getConceptDetails(Arrays.asList("C9"), src));
		// Two separate lookups of C1 compare equal, so concepts compare by content.
		assertEquals(manager.getConceptDetails(Arrays.asList("C1"), src).get(0), manager.getConceptDetails(Arrays.asList("C1"), src).get(0));
		assertEquals(Arrays.asList("T1:Cor:TGT", "T2:Cardia:TGT"), codes(manager.getVocabularyConcepts("TGT", "1.0")));
	}

	@Test
	public void mappedConceptsKeyedBySourceCodeAndSourcesOfATarget() throws Exception
	{
		Map<String, List<IConcept>> mapped = manager.getMappedConcepts(manager.getConceptDetails(Arrays.asList("C1", "C2", "C5"), src), tgt);
		// C5 has no mapping into TGT and gets no key; the TreeSet sorts the keys for a stable
		// comparison.
		assertEquals("[C1, C2]", new java.util.TreeSet<String>(mapped.keySet()).toString());
		assertEquals(Arrays.asList("T2:Cardia:TGT", "T1:Cor:TGT"), codes(mapped.get("C1")));
		assertEquals(Arrays.asList("T2:Cardia:TGT"), codes(mapped.get("C2")));

		IConcept cardia = manager.getConceptDetails(Arrays.asList("T2"), tgt).get(0);
		assertEquals(Arrays.asList("C1:Heart:SRC", "C2:null:SRC"), codes(manager.getSrcConceptsForTarget(cardia, "mapsTo", src)));
		// An association name with no links into the target gives null.
		assertNull(manager.getSrcConceptsForTarget(cardia, "hasPart", src));
	}

	@Test
	public void searchThenTheFollowUpCall() throws Exception
	{
		// active concepts only, sorted by entity description
		assertEquals(Arrays.asList("C1:Heart:SRC", "C2:null:SRC"), codes(manager.searchConcept("heart", src)));
		// The first follow-up call after a search returns an empty list and the next one returns
		// null, so these two lines depend on their order.
		assertTrue(manager.getMoreSearchedConcept("heart", src).isEmpty());
		assertNull(manager.getMoreSearchedConcept("heart", src));
	}

	@Test
	public void conceptTreeForwardAndBackward() throws Exception
	{
		// SRC 2.0, listed first, has a C4 of its own; SRC 1.0's tree reaches its own C4
		assertEquals(Arrays.asList("T2:Cardia:TGT", "T1:Cor:TGT", "C2:null:SRC", "C4:Heart valve:SRC"),
				codes(manager.getConceptTree(true, 1, "C1", src)));
		// Depth 2 adds C5, reached through C4.
		assertEquals(Arrays.asList("T2:Cardia:TGT", "T1:Cor:TGT", "C2:null:SRC", "C4:Heart valve:SRC", "C5:Cusp:SRC"),
				codes(manager.getConceptTree(true, 2, "C1", src)));
		// Going backward from C5 climbs to C4 and then C1; C1 has nothing above it, so its
		// backward tree is empty.
		assertEquals(Arrays.asList("C4:Heart valve:SRC", "C1:Heart:SRC"), codes(manager.getConceptTree(false, 2, "C5", src)));
		assertTrue(manager.getConceptTree(false, 2, "C1", src).isEmpty());
	}
}
