package edu.dalremex.common.idp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.dalremex.common.idp.exceptions.DBException;
import edu.dalremex.common.idp.objects.IdPObject;
import edu.dalremex.common.idp.utility.QueueOperation;
import edu.dalremex.common.idp.utility.Utility;
import edu.dalremex.common.idpInterface.IInsertUpdateIdPObject;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Job 3's failure path: an application that cannot be reached keeps a QUEUE row with the error
 * message and a growing try count, and a row at the try limit is no longer taken.
 */
public class IdPQueueRetryTest
{
	/** Insert/update class of the unreachable application: it writes to that application's database. */
	public static class OwnDatabaseInsertUpdate implements IInsertUpdateIdPObject
	{
		public void insertUpdateIdPObject(IdPObject idpObject) throws DBException
		{
			Utility.executeQueries(ParseIdPXML.getInstance().getIdPMap().get("offline"), "select 1 from dual");
		}
	}

	private IdPTestDatabases databases;

	@Before
	public void createDatabases() throws Exception
	{
		databases = new IdPTestDatabases(IdPTestDatabases.application("offline", "offline", "1",
				"ClinportalIdPObject," + OwnDatabaseInsertUpdate.class.getName()));
		databases.addChangedUser();
		// as IdPManager starts, without its timer
		ParseIdPXML.getInstance().intialzeXMLMap();
		PropertiesFile.init();
	}

	@After
	public void dropDatabases() throws Exception
	{
		databases.drop();
	}

	private List<String> queueRow() throws Exception
	{
		List<List<String>> rows = IdPTestDatabases.rows(databases.csm,
				"select source_app_name, target_app_name, no_of_tries, in_use, err_msg from QUEUE");
		assertEquals(1, rows.size());
		return rows.get(0);
	}

	@Test
	public void unreachableApplicationKeepsItsRowUntilTheTryLimit() throws Exception
	{
		QueueOperation.addObjectIntoQueue(QueueOperation.getDefaultQueue(Utility.getCsmUser("1"), "hostapp"));
		IdPTimerTask task = new IdPTimerTask();

		task.run();
		List<String> row = queueRow();
		assertEquals("hostapp", row.get(0));
		assertEquals("offline", row.get(1));
		assertEquals("0", row.get(2));
		assertEquals("n", row.get(3));
		assertTrue(row.get(4), row.get(4).contains("Connot Establish the Connection"));
		// clinportal, which is reachable, got the user all the same
		assertEquals("jane.new@example.org",
				IdPTestDatabases.rows(databases.clinportal, "select EMAIL_ADDRESS from CATISSUE_USER").get(0).get(0));

		for (String tries : new String[] {"1", "2", "3", "3"})
		{
			task.run();
			assertEquals(tries, queueRow().get(2));
		}
		assertEquals("3", PropertiesFile.getValue("idp.noOfTries"));
	}
}
