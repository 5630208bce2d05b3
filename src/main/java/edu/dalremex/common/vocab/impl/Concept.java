package edu.dalremex.common.vocab.impl;

import edu.dalremex.common.vocab.IConcept;
import edu.dalremex.common.vocab.IDefinition;
import edu.dalremex.common.vocab.IPresentation;
import edu.dalremex.common.vocab.IProperty;
import edu.dalremex.common.vocab.IVocabulary;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Getters return null until the first add call, so a concept with no presentations, properties or
 * definitions reports null rather than an empty list.
 */
public class Concept implements IConcept {

	private String code;

	private String description;

	private List<IProperty> properties = null;

	private List<IPresentation> presentations = null;

	private List<IDefinition> definitions = null;

	private IVocabulary vocabulary = null;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public List<IDefinition> getDefinition() {
		return definitions;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public List<IPresentation> getPresentation() {
		return presentations;
	}

	public List<IProperty> getProperty() {
		return properties;
	}

	/**
	 * Creates the list lazily on first use. Repeated adds of the same property are kept as
	 * duplicates.
	 */
	public void addProperty(IProperty property) {
		if (properties == null)
			properties = new ArrayList<IProperty>();
		properties.add(property);
	}

	public void addPresentation(IPresentation presentation) {
		if (presentations == null)
			presentations = new ArrayList<IPresentation>();
		presentations.add(presentation);
	}

	public void addDefinition(IDefinition definition) {
		if (definitions == null)
			definitions = new ArrayList<IDefinition>();
		definitions.add(definition);
	}

	public IVocabulary getVocabulary() {
		return vocabulary;
	}

	public void setVocabulary(IVocabulary vocabulary) {
		this.vocabulary = vocabulary;
	}

	/**
	 * Two concepts are equal only when code, description, vocabulary (name, version and URN),
	 * presentations and properties all match. List order is ignored because the lists are compared
	 * by size and containsAll.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean isEqual = false;
		if (obj instanceof Concept) {
			Concept other = (Concept) obj;
			if (this.getCode().equals(other.getCode())
					&& this.getDescription().equals(other.getDescription())
					&& ((Vocabulary) this.getVocabulary()).equals((Vocabulary) other
							.getVocabulary())) {
				// A concept with no presentations equals only one that has none either, as for
				// properties below.
				if (this.getPresentation() == null ? other.getPresentation() == null : other.getPresentation() != null
						&& this.getPresentation().size() == other.getPresentation().size()) {
					// checking that if the contained Lists are equal
					if (this.getPresentation() == null || this.getPresentation().containsAll(
							other.getPresentation())) {
						// When either side has no properties or the sizes differ, isEqual stays
						// false unless both have none.
						if (this.getProperty() != null) {
							if (other.getProperty() != null && this.getProperty().size() == other
									.getProperty().size()) {
								if (this.getProperty().containsAll(
										other.getProperty()))
									isEqual = true;
								else {
									isEqual = false;
								}
							} 
						} 
						// Get property is null means no related term and hence no property
						else {
							isEqual = other.getProperty() == null;
						}
					} else
						isEqual = false;
				}
			}
		}
		return isEqual;
	}

	/**
	 * Equal concepts share code and description, so they share this hash.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(code, description);
	}
}
