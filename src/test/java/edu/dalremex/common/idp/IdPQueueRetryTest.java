/*
 * Each test builds fresh csm and clinportal databases and loads configuration and properties as
 * the manager would. It then calls IdPTimerTask.run by hand, so each sync pass happens exactly
 * when the test asks. The single QUEUE row is read back as text: source, target, tries, in-use
 * flag and error message. The databases field is shared with the @After method, so a test must
 * assign it before anything can fail.
 */
package edu.dalremex.common.idp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import edu.dalremex.common.idp.exceptions.DBException;
import edu.dalremex.common.idp.objects.IdPObject;
import edu.dalremex.common.idp.objects.Queue;
import edu.dalremex.common.idp.utility.QueueOperation;
import edu.dalremex.common.idp.utility.Utility;
import edu.dalremex.common.idpInterface.impl.clinportal.ClinportalIdPObject;
import edu.dalremex.common.idpInterface.impl.clinportal.InsertUpdateIdPObject;

import gov.nih.nci.security.authorization.domainobjects.User;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/**
 * Jobs 2 and 3's failure paths: when clinportal cannot be reached, the QUEUE row keeps the failed
 * connection as its error message and a growing try count, and a row at the try limit is no
 * longer taken; a failed statement leaves its own error and rolls back what it changed; an
 * unknown source application is recorded, not fatal; a MySQL csm database takes QUEUE rows.
 */
public class IdPQueueRetryTest
{
	/**
	 * Set by start or by the test itself; dropDatabases reads it after every test.
	 */
	private IdPTestDatabases databases;

	/**
	 * Creates the databases with clinportal at the port, starts as IdPManager does (without its
	 * timer), and queues the changed user.
	 */
	private void start(String clinportalPort) throws Exception
	{
		databases = new IdPTestDatabases(clinportalPort);
		databases.addChangedUser();
		// The application map must be loaded before queuing, since the QUEUE row is written to the
		// csm database it names.
		ParseIdPXML.getInstance().intialzeXMLMap();
		PropertiesFile.init();
		// Queues CSM user 1 with hostapp as the source, as a host application would.
		QueueOperation.addObjectIntoQueue(QueueOperation.getDefaultQueue(Utility.getCsmUser("1"), "hostapp"));
	}

	@After
	public void dropDatabases() throws Exception
	{
		databases.drop();
	}

	private List<String> queueRow() throws Exception
	{
		// Reads every column as a string, so counts and flags compare as text such as "0" and "n".
		List<List<String>> rows = IdPTestDatabases.rows(databases.csm,
				"select source_app_name, target_app_name, no_of_tries, in_use, err_msg from QUEUE");
		// Exactly one row is required, so a duplicated or lost queue row fails the test here.
		assertEquals(1, rows.size());
		return rows.get(0);
	}

	@Test
	public void unreachableClinportalKeepsItsRowUntilTheTryLimit() throws Exception
	{
		int closedPort;
		// Binding port 0 picks a free port, and closing the socket leaves a port nothing listens
		// on, so the clinportal connection is refused.
		try (ServerSocket socket = new ServerSocket(0))
		{
			closedPort = socket.getLocalPort();
		}
		start(Integer.toString(closedPort));
		IdPTimerTask task = new IdPTimerTask();

		// After the first failed pass, the row targets clinportal with tries still 0, in_use back
		// to n and the connection error stored.
		task.run();
		List<String> row = queueRow();
		assertEquals("hostapp", row.get(0));
		assertEquals("clinportal", row.get(1));
		assertEquals("0", row.get(2));
		assertEquals("n", row.get(3));
		assertTrue(row.get(4), row.get(4).contains("Connot Establish the Connection"));

		// Later passes raise the count to 1, 2 and 3. The fourth pass leaves it at 3, because a
		// row at the limit is no longer taken.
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
		// Dropping FAX_NUMBER makes the clinportal address statement fail during the pass.
		IdPTestDatabases.update(databases.clinportal, "alter table CATISSUE_ADDRESS drop column FAX_NUMBER");
		new IdPTimerTask().run();
		List<String> row = queueRow();
		assertEquals("clinportal", row.get(1));
		assertTrue(row.get(4), row.get(4).startsWith("Exception occured while insert/update of clinportal due to ")
				&& row.get(4).contains("SQL syntax"));
		// popup takes the row. Setting new tries and message and calling updateQOnException must
		// write them back onto that same row.
		Queue queue = QueueOperation.popup();
		queue.setNoOfTries(1);
		queue.setErrMsg("Exception occured while insert of clinportal due to Data too long, 1 row");
		QueueOperation.updateQOnException(queue);
		row = queueRow();
		assertEquals(Arrays.asList("1", queue.getErrMsg()), Arrays.asList(row.get(2), row.get(4)));
		// A single id after the update shows that updateQOnException changed the row in place
		// rather than adding one.
		assertEquals(1, Utility.executeQueries(ParseIdPXML.getInstance().getIdPMap().get("csm"), "SELECT id FROM QUEUE").size());

		try
		{
			Utility.executeQueries(ParseIdPXML.getInstance().getIdPMap().get("csm"), "select no_such_column from QUEUE");
			fail();
		}
		catch (DBException e)
		{
			// The DBException carries the database's message, which names the bad column.
			assertTrue(e.getMessage(), e.getMessage().contains("no_such_column"));
		}
	}

