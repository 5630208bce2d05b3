package edu.dalremex.common.idp.logger;

import org.apache.log4j.PropertyConfigurator;
import org.apache.log4j.xml.DOMConfigurator;

/**
 * Logger class that will be useful to log according to the log4j configuration.
 *
 */
public final class Logger {
	/** Defines outstream for Logger class. */
	public static org.apache.log4j.Logger out = org.apache.log4j.Logger
	.getLogger(Logger.class);

	/**
	 * This method will configure log4j settings using the file "log4j.xml".
	 */
	public static void configure() {
		Logger.class.getResource("log4j.xml");
		// Reads log4j.xml as a file path relative to the working directory, not from the
		// classpath.
		DOMConfigurator.configure("log4j.xml");
	}

	/**
	 * Gets the log specific to the Class s supplied.
	 * 
	 * @param s
	 *            class for which logger is to be obtained
	 * 
	 * 
	 */
	public static org.apache.log4j.Logger getLogger(final Class s) {
		return org.apache.log4j.Logger.getLogger(s);
	}

	/**
	 * Default constructor.
	 */
	private Logger() {
	}

	/**
	 * This method will configure log4j settings using default file
	 * "log4j.properties" kept in classpath.
	 */
	@SuppressWarnings("unused")
	private static void configureLogger() {
		// Declared outside the try so the catch can name the file it looked for; if the resource
		// is not found, the text null is appended.
		StringBuffer log4jFile = new StringBuffer();
		try {
			log4jFile.append(Logger.class.getResource("log4j.properties"));
			PropertyConfigurator.configure("log4j.properties");
			out = org.apache.log4j.Logger.getLogger(Logger.class);
		} catch (Exception exp) {
			out.fatal("Logger not configured. Invalid config file "
					+ log4jFile.toString());
		}
	}
}
