package edu.dalremex.common.idp;

import edu.dalremex.common.idp.exceptions.ApplicationException;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Properties;

/**
 * The Class PropertiesFile.
 */
public class PropertiesFile
{
	
	/** The properties. */
	private static Properties properties = new Properties();
	
	/**
	 * Gets the value.
	 *
	 * @param key the key
	 * @return the value
	 */
	public static String getValue(String key)
	{
		// Returns null for a missing key; parsing "timer.delay" as a long then fails when the
		// timer is set up.
		return properties.getProperty(key);
	}
	
	/**
	 * Loads IdP.properties from the classpath.
	 *
	 * @throws ApplicationException the application exception
	 */
	public static void init() throws ApplicationException
	{
		try
		{
			// getResourceAsStream returns null if IdP.properties is not on the classpath; load
			// then throws NullPointerException, which the IOException catch does not handle.
			properties.load(PropertiesFile.class.getResourceAsStream("/IdP.properties"));
		}
		catch (IOException e)
		{
			Object[] arguments = new Object[]
			                                { "reading",
					" Property file", e.getMessage() };
			throw new ApplicationException(MessageFormat
					.format(
							"Exception occured while {0} of {1} due to {2}", arguments),
							e);
		}
	}
}
