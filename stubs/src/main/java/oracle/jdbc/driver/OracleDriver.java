/*
 * Stand-in for Oracle's JDBC driver: it accepts the jdbc:oracle:thin:@host:port:db URLs the IdP
 * code forms and hands them on to MariaDB Connector/J at jdbc:mariadb://host:port/db, in
 * sql_mode=ORACLE, so that the code's Oracle SQL runs on a local MariaDB server.
 */
package oracle.jdbc.driver;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * JDBC driver for jdbc:oracle:thin:@host:port:db URLs, backed by MariaDB in Oracle mode.
 */
public class OracleDriver implements Driver
{

	/** The URL prefix this driver accepts. */
	private static final String PREFIX = "jdbc:oracle:thin:@";

	/** The driver connections are handed on to. */
	private final Driver mariadb = new org.mariadb.jdbc.Driver();

	static
	{
		try
		{
			DriverManager.registerDriver(new OracleDriver());
		}
		catch (SQLException e)
		{
			throw new ExceptionInInitializerError(e);
		}
	}

	public Connection connect(String url, Properties info) throws SQLException
	{
		if (!acceptsURL(url))
		{
			return null;
		}
		String[] hostPortDb = url.substring(PREFIX.length()).split(":");
		// Only host:port:db is taken. The Oracle driver also accepts forms like
		// @//host:port/service, which throw here.
		if (hostPortDb.length != 3)
		{
			throw new SQLException("Expected " + PREFIX + "host:port:db, got " + url);
		}
		return mariadb.connect("jdbc:mariadb://" + hostPortDb[0] + ":" + hostPortDb[1] + "/" + hostPortDb[2]
				+ "?sessionVariables=sql_mode=ORACLE", info);
	}

	public boolean acceptsURL(String url)
	{
		return url != null && url.startsWith(PREFIX);
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
	{
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion()
	{
		return 1;
	}

	public int getMinorVersion()
	{
		return 0;
	}

	public boolean jdbcCompliant()
	{
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException
	{
		throw new SQLFeatureNotSupportedException();
	}
}
