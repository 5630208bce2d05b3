package edu.dalremex.common.vocab.utility;

/**
 * The vocabulary interface's logger, written to log4j.
 */
public final class Logger {

	private final org.apache.log4j.Logger logger;

	/**
	 * Private so instances come only from getLogger, each wrapping the log4j logger of one class.
	 */
	private Logger(org.apache.log4j.Logger logger) {
		this.logger = logger;
	}

	/**
	 * @param clazz the class that logs
	 * @return the logger of that class
	 */
	public static Logger getLogger(Class<?> clazz) {
		return new Logger(org.apache.log4j.Logger.getLogger(clazz));
	}

	public void debug(Object message) {
		logger.debug(message);
	}

	public void error(Object message) {
		logger.error(message);
	}

	public void error(Object message, Throwable t) {
		logger.error(message, t);
	}
}
