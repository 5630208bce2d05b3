/*
 * Tests ParseIdPXML against an IdPConfigure.xml written into a fresh temporary directory. It
 * checks three things: application order, the clinportal entry's settings and reflected classes,
 * and the ApplicationException raised for missing class names, an unloadable class or a missing
 * file. ParseIdPXML is a singleton and the directory comes from a system property. Each test
 * therefore sets the property and then calls intialzeXMLMap before reading the map.
 */
package edu.dalremex.common.idp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import edu.dalremex.common.idp.exceptions.ApplicationException;
import edu.dalremex.common.idp.objects.ApplicationProperties;
import edu.dalremex.common.idpInterface.impl.clinportal.ClinportalIdPObject;
import edu.dalremex.common.idpInterface.impl.clinportal.InsertUpdateIdPObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.Test;

/**
 * Job 4: ParseIdPXML's application map and the classes it names.
 */
public class IdPConfigurationTest
{
	@Test
	public void applicationMapHoldsEachApplicationInOrderWithItsClasses() throws Exception
	{
		Path dir = Files.createTempDirectory("idp");
		Files.writeString(dir.resolve("IdPConfigure.xml"), "<applications>"
				+ IdPTestDatabases.application("csm", "csmdb", "3306", null)
				+ IdPTestDatabases.application("clinportal", "clin", "1521", "ClinportalIdPObject")
				+ IdPTestDatabases.application("broken", "clin", "1521", "ClinportalIdPObject,no.such.Class")
				+ "</applications>");
		// The property is JVM-wide, so a later test sees this directory until it sets its own.
		System.setProperty("app.propertiesDir", dir.toString());
		ParseIdPXML.getInstance().intialzeXMLMap();

		// Comparing the key set as a list checks file order, so the map must keep insertion order.
		assertEquals(Arrays.asList("csm", "clinportal", "broken"), Arrays.asList(ParseIdPXML.getInstance().getIdPMap().keySet().toArray()));
		ApplicationProperties clinportal = ParseIdPXML.getInstance().getIdPMap().get("clinportal");
		assertEquals("clinportal", clinportal.getApplName());
		assertEquals("oracle", clinportal.getDbType());
		// The expected URL is in Oracle thin form and ends with the entry's port 1521 and database
		// name clin.
		assertEquals("jdbc:oracle:thin:@127.0.0.1:1521:clin", edu.dalremex.common.idp.utility.Utility.formJDBCDatabaseURL(clinportal));
		assertEquals("CATISSUE_USER", clinportal.getUserTableName());
		assertEquals("CATISSUE_USER_SEQ", clinportal.getSequenceName());
		assertTrue(clinportal.getPopulateIdPObjectClassInterface() instanceof ClinportalIdPObject);
		assertTrue(clinportal.getInsertUpdateIdPObjectClassInterface() instanceof InsertUpdateIdPObject);

		ApplicationProperties csm = ParseIdPXML.getInstance().getIdPMap().get("csm");
		assertNull(csm.getUserTableName());
		try
		{
			csm.getPopulateIdPObjectClassInterface();
			fail();
		}
		catch (ApplicationException e)
		{
			// The csm entry names no populate class, so the null class name makes Class.forName
			// fail. createInstance catches that, and its message concatenates the null as "null".
			assertEquals("Cannot create null of application csm", e.getMessage());
		}
		try
		{
			ParseIdPXML.getInstance().getIdPMap().get("broken").getInsertUpdateIdPObjectClassInterface();
			fail();
		}
		catch (ApplicationException e)
		{
			// The broken entry's second class cannot be loaded, and the resulting
			// ClassNotFoundException is kept as the cause.
			assertTrue(e.getCause() instanceof ClassNotFoundException);
		}
	}

	@Test
	public void missingConfigurationIsAnApplicationException() throws Exception
	{
		// The new directory is empty, so there is no IdPConfigure.xml to parse.
		System.setProperty("app.propertiesDir", Files.createTempDirectory("idp").toString());
		try
		{
			ParseIdPXML.getInstance().intialzeXMLMap();
			fail();
		}
		catch (ApplicationException e)
		{
			// The double space is part of the message text the parser produces.
			assertTrue(e.getMessage(), e.getMessage().startsWith("Exception occured while parsing of  XML due to "));
		}
	}
}
