/*
 * Stand-in for the LexBIG terminology service, which no registry serves: only what the vocabulary
 * interface calls, computed on the coding schemes loaded from the terminology file that the LexBIG
 * configuration (system property LG_CONFIG_FILE) names.
 */
package org.LexGrid.LexBIG.Impl.dataAccess;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * The LexBIG configuration: a properties file, named by the system property LG_CONFIG_FILE, with
 * TERMINOLOGY_FILE (the terminology to load, relative to the configuration's folder) and
 * MAX_RESULT_SIZE.
 */
public class ResourceManager {

	private static ResourceManager instance;

	private final String configFile;

	private final File terminologyFile;

	private final int maxResultSize;

	private ResourceManager(String configFile) {
		this.configFile = configFile;
		Properties config = new Properties();
		try (InputStream in = new FileInputStream(configFile)) {
			config.load(in);
		} catch (IOException e) {
			throw new UncheckedIOException("Cannot read the LexBIG configuration " + configFile, e);
		}
		this.terminologyFile = new File(new File(configFile).getAbsoluteFile().getParentFile(),
				config.getProperty("TERMINOLOGY_FILE", "terminology.txt"));
		this.maxResultSize = Integer.parseInt(config.getProperty("MAX_RESULT_SIZE", "1000").trim());
	}

	/**
	 * @return the configuration LG_CONFIG_FILE names, read again when it names another file
	 */
	public static synchronized ResourceManager instance() {
		String configFile = System.getProperty("LG_CONFIG_FILE");
		if (configFile == null) {
			throw new IllegalStateException("The system property LG_CONFIG_FILE names no LexBIG configuration");
		}
		if (instance == null || !instance.configFile.equals(configFile)) {
			instance = new ResourceManager(configFile);
		}
		return instance;
	}

	public File getTerminologyFile() {
		return terminologyFile;
	}

	public SystemVariables getSystemVariables() {
		return new SystemVariables();
	}

	/**
	 * The service's limits.
	 */
	public class SystemVariables {

		public int getMaxResultSize() {
			return maxResultSize;
		}
	}
}
