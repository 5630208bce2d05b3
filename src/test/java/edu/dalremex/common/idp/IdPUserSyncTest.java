/*
 * Runs the IdP user sync end to end against throwaway MariaDB databases. Each test gets fresh csm
 * and clinportal databases holding one changed user, queues that user through the manager, and
 * polls the csm QUEUE table until the manager's timer has drained it. It then checks what landed
 * in clinportal, and the After step drops both databases.
 */
package edu.dalremex.common.idp;

import static org.junit.Assert.assertEquals;

import edu.dalremex.common.idp.utility.Utility;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Jobs 1-3: the IdP manager started as a host application starts it, a changed user queued, and
 * the manager's own timer syncing the user into clinportal.
 */
public class IdPUserSyncTest
{
	private IdPTestDatabases databases;

	@Before
	public void createDatabases() throws Exception
	{
		// Passing 3306 makes the clinportal application entry point at the same local server as
		// hostapp.
		databases = new IdPTestDatabases("3306");
		databases.addChangedUser();
	}

	@After
	public void dropDatabases() throws Exception
	{
		databases.drop();
	}

	@Test
	public void queuedUserIsUpdatedInClinportalByTheTimer() throws Exception
	{
		// The Before step has already set app.propertiesDir, so the folder with the generated
		// IdPConfigure.xml is in place when the manager is fetched.
		IdPManager manager = IdPManager.getInstance();
		manager.addUserToQueue("hostapp", Utility.getCsmUser("1"));
		assertEquals(Arrays.asList(Arrays.asList("1", "hostapp", "all", "0", "n", "success")),
				IdPTestDatabases.rows(databases.csm, "select csm_id, source_app_name, target_app_name, no_of_tries, in_use, err_msg from QUEUE"));

		// Polls every 100 ms and gives up after 300 tries, about 30 seconds; the assert below then
		// fails if rows remain.
		for (int i = 0; i < 300 && !IdPTestDatabases.rows(databases.csm, "select id from QUEUE").isEmpty(); i++)
		{
			Thread.sleep(100);
		}
		assertEquals(0, IdPTestDatabases.rows(databases.csm, "select id from QUEUE").size());
		// Only the e-mail address changes; the four foreign keys stay 1 and FIRST_TIME_LOGIN stays
		// 0.
		assertEquals(Arrays.asList(Arrays.asList("jdoe", "jane.new@example.org", "1", "1", "1", "1", "0")),
				IdPTestDatabases.rows(databases.clinportal, "select LOGIN_NAME, EMAIL_ADDRESS, INSTITUTION_ID, DEPARTMENT_ID,"
						+ " CANCER_RESEARCH_GROUP_ID, ADDRESS_ID, FIRST_TIME_LOGIN from CATISSUE_USER"));
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		List<List<String>> passwords = IdPTestDatabases.rows(databases.clinportal,
				"select PASSWORD, to_char(UPDATE_DATE, 'YYYY-MM-DD'), USER_ID from catissue_password order by IDENTIFIER");
		// The old password row is kept, and the new one is added after it, dated today.
		assertEquals(Arrays.asList(Arrays.asList("oldSecret", "2020-01-15", "1"), Arrays.asList("newSecret1", today, "1")), passwords);
		// A single address row shows the sync did not add a second address for the user.
		assertEquals(1, IdPTestDatabases.rows(databases.clinportal, "select IDENTIFIER from CATISSUE_ADDRESS").size());
	}
}
