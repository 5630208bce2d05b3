package edu.dalremex.common.idp;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: a csm and a clinportal database of their own on the local MariaDB, made from the
 * shipped schema and the Oracle stand-in's SQL, and an IdPConfigure.xml pointing at them in a
 * folder that app.propertiesDir names.
 */
public class IdPTestDatabases
{
	private static final String SERVER = "jdbc:mariadb://127.0.0.1:3306/";

	public final String csm;
	public final String clinportal;

	/**
	 * @param clinportalPort the port of the clinportal application in IdPConfigure.xml
	 */
	public IdPTestDatabases(String clinportalPort) throws Exception
	{
		// The nanoTime suffix gives each instance its own database names, so tests share no rows.
		// The names go unquoted into SQL and must stay plain identifiers.
		String suffix = Long.toString(System.nanoTime());
		csm = "idp_csm_" + suffix;
		clinportal = "idp_clinportal_" + suffix;
		create(csm, "csm.sql");
		create(clinportal, "clinportal.sql");
		Path dir = Files.createTempDirectory("idp");
		// Files registered for deleteOnExit are removed in reverse order, so the XML file goes
		// before its folder and the folder is empty when removed.
		dir.toFile().deleteOnExit();
		File xml = dir.resolve("IdPConfigure.xml").toFile();
		xml.deleteOnExit();
		Files.writeString(xml.toPath(), "<applications>" + application("csm", csm, "3306", null)
				+ application("hostapp", clinportal, "3306", "ClinportalIdPObject")
				+ application("clinportal", clinportal, clinportalPort, "ClinportalIdPObject")
				+ "</applications>");
		// Global property: every later ParseIdPXML initialisation reads this folder, so each new
		// instance redirects all readers.
		System.setProperty("app.propertiesDir", dir.toString());
	}

	/**
	 * @return an application element; with a populate class, the clinportal classes' user table
	 *         info (the insert/update class is the clinportal one unless given after a comma)
	 */
	public static String application(String name, String db, String port, String classes)
	{
		// Values are joined in unescaped inside single quotes, so they must not hold quotes or XML
		// markup.
		String xml = "<application name='" + name + "'><database type='oracle' driverURL='oracle.jdbc.driver.OracleDriver'"
				+ " name='" + db + "' host='127.0.0.1' port='" + port + "' userName='root' password=''/>";
		if (classes != null)
		{
			// The clinportal insert/update class is appended, so names[1] is that class unless the
			// caller gave a second name. Example: "A" gives [A, InsertUpdateIdPObject]; "A,B"
			// gives [A, B, InsertUpdateIdPObject].
			String[] names = (classes + ",edu.dalremex.common.idpInterface.impl.clinportal.InsertUpdateIdPObject").split(",");
			xml += "<applicationUserTableInfo tableName='CATISSUE_USER' sequenceName='CATISSUE_USER_SEQ'>"
					+ "<populateIdPObjectClass name='edu.dalremex.common.idpInterface.impl.clinportal." + names[0] + "'/>"
					+ "<insertUpdateIdPObjectClass name='" + names[1] + "'/></applicationUserTableInfo>";
		}
		return xml + "</application>";
	}

	private static void create(String db, String schema) throws Exception
	{
		// The database is created over a connection with no database selected.
		try (Connection con = DriverManager.getConnection(SERVER, "root", ""); Statement st = con.createStatement())
		{
			st.execute("create database " + db);
		}
		try (Connection con = DriverManager.getConnection(SERVER + db, "root", ""); Statement st = con.createStatement())
		{
			// to_date.sql runs as a single statement on a connection that is not in Oracle mode,
			// before the schema.
			st.execute(Files.readString(Paths.get("stubs/sql/to_date.sql")));
		}
		try (Connection con = connect(db); Statement st = con.createStatement())
		{
			// The schema is split on semicolons, so no statement in it may hold a semicolon inside
			// a literal or body.
			for (String sql : Files.readString(Paths.get("src/main/resources/sql", schema)).split(";"))
			{
				// Pieces holding only comments or whitespace, such as the text after the last
				// semicolon, are skipped. A comment inside a statement stays in it.
				if (!sql.replaceAll("--.*", "").isBlank())
				{
					st.execute(sql);
				}
			}
		}
	}

