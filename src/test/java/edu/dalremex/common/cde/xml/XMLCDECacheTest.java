/*
 * Tests the JAXB binding of the CDE cache classes. One test unmarshals a cache file and checks it
 * through a one-line summary. It then marshals the cache back, checks the written XML, and rereads
 * it to the same summary. The other test builds a cache through ObjectFactory and validates it
 * twice. Validation passes with one named entry, then fails with a missing-name event once a
 * nameless entry is added.
 */
package edu.dalremex.common.cde.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.ValidationEvent;

import org.junit.Test;

/**
 * Job 8: a CDE cache file read, written and validated through JAXB.
 */
public class XMLCDECacheTest
{
	private final JAXBContext context;

	public XMLCDECacheTest() throws Exception
	{
		// The context path is the package name, so JAXB finds the bound classes through that
		// package.
		context = JAXBContext.newInstance("edu.dalremex.common.cde.xml");
	}

	/**
	 * Flattens a cache into its lazy flag and refresh time, then one bracket per entry with name,
	 * cache flag and lazy flag. The test file gives "true 30 [Gender true false] [Race false
	 * true]".
	 */
	private static String describe(XMLCDECache cache)
	{
		StringBuilder text = new StringBuilder(cache.isLazyLoading() + " " + cache.getRefreshTime());
		for (Object entry : cache.getXMLCDE())
		{
			// The cast is needed because the entries come back typed as Object.
			XMLCDE cde = (XMLCDE) entry;
			text.append(" [").append(cde.getName()).append(" ").append(cde.isCache()).append(" ").append(cde.isLazyLoading()).append("]");
		}
		return text.toString();
	}

	@Test
	public void cacheFileReadsWritesBackAndReadsTheSame() throws Exception
	{
		// Reads the copy under target/test-classes, so the build must copy the test resources
		// there first.
		XMLCDECache cache = (XMLCDECache) context.createUnmarshaller().unmarshal(new File("target/test-classes/cde/cache.xml"));
		assertEquals("true 30 [Gender true false] [Race false true]", describe(cache));

		ByteArrayOutputStream written = new ByteArrayOutputStream();
		context.createMarshaller().marshal(cache, written);
		// The exact text checks that both flags are written as attributes and the name as a child
		// element.
		assertTrue(written.toString(), written.toString().contains("<XMLCDE cache=\"true\" lazyLoading=\"false\"><name>Gender</name></XMLCDE>"));
		XMLCDECache reread = (XMLCDECache) context.createUnmarshaller().unmarshal(new ByteArrayInputStream(written.toByteArray()));
		// Comparing summaries makes any field lost in the round trip show up as a string
		// difference.
		assertEquals(describe(cache), describe(reread));
	}

	@Test
	public void validationRefusesAnEntryWithoutItsName() throws Exception
	{
		ObjectFactory factory = new ObjectFactory();
		XMLCDECache cache = factory.createXMLCDECache();
		XMLCDE entry = factory.createXMLCDE();
		entry.setName("Gender");
		cache.getXMLCDE().add(entry);
		javax.xml.bind.Validator validator = context.createValidator();
		assertTrue(validator.validate(cache));

		XMLCDE nameless = factory.createXMLCDE();
		cache.getXMLCDE().add(nameless);
		final List<String> events = new ArrayList<String>();
		// The handler returns the result of add, which is true, so validation goes on and every
		// event is collected.
		validator.setEventHandler((ValidationEvent event) -> events.add(event.getMessage()));
		assertFalse(validator.validate(cache));
		// Passing the gathered messages to assertTrue shows them when the check fails.
		assertTrue(events.toString(), events.toString().contains("\"Name\" is missing"));
	}
}
