/*
 * Stand-in for the LexBIG terminology service, which no registry serves: only what the vocabulary
 * interface calls, computed on the coding schemes loaded from the terminology file that the LexBIG
 * configuration (system property LG_CONFIG_FILE) names.
 */
package org.LexGrid.LexBIG.Utility.Iterators;

import java.util.List;

import org.LexGrid.LexBIG.DataModel.Collections.ResolvedConceptReferenceList;
import org.LexGrid.LexBIG.DataModel.Core.ResolvedConceptReference;
import org.LexGrid.LexBIG.Exceptions.LBException;
import org.LexGrid.LexBIG.Exceptions.LBInvocationException;
import org.LexGrid.LexBIG.Impl.dataAccess.ResourceManager;

/**
 * Walks a resolved node set, one concept or one block at a time.
 */
public class ResolvedConceptReferencesIterator {

	private List<ResolvedConceptReference> references;

	private int position;

	public ResolvedConceptReferencesIterator(List<ResolvedConceptReference> references) {
		this.references = references;
	}

	public boolean hasNext() {
		return references != null && position < references.size();
	}

	public ResolvedConceptReference next() throws LBException {
		return next(1).getResolvedConceptReference(0);
	}

	/**
	 * @param maxToReturn the block size; 0 or less is the configured maximum result size
	 * @return the next block, empty at the end
	 * @throws LBException if the iterator was released
	 */
	public ResolvedConceptReferenceList next(int maxToReturn) throws LBException {
		if (references == null) {
			throw new LBInvocationException("The iterator was released");
		}
		if (maxToReturn <= 0) {
			maxToReturn = ResourceManager.instance().getSystemVariables().getMaxResultSize();
		}
		ResolvedConceptReferenceList block = new ResolvedConceptReferenceList();
		for (int end = Math.min(references.size(), position + maxToReturn); position < end; position++) {
			block.addResolvedConceptReference(references.get(position));
		}
		return block;
	}

	public void release() {
		references = null;
	}
}
