package edu.dalremex.common.idp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import edu.dalremex.common.idp.exceptions.DBException;
import edu.dalremex.common.idp.utility.QueueOperation;
import edu.dalremex.common.idp.utility.Utility;

import java.net.ServerSocket;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/**
 * Job 3's failure path: when clinportal cannot be reached, the QUEUE row keeps the failed
 * connection as its error message and a growing try count, and a row at the try limit is no
 * longer taken; a failed statement leaves its own error.
 */
public class IdPQueueRetryTest
{
	private IdPTestDatabases databases;

	/**
	 * Creates the databases with clinportal at the port, starts as IdPManager does (without its
	 * timer), and queues the changed user.
	 */
	private void start(String clinportalPort) throws Exception
	{
		databases = new IdPTestDatabases(clinportalPort);
		databases.addChangedUser();
		ParseIdPXML.getInstance().intialzeXMLMap();
		PropertiesFile.init();
		QueueOperation.addObjectIntoQueue(QueueOperation.getDefaultQueue(Utility.getCsmUser("1"), "hostapp"));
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
	public void unreachableClinportalKeepsItsRowUntilTheTryLimit() throws Exception
	{
		int closedPort;
		try (ServerSocket socket = new ServerSocket(0))
		{
			closedPort = socket.getLocalPort();
		}
		start(Integer.toString(closedPort));
		IdPTimerTask task = new IdPTimerTask();

		task.run();
		List<String> row = queueRow();
		assertEquals("hostapp", row.get(0));
		assertEquals("clinportal", row.get(1));
		assertEquals("0", row.get(2));
		assertEquals("n", row.get(3));
		assertTrue(row.get(4), row.get(4).contains("Connot Establish the Connection"));

		for (String tries : new String[] {"1", "2", "3", "3"})
		{
			task.run();
			assertEquals(tries, queueRow().get(2));
		}
		assertEquals("3", PropertiesFile.getValue("idp.noOfTries"));
	}

	@Test
	public void failedStatementLeavesItsOwnErrorInTheQueue() throws Exception
	{
		start("3306");
		IdPTestDatabases.update(databases.clinportal, "alter table CATISSUE_ADDRESS drop column FAX_NUMBER");
		new IdPTimerTask().run();
		List<String> row = queueRow();
		assertEquals("clinportal", row.get(1));
		assertTrue(row.get(4), row.get(4).startsWith("Exception occured while insert/update of clinportal due to ")
				&& row.get(4).contains("SQL syntax"));

		try
		{
			Utility.executeQueries(ParseIdPXML.getInstance().getIdPMap().get("csm"), "select no_such_column from QUEUE");
			fail();
		}
		catch (DBException e)
		{
			assertTrue(e.getMessage(), e.getMessage().contains("no_such_column"));
		}
	}
}
