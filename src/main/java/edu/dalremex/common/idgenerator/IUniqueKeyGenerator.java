package edu.dalremex.common.idgenerator;

/**
 * Unique key generator.
 *
 */
public interface IUniqueKeyGenerator {

	/**
	 * Generate a unique key.
	 * @return - generated unique key,
	 */
	public String getKey();
}
