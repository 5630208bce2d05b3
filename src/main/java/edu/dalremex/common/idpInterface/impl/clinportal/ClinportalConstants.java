package edu.dalremex.common.idpInterface.impl.clinportal;

import edu.dalremex.common.idp.utility.IdPConstants;

/**
 * The Class ClinportalConstants.
 */
public class ClinportalConstants extends IdPConstants
{

	/**
	 * The Constant APPLICATION_NAME.
	 */
	public static final String APPLICATION_NAME = "clinportal";
	/**
	 * The Constant INSTITUTION.
	 */
	public static final String INSTITUTION = "institution";
	/**
	 * The Constant DEPATRTMENT.
	 */
	public static final String DEPATRTMENT = "department";
	/**
	 * The Constant CRG.
	 */
	public static final String CRG = "crg";
	/**
	 * The Constant ADDR.
	 */
	public static final String ADDR = "address";
	/**
	 * The Constant PASSWORD_DATE.
	 */
	public static final String PASSWORD_DATE = "PASSWORD_DATE";
	/**
	 * The Constant keys.
	 */
	public static final String keys[] = {INSTITUTION, DEPATRTMENT, CRG, ADDR};

	/**
	 * the Constant FIRST_TIME_LOGIN.
	 */
	public static final String FIRST_TIME_LOGIN = "FIRST_TIME_LOGIN";

	/**
	 * The Constant tableNames.
	 */
	public static final String[] tableNames = {
			"CATISSUE_INSTITUTION",
			"CATISSUE_DEPARTMENT",
			"CATISSUE_CANCER_RESEARCH_GROUP",
			"CATISSUE_ADDRESS"};

	/**
	 * The Constant conditions.
	 */
	public static final String[] conditions = {
			"NAME",
			"NAME",
			"NAME",
			"STREET,CITY,STATE,COUNTRY,ZIPCODE,PHONE_NUMBER,FAX_NUMBER"};

	/**
	 * The Constant selectCols.
	 */
	public static final String[] selectCols = {
			"IDENTIFIER",
			"IDENTIFIER",
			"IDENTIFIER",
			"IDENTIFIER"};

	/**
	 * The Constant otherObjectsColumnNamesToInsert to insert other objects.
	 */
	public static final String[] otherObjectsColumnNamesToInsert = {
			"IDENTIFIER,NAME",
			"IDENTIFIER,NAME",
			"IDENTIFIER,NAME",
			"IDENTIFIER,STREET,CITY,STATE,COUNTRY,ZIPCODE,PHONE_NUMBER,FAX_NUMBER"};

	/**
	 * The Constant otherObjectsSequences.
	 */
	public static final String[] otherObjectsSequences = {
			"CATISSUE_INSTITUTION_SEQ",
			"CATISSUE_DEPARTMENT_SEQ",
			"CATISSUE_CANCER_RES_GRP_SEQ",
			"CATISSUE_ADDRESS_SEQ"};

	/**
	 * The Constant SELECT_USER_FTL_QUERY.
	 */
	public static final String SELECT_USER_FTL_QUERY = "select FIRST_TIME_LOGIN from {0} where LOGIN_NAME ={1}";

	/**
	 * The Constant SELECT_USER_QUERY.
	 */
	public static final String SELECT_USER_QUERY = "select IDENTIFIER from {0} where LOGIN_NAME ={1}";

	/**
	 * The Constant INSERT_USER_QUERY.
	 */
	public static final String INSERT_USER_QUERY = "insert into {0} (LOGIN_NAME,FIRST_NAME,LAST_NAME,START_DATE,"
			+ "EMAIL_ADDRESS,CSM_USER_ID,"
			+ "IDENTIFIER,INSTITUTION_ID,DEPARTMENT_ID,ADDRESS_ID,CANCER_RESEARCH_GROUP_ID,"
			+ "ACTIVITY_STATUS,FIRST_TIME_LOGIN) {1} {2},{3},{4},{5},{6},{7},{8},{9},{10},{11},{12},{13},{14} {15}";

	/**
	 * The Constant UPDATE_USER_QUERY.
	 */
	public static final String UPDATE_USER_QUERY =
			"update {0} "
					+ "set LOGIN_NAME={1} ,FIRST_NAME={2},LAST_NAME={3},START_DATE={4},EMAIL_ADDRESS={5},CSM_USER_ID={6},"
					+ "INSTITUTION_ID={7},DEPARTMENT_ID={8},ADDRESS_ID={9},CANCER_RESEARCH_GROUP_ID={10},FIRST_TIME_LOGIN={11} "
					+ " where LOGIN_NAME={12}";

	/**
	 * The Constant INSERT_UPDATE.
	 */
	public static final String INSERT_UPDATE = "insert/update";

	/**
	 * The Constant INSERT_PWD.
	 */
	public static final String INSERT_PWD =
			"insert into catissue_password"
					+ " (IDENTIFIER,PASSWORD,UPDATE_DATE,USER_ID)"
					+ " values ({0},{1},{2},{3})";

	/**
	 * The Constant CHECK_PWD.
	 */
	public static final String CHECK_PWD =
			"select UPDATE_DATE from catissue_password where PASSWORD= {0} and USER_ID={1}";

	/**
	 * The Constant YES.
	 */
	public static final String YES = "1";

}
