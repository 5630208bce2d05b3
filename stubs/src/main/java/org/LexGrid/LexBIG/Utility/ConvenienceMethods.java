/*
 * Stand-in for the LexBIG terminology service, which no registry serves: only what the vocabulary
 * interface calls, computed on the coding schemes loaded from the terminology file that the LexBIG
 * configuration (system property LG_CONFIG_FILE) names.
 */
package org.LexGrid.LexBIG.Utility;

import org.LexGrid.LexBIG.DataModel.Collections.ConceptReferenceList;
import org.LexGrid.LexBIG.DataModel.Collections.NameAndValueList;
import org.LexGrid.LexBIG.DataModel.Collections.SortOptionList;
import org.LexGrid.LexBIG.DataModel.Core.ConceptReference;
import org.LexGrid.LexBIG.DataModel.Core.NameAndValue;

/**
 * Builders of the service's parameter objects.
 */
public class ConvenienceMethods {

	public static ConceptReference createConceptReference(String code, String codingScheme) {
		return new ConceptReference(code, codingScheme);
	}

	public static ConceptReferenceList createConceptReferenceList(String code, String codingScheme) {
		return createConceptReferenceList(new String[] {code}, codingScheme);
	}

	public static ConceptReferenceList createConceptReferenceList(String[] codes, String codingScheme) {
		ConceptReferenceList list = new ConceptReferenceList();
		for (String code : codes) {
			list.addConceptReference(createConceptReference(code, codingScheme));
		}
		return list;
	}

	public static NameAndValueList createNameAndValueList(String name) {
		NameAndValue nameAndValue = new NameAndValue();
		nameAndValue.setName(name);
		NameAndValueList list = new NameAndValueList();
		list.addNameAndValue(nameAndValue);
		return list;
	}

	public static SortOptionList createSortOptionList(String[] names) {
		return createSortOptionList(names, null);
	}

	public static SortOptionList createSortOptionList(String[] names, Boolean[] ascending) {
		SortOptionList list = new SortOptionList();
		for (int i = 0; i < names.length; i++) {
			list.addSortOption(names[i], ascending == null ? null : ascending[i]);
		}
		return list;
	}
}
