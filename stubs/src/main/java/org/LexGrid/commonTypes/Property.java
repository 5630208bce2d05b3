/*
 * Stand-in for the LexBIG terminology service, which no registry serves: only what the vocabulary
 * interface calls, computed on the coding schemes loaded from the terminology file that the LexBIG
 * configuration (system property LG_CONFIG_FILE) names.
 */
package org.LexGrid.commonTypes;

/**
 * A property of an entity: a presentation, a definition or another property.
 */
public class Property {

	private final String propertyId;

	private final String property;

	private final Text text;

	private final boolean isPreferred;

	public Property(String propertyId, String property, String text, boolean isPreferred) {
		this.propertyId = propertyId;
		this.property = property;
		this.text = new Text(text);
		this.isPreferred = isPreferred;
	}

	public String getPropertyId() {
		return propertyId;
	}

	public String getProperty() {
		return property;
	}

	public Text getText() {
		return text;
	}

	public Boolean getIsPreferred() {
		return isPreferred;
	}
}
