package edu.dalremex.common.vocab.utility;

/**
 * Common vocabulary exception constants.
 */
public class VIExceptionConstants
{
    /**
     * LB Messages
     */
    public static final String LB_INVCTION_EXCPTION = "Unable to connect to vocabulary service.";
    /**
     * These messages are shown to users as they stand, so changing the text changes what callers
     * display.
     */
    public static final String LB_PARAM_EXCPTION = "Invalid parameter.";
    public static final String LB_EXCEPTION = "Error occured during performoning the operation.";
    public static final String LB_RESOURCE_UNAVAILABLE_EXCEPTION = "Error occured while fecthing the concept(s)";

    public static final String FILE_NOT_FOUND_EXCEPTION = "Could not find the vocab.properties file.";
    public static final String ERROR_FINDING_VOCABUALRY = "Could not find the vocabulary specified or it is not active";

    public static final String PROPERTY_VALUE_NOTASEXPECTED = "The property value configured is not as expected";

    /**
     * Meant for searches whose result count exceeds a limit; the limit itself is set elsewhere,
     * not here.
     */
    public static final String TOO_MANY_SEARCHED_CONCEPTS = "Your search has returned too many concepts.Please refine the search.";

}