	@Test
	public void unknownSourceApplicationStaysQueuedWithItsError() throws Exception
	{
		start("3306");
		// Renames the source to an application absent from the map before the pass runs.
		IdPTestDatabases.update(databases.csm, "update QUEUE set source_app_name = ?", "nosuchapp");
		new IdPTimerTask().run();
		List<String> row = queueRow();
		// The row keeps target all, its tries rise to 1 and in_use returns to n.
		assertEquals(Arrays.asList("nosuchapp", "all", "1", "n"), row.subList(0, 4));
		assertTrue(row.get(4), row.get(4).contains("appProperty"));
	}

	@Test
	public void clinportalTakesAUserWithoutADepartmentAndKeepsNothingOfAFailedUpdate() throws Exception
	{
		start("3306");
		IdPObject user = new ClinportalIdPObject().populateIdpObject(Utility.getCsmUser("1"));
		// Without the department entry, the clinportal insert must still succeed and store a null
		// DEPARTMENT_ID.
		user.getObjectMap().remove("department");
		new InsertUpdateIdPObject().insertUpdateIdPObject(user);
		assertEquals(Arrays.asList(Arrays.asList("jane.new@example.org", "1", null)),
				IdPTestDatabases.rows(databases.clinportal, "select EMAIL_ADDRESS, INSTITUTION_ID, DEPARTMENT_ID from CATISSUE_USER"));

		user.getObjectMap().get("institution").setName("New Institute");
		// Renaming the institution, then dropping START_DATE, makes the user update fail after the
		// institution change was made.
		IdPTestDatabases.update(databases.clinportal, "alter table CATISSUE_USER drop column START_DATE");
		try
		{
			new InsertUpdateIdPObject().insertUpdateIdPObject(user);
			fail();
		}
		catch (DBException e)
		{
			assertTrue(e.getMessage(), e.getMessage().contains("START_DATE"));
		}
		// The institution keeps its old name, so the earlier change was rolled back with the
		// failed update.
		assertEquals(Arrays.asList(Arrays.asList("Institute")), IdPTestDatabases.rows(databases.clinportal, "select NAME from CATISSUE_INSTITUTION"));
	}

	@Test
	public void mysqlCsmDatabaseTakesAQueueRow() throws Exception
	{
		databases = new IdPTestDatabases("3306");
		// Overwrites the configuration so csm alone is described, now with database type mysql and
		// a MariaDB driver.
		Files.writeString(Paths.get(System.getProperty("app.propertiesDir"), "IdPConfigure.xml"),
				"<applications><application name='csm'><database type='mysql' driverURL='org.mariadb.jdbc.Driver' name='"
						+ databases.csm + "?permitMysqlScheme' host='127.0.0.1' port='3306' userName='root' password=''/></application></applications>");
		ParseIdPXML.getInstance().intialzeXMLMap();
		User user = new User();
		// Only the user id is set; queuing needs nothing else from the user.
		user.setUserId(1L);
		QueueOperation.addObjectIntoQueue(QueueOperation.getDefaultQueue(user, "hostapp"));
		// A default queue row has target all, 0 tries, in_use n and success as its message.
		assertEquals(Arrays.asList("hostapp", "all", "0", "n", "success"), queueRow());
		// The row's update_date is today's date.
		assertEquals(1, IdPTestDatabases.rows(databases.csm, "select id from QUEUE where update_date = current_date").size());
	}
}
