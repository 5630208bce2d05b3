/*
 * Stand-in for the LexBIG terminology service, which no registry serves: only what the vocabulary
 * interface calls, computed on the coding schemes loaded from the terminology file that the LexBIG
 * configuration (system property LG_CONFIG_FILE) names.
 */
package org.LexGrid.concepts;

import java.util.ArrayList;
import java.util.List;

import org.LexGrid.commonTypes.Property;
import org.LexGrid.commonTypes.Text;

/**
 * An entity (concept) of a coding scheme, with its presentations, properties and definitions.
 */
public class CodedEntry {

	private final String conceptCode;

	private final Text entityDescription;

	private final boolean isActive;

	private final List<Presentation> presentations = new ArrayList<Presentation>();

	private final List<Property> conceptProperties = new ArrayList<Property>();

	private final List<Property> definitions = new ArrayList<Property>();

	public CodedEntry(String conceptCode, String entityDescription, boolean isActive) {
		this.conceptCode = conceptCode;
		this.entityDescription = new Text(entityDescription);
		this.isActive = isActive;
	}

	public String getConceptCode() {
		return conceptCode;
	}

	public Text getEntityDescription() {
		return entityDescription;
	}

	public boolean getIsActive() {
		return isActive;
	}

	public void addPresentation(Presentation presentation) {
		presentations.add(presentation);
	}

	public void addConceptProperty(Property property) {
		conceptProperties.add(property);
	}

	public void addDefinition(Property definition) {
		definitions.add(definition);
	}

	public Presentation[] getPresentation() {
		return presentations.toArray(new Presentation[0]);
	}

	public Presentation getPresentation(int index) {
		return presentations.get(index);
	}

	public int getPresentationCount() {
		return presentations.size();
	}

	public Property getConceptProperty(int index) {
		return conceptProperties.get(index);
	}

	public int getConceptPropertyCount() {
		return conceptProperties.size();
	}

	public Property getDefinition(int index) {
		return definitions.get(index);
	}

	public int getDefinitionCount() {
		return definitions.size();
	}
}
