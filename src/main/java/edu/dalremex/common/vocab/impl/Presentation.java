/*
 * Extends Property with a preferred flag, and treats two presentations as equal when their id,
 * description, name and flag all match.
 */
package edu.dalremex.common.vocab.impl;

import edu.dalremex.common.vocab.IPresentation;

public class Presentation extends Property implements IPresentation {

	private boolean isPreferred;

	public boolean isPreferred() {
		return isPreferred;
	}

	public void setPreferred(boolean isPreferred) {
		this.isPreferred = isPreferred;
	}
	
	@Override
	public boolean equals(Object obj) {
		boolean isEqual = false;
		// A null argument or any non-Presentation object fails this check, so the result stays
		// false.
		if(obj instanceof Presentation) {
			Presentation other = (Presentation) obj;
			if (this.getId().equals(other.getId())
					&& this.getDescription().equals(other.getDescription())
					&& this.getName().equals(other.getName())
					&& this.isPreferred==other.isPreferred) {
				isEqual = true;
			}
		}
		
		return isEqual;
	}
}
