/*
 * Stand-in for the LexBIG terminology service, which no registry serves: only what the vocabulary
 * interface calls, computed on the coding schemes loaded from the terminology file that the LexBIG
 * configuration (system property LG_CONFIG_FILE) names.
 */
package org.LexGrid.concepts;

import org.LexGrid.commonTypes.Property;

/**
 * A designation of an entity.
 */
public class Presentation extends Property {

	public Presentation(String propertyId, String property, String text, boolean isPreferred) {
		super(propertyId, property, text, isPreferred);
	}
}
