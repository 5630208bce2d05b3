/*
 * Checks that both key sources give version 4 UUID text and that two calls in a row differ. The
 * text is lowercase hex in 8-4-4-4-12 groups, with 4 as the version digit and 8, 9, a or b as the
 * variant digit.
 */
package edu.dalremex.common.idgenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import edu.dalremex.common.util.global.UniqueIDGenerator;

import org.junit.Test;

public class KeyGeneratorsTest
{
	private static final String UUID_TEXT = "[0-9a-f]{8}-[0-9a-f]{4}-4[0-9a-f]{3}-[89ab][0-9a-f]{3}-[0-9a-f]{12}";

	@Test
	public void uuidKeyGeneratorGivesDistinctUuidTexts()
	{
		IUniqueKeyGenerator generator = new UUIDKeyGenerator();
		String first = generator.getKey();
		assertTrue(first.matches(UUID_TEXT));
		assertNotEquals(first, generator.getKey());
	}

	@Test
	public void uniqueIdGeneratorGivesDistinctUuidTexts()
	{
		String first = UniqueIDGenerator.getUniqueID();
		// 36 is 32 hex digits plus 4 hyphens.
		assertEquals(36, first.length());
		assertTrue(first.matches(UUID_TEXT));
		assertNotEquals(first, UniqueIDGenerator.getUniqueID());
	}
}
