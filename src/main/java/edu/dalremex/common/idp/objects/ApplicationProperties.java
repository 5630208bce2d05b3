package edu.dalremex.common.idp.objects;

import edu.dalremex.common.idp.exceptions.ApplicationException;
import edu.dalremex.common.idpInterface.IInsertUpdateIdPObject;
import edu.dalremex.common.idpInterface.IPopulateIdpObject;

/**
 * The settings of one application in IdPConfigure.xml.
 */
public class ApplicationProperties
{

	/** The application name. */
	private String applName;

	/** The database type, oracle or mysql. */
	private String dbType;

	/** The JDBC driver class name. */
	private String driverURL;

	/** The database name. */
	private String dbName;

	/** The database host. */
	private String host;

	/** The database port. */
	private String port;

	/** The database user name. */
	private String userName;

	/** The database password. */
	private String password;

	/** The user table name. */
	private String userTableName;

	/** The user table's sequence name. */
	private String sequenceName;

	/** The class name of the application's IPopulateIdpObject. */
	private String populateIdPObjectClass;

	/** The class name of the application's IInsertUpdateIdPObject. */
	private String insertUpdateIdPObjectClass;

	/**
	 * @return the application name
	 */
	public String getApplName()
	{
		return applName;
	}

	/**
	 * @param applName the application name
	 */
	public void setApplName(String applName)
	{
		this.applName = applName;
	}

	/**
	 * @return the database type, oracle or mysql
	 */
	public String getDbType()
	{
		// Only the values equal to the ORACLE and MYSQL constants get a JDBC URL or an id query;
		// any other type leads to an empty URL.
		return dbType;
	}

	/**
	 * @param dbType the database type, oracle or mysql
	 */
	public void setDbType(String dbType)
	{
		this.dbType = dbType;
	}

	/**
	 * @return the JDBC driver class name
	 */
	public String getDriverURL()
	{
		// This holds a driver class name, not a connection URL; the URL is built from type, host,
		// port and database name elsewhere.
		return driverURL;
	}

	/**
	 * @param driverURL the JDBC driver class name
	 */
	public void setDriverURL(String driverURL)
	{
		this.driverURL = driverURL;
	}

	/**
	 * @return the database name
	 */
	public String getDbName()
	{
		return dbName;
	}

	/**
	 * @param dbName the database name
	 */
	public void setDbName(String dbName)
	{
		this.dbName = dbName;
	}

	/**
	 * @return the database host
	 */
	public String getHost()
	{
		return host;
	}

	/**
	 * @param host the database host
	 */
	public void setHost(String host)
	{
		this.host = host;
	}

	/**
	 * @return the database port
	 */
	public String getPort()
	{
		// The port is kept as text and copied into the JDBC URL verbatim, so no range or number
		// check is ever made on it.
		return port;
	}

	/**
	 * @param port the database port
	 */
	public void setPort(String port)
	{
		this.port = port;
	}

	/**
	 * @return the database user name
	 */
	public String getUserName()
	{
		return userName;
	}

	/**
	 * @param userName the database user name
	 */
	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	/**
	 * @return the database password
	 */
	public String getPassword()
	{
		return password;
	}

	/**
	 * @param password the database password
	 */
	public void setPassword(String password)
	{
		this.password = password;
	}

	/**
	 * @return the user table name
	 */
	public String getUserTableName()
	{
		return userTableName;
	}

	/**
	 * @param userTableName the user table name
	 */
	public void setUserTableName(String userTableName)
	{
		this.userTableName = userTableName;
	}

	/**
	 * @return the user table's sequence name
	 */
	public String getSequenceName()
	{
		return sequenceName;
	}

	/**
	 * @param sequenceName the user table's sequence name
	 */
	public void setSequenceName(String sequenceName)
	{
		this.sequenceName = sequenceName;
	}

	/**
	 * @return the class name of the application's IPopulateIdpObject
	 */
	public String getPopulateIdPObjectClass()
	{
		return populateIdPObjectClass;
	}

	/**
	 * @param populateIdPObjectClass the class name of the application's IPopulateIdpObject
	 */
	public void setPopulateIdPObjectClass(String populateIdPObjectClass)
	{
		this.populateIdPObjectClass = populateIdPObjectClass;
	}

	/**
	 * @return the class name of the application's IInsertUpdateIdPObject
	 */
	public String getInsertUpdateIdPObjectClass()
	{
		return insertUpdateIdPObjectClass;
	}

	/**
	 * @param insertUpdateIdPObjectClass the class name of the application's IInsertUpdateIdPObject
	 */
	public void setInsertUpdateIdPObjectClass(String insertUpdateIdPObjectClass)
	{
		this.insertUpdateIdPObjectClass = insertUpdateIdPObjectClass;
	}

	/**
	 * @return a new instance of the populate class the configuration names
	 * @throws ApplicationException if that class cannot be created
	 */
	public IPopulateIdpObject getPopulateIdPObjectClassInterface() throws ApplicationException
	{
		return createInstance(populateIdPObjectClass, IPopulateIdpObject.class);
	}

	/**
	 * @return a new instance of the insert/update class the configuration names
	 * @throws ApplicationException if that class cannot be created
	 */
	public IInsertUpdateIdPObject getInsertUpdateIdPObjectClassInterface() throws ApplicationException
	{
		return createInstance(insertUpdateIdPObjectClass, IInsertUpdateIdPObject.class);
	}

	/**
	 * @param className the class name
	 * @param type the interface the class implements
	 * @return a new instance of the class
	 * @throws ApplicationException if the class cannot be created
	 */
	private <T> T createInstance(String className, Class<T> type) throws ApplicationException
	{
		try
		{
			// The named class must implement the given interface, or asSubclass throws, and must
			// have a no-argument constructor. Every call builds a new instance; nothing is cached.
			return Class.forName(className).asSubclass(type).getDeclaredConstructor().newInstance();
		}
		catch (Exception e)
		{
			// Any failure is wrapped here, including a null class name, a missing class, a wrong
			// type or a constructor that throws, so callers see only ApplicationException.
			throw new ApplicationException("Cannot create " + className + " of application " + applName, e);
		}
	}
}
