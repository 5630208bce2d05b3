package edu.dalremex.common.vocab.impl;

import edu.dalremex.common.vocab.IProperty;

import java.util.Objects;

/**
 * A property of a concept: id, name, description and the preferred flag. Presentations and
 * definitions are properties too.
 */
public class Property implements IProperty {

	private String id;

	private String name;

	private String description;

	private boolean isPreferred;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isPreferred() {
		return isPreferred;
	}

	public void setPreferred(boolean isPreferred) {
		this.isPreferred = isPreferred;
	}

	/**
	 * Properties in Concept.equals are matched through containsAll, which depends on this
	 * comparison of id, name, description and preferred flag.
	 */
	@Override
	public boolean equals(Object obj) {
		// The exact class comparison means a subclass instance never equals a plain Property,
		// which keeps equals symmetric.
		if (obj == null || obj.getClass() != getClass()) {
			return false;
		}
		Property other = (Property) obj;
		return Objects.equals(id, other.id) && Objects.equals(name, other.name)
				&& Objects.equals(description, other.description) && isPreferred == other.isPreferred;
	}

	@Override
	public int hashCode() {
		// isPreferred is left out of the hash. Equal properties still share a hash, because equals
		// compares these fields and more.
		return Objects.hash(id, name, description);
	}
}
