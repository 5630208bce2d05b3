/*
 * Holds the fixed message texts used to describe vocabulary errors, such as connection failures,
 * invalid parameters, missing configuration files, unknown vocabularies and oversized results, so
 * that every place reporting the same condition can share one wording.
 */
package edu.dalremex.common.vocab.utility;

/**
 * This class contains the regular static final constants.
 */
public class VIExceptionConstants
{

  public static final String LB_INVCTION_EXCPTION = "Unable to connect to vocabulary service.";
  public static final String LB_PARAM_EXCPTION = "Invalid parameter.";
  public static final String LB_EXCEPTION = "Error occured during performoning the operation.";
  public static final String LB_RESOURCE_UNAVAILABLE_EXCEPTION = "Error occured while fecthing the concept(s)";
  public static final String FILE_NOT_FOUND_EXCEPTION = "Could not find the vocab.properties file.";
  public static final String ERROR_FINDING_VOCABUALRY = "Could not find the vocabulary specified or it is not active";
  public static final String PROPERTY_VALUE_NOTASEXPECTED = "The property value configured is not as expected";
  /**
   * Meant for searches whose result count is too large; the shorter constant below covers the same
   * condition without asking for a narrower search.
   */
  public static final String TOO_MANY_SEARCHED_CONCEPTS = "Your search has returned too many results.Please refien your search";
  public static final String TOO_MANY_CONCEPTS = "Too many concepts.";
}
