/*
 * Defines a fixed set of vocabulary-interface error kinds, each pairing a numeric code with a
 * user-facing message that callers read through the getters; the message can be replaced at
 * runtime, while the code cannot.
 */
package edu.dalremex.common.vocab.utility;

public enum VIError {

	TOO_MANY_RESULTS(0,
			"Your search has returned too many results." +
			"Please refine your search."),
	LB_INVCTION_EXCPTION(1,"Unable to connect to vocabulary service."),
	LB_PARAM_EXCPTION(2,
	"Invalid search term: Remove any special characters from the text and retry. Refer to user manual for more details."),
	LB_EXCEPTION(3,"Server encountered a problem during performoning the operation."),
	LB_RESOURCE_UNAVAILABLE_EXCEPTION(4,"Server encountered a problem while retriving the concept(s)."),
	LOAD_PROPS_EXCEPTION(5, "Could not load the properties for the vocabulary interface."),
	ERROR_FINDING_VOCABUALRY(6,"Server encountered a problem during finding the vocabulary."),
	PROPERTY_VALUE_NOTASEXPECTED(7,"The property value configured is not as expected"),
	SYSTEM_ERR(8,"Server encountered a problem.Please try again or contact the administrator."),
	VI_MANAGER_INVOC_FAIL(9,"Could not initialize the vocabulary interface." +
							"Please contact the administrator."),
	VOCAB_URN_MISSING(10, "Invalid vocabulary URN."),
	INVALID_SEARCH_TERM(11, "Please enter the search term"),
	PROP_FILE_NOT_FOUND(12,"Could not find the property file.");
							
	
	
	
	/**
	 * Codes run from 0 to 12 in declaration order, one per constant.
	 */
	private final int errorCode;
	/**
	 * Not final, so setErrorMessage can overwrite it; each constant is a single shared instance,
	 * so every later reader of that constant sees the change.
	 */
	private String errorMessage;
	
	private VIError(int errCode,String errMessage){
		this.errorCode = errCode;
		this.errorMessage = errMessage;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
	
	/**
	 * Replaces the message program-wide, not just for one occurrence of the error.
	 */
	public void setErrorMessage(String errMessage) {
		this.errorMessage = errMessage;
	}

}