	/**
	 * @return a connection to the database in Oracle mode
	 */
	public static Connection connect(String db) throws SQLException
	{
		// The Oracle sql_mode is set per session, so every helper connection to a test database
		// runs in it.
		return DriverManager.getConnection(SERVER + db + "?sessionVariables=sql_mode=ORACLE", "root", "");
	}

	/**
	 * Runs a statement with its parameter values.
	 */
	public static void update(String db, String sql, Object... values) throws SQLException
	{
		try (Connection con = connect(db); PreparedStatement st = con.prepareStatement(sql))
		{
			for (int i = 0; i < values.length; i++)
			{
				// JDBC parameter indexes start at 1.
				st.setObject(i + 1, values[i]);
			}
			st.executeUpdate();
		}
	}

	/**
	 * @return every row of the query, each column as text
	 */
	public static List<List<String>> rows(String db, String sql) throws SQLException
	{
		List<List<String>> rows = new ArrayList<List<String>>();
		try (Connection con = connect(db); Statement st = con.createStatement(); ResultSet rs = st.executeQuery(sql))
		{
			while (rs.next())
			{
				List<String> row = new ArrayList<String>();
				// Every column is read as text, so numbers compare as strings like "1" and SQL
				// NULL becomes null.
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
				{
					row.add(rs.getString(i));
				}
				rows.add(row);
			}
		}
		return rows;
	}

	/**
	 * A CSM user 1 (jdoe) whose e-mail address and password changed, and the same user in
	 * clinportal with the old ones and its related objects.
	 */
	public void addChangedUser() throws SQLException
	{
		update(csm, "insert into csm_user values (?, ?, ?, ?, ?, ?, ?)", 1, "jdoe", "Jane", "Doe", "jane.new@example.org",
				java.sql.Date.valueOf("2020-01-15"), "newSecret1");
		update(clinportal, "insert into CATISSUE_INSTITUTION values (CATISSUE_INSTITUTION_SEQ.nextval, ?)", "Institute");
		update(clinportal, "insert into CATISSUE_DEPARTMENT values (CATISSUE_DEPARTMENT_SEQ.nextval, ?)", "Pathology");
		update(clinportal, "insert into CATISSUE_CANCER_RESEARCH_GROUP values (CATISSUE_CANCER_RES_GRP_SEQ.nextval, ?)", "Group A");
		update(clinportal, "insert into CATISSUE_ADDRESS values (CATISSUE_ADDRESS_SEQ.nextval, ?, ?, ?, ?, ?, ?, ?)",
				"1 Main St, Suite 2", "Halifax", "NS", "Canada", "B3H", "555-0100", "555-0101");
		// The id values of 1 rely on each new sequence giving 1 to the single rows inserted just
		// above.
		update(clinportal, "insert into CATISSUE_USER values (CATISSUE_USER_SEQ.nextval, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", "jdoe",
				"Jane", "Doe", java.sql.Date.valueOf("2020-01-15"), "jane@example.org", 1, 1, 1, 1, 1, "Active", 0);
		update(clinportal, "insert into catissue_password values (CATISSUE_PASSWORD_SEQ.nextval, ?, ?, ?)", "oldSecret",
				java.sql.Date.valueOf("2020-01-15"), 1);
	}

	public void drop() throws SQLException
	{
		try (Connection con = DriverManager.getConnection(SERVER, "root", ""); Statement st = con.createStatement())
		{
			// "if exists" keeps drop from failing for a database that was never created.
			st.execute("drop database if exists " + csm);
			st.execute("drop database if exists " + clinportal);
		}
	}
}
