package edu.dalremex.common.vocab.handler;

import edu.dalremex.common.vocab.IVocabulary;
import edu.dalremex.common.vocab.VocabularyException;
import edu.dalremex.common.vocab.impl.Vocabulary;
import edu.dalremex.common.vocab.utility.VIError;
import edu.dalremex.common.vocab.utility.VocabUtil;

import java.util.ArrayList;
import java.util.List;

import org.LexGrid.LexBIG.DataModel.InterfaceElements.CodingSchemeRendering;
import org.LexGrid.LexBIG.Exceptions.LBInvocationException;
import org.LexGrid.LexBIG.LexBIGService.LexBIGService;

/**
 * Lists the vocabularies of the terminology service.
 */
public class VocabularyHandler {

	/**
	 * @param lexBIGService the terminology service
	 * @return every coding scheme the service supports, with name, version, URN, status and version tags
	 * @throws VocabularyException if the service fails
	 */
	public static List<IVocabulary> getVocabularies(LexBIGService lexBIGService) throws VocabularyException {
		List<IVocabulary> vocabularies = new ArrayList<IVocabulary>();
		try {
			for (CodingSchemeRendering csr : lexBIGService.getSupportedCodingSchemes().getCodingSchemeRendering()) {
				// The cast assumes VocabUtil.createVocabulary returns a Vocabulary, because
				// setStatus is not on IVocabulary.
				Vocabulary vocabulary = (Vocabulary) VocabUtil.createVocabulary(csr);
				// valueOf accepts only the exact names PENDING, ACTIVE and INACTIVE. Any other
				// status throws IllegalArgumentException, which the catch below does not turn into
				// a VocabularyException.
				vocabulary.setStatus(Vocabulary.VocabularyStatus.valueOf(csr.getRenderingDetail().getVersionStatus()));
				vocabularies.add(vocabulary);
			}
		} catch (LBInvocationException e) {
			throw new VocabularyException(e.getMessage(), VIError.LB_INVCTION_EXCPTION, e);
		}
		return vocabularies;
	}
}
