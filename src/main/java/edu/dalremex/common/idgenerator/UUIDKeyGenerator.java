package edu.dalremex.common.idgenerator;

import java.util.UUID;

/**
 * UUID generator for generating unique key.
 *
 */
public class UUIDKeyGenerator implements IUniqueKeyGenerator {

	/* (non-Javadoc)
	 * @see edu.dalremex.common.idgenerator.IUniqueKeyGenerator#getKey()
	 */
	public String getKey() {
		// Random version 4 UUID, 36-character hyphenated text; no shared state, so no locking.
		return UUID.randomUUID().toString();
	}

}
