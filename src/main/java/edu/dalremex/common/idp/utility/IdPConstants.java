package edu.dalremex.common.idp.utility;

/**
 * Holds only string constants. INSERT_Q_QUERY lists seven columns, without id, filled in order by
 * {1} to {7}. {0} and {8} supply the opening values( and the closing parenthesis. Each argument is
 * inserted as given, so text values must carry their own quotes. ERR_MSG and USER_MSG use the same
 * numbered placeholders. Keys such as LOGIN_NAME hold camelCase strings like loginName. The two
 * date patterns put their fields in a different order: one has the year first, the other last.
 * TIMER_DELAY, NO_OF_TRY and LOGGER_NAME hold dotted names, not the settings themselves.
 */
public class IdPConstants {
	/* Actions of the action type "add". */
	public static final String ADD="add";
	
	/* Action of the action type "edit". */
	public static final String EDIT="edit";
	
	/* Tag of the application tag "name". */
	public static final String NAME="name";
	
	/* Tag of the application tag "application". */
	public static final String APPLICATION="application";
	
	/* Tag of the application tag "database". */
	public static final String DATABASE="database";
	
	/* Tag of the database tag "type". */
	public static final String TYPE="type";
	
	/* Tag of the database tag "userName". */
	public static final String USERNAME="userName";
	
	/* Tag of the database tag "port". */
	public static final String PORT="port";
	
	/* Tag of the database tag "password". */
	public static final String PASSWORD="password";
	
	/* Tag of the database tag "tableName". */
	public static final String TABLENAME="tableName";
	
	/* Tag of the database tag "columnName". */
	public static final String COLUMNNAME="columnName";
	
	/* Tag of the database tag "value". */
	public static final String VALUE="value";
	
	/* Tag of the database tag "applicationUserTableInfo". */
	public static final String APPLN_USERTABLE_INFO="applicationUserTableInfo";
	
	/* Tag of the application tag "adminEmailId". */
	public static final String ADMIN_EMAIL="adminEmailId";
	
	/* Tag of the db type "oracle". */
	public static final String ORACLE="oracle";
	
	/* Tag of the db type "mysql". */
	public static final String MYSQL="mysql";
	
	/* Tag of the database tag "host". */
	public static final String HOST="host";
	
	/* Tag of the database tag "sequenceName". */
	public static final String SEQUENCE_NAME="sequenceName";
	
	/* Column name of the csm_user "login_name". */
	public static final String LOGIN_NAME="loginName";
	
	/* Column name of the csm_user "first_name". */
	public static final String FIRST_NAME="firstName";
	
	/* Column name of the csm_user "last_name". */
	public static final String LAST_NAME="lastName";
	
	/* Column name of the csm_user "START_DATE". */
	public static final String START_DATE="startDate";
	
	/* Column name of the csm_user "email_id". */
	public static final String EMAIL_ID="emailId";
	
	/* Column name of the csm_user "user_id". */
	public static final String CSM_USER_ID="userId";
	
	/* identifier for auto incremented id. */
	public static final String IDENTIFIER="IDENTIFIER";
	
	/* id of the object. */
	public static final String ID="id";
	
	/* date format */
	public static final String DATE_PATTERN_YYYY_MM_DD = "yyyy-MM-dd";
	
	/* Populate IdP Object class name. */
	public static final String POPULATE_IDP_OBJECT = "populateIdPObjectClass";
	
	/* insert IdP Object class name. */
	public static final String INSERT_UPDATE_IDP_OBJECTS = "insertUpdateIdPObjectClass";

	/* constant for csm name tag */
	public static final String CSM="csm";
	
	/* constant for all */
	public static final String ALL="all";
	
	/* constant for queue name */
	public static final String QUEUE="QUEUE";
	
	/* constant for success */
	public static final String SUCCESS="success";
	
	/* constant for driver */
	public static final String DRIVER_URL="driverURL";
	
	/* constant for blank string */
	public static final String EMPTY_STRING="";
	
	/* constant for date format */
	public static final String DATE_PATTERN_MM_DD_YYYY="MM-dd-yyyy";

	/**
	 * Sets the XML file name.
	 */
	public static final String IdP_PROP_XMLFILE = "IdPConfigure.xml";

	/*
	 * * = * IdP properties file. * = *
	 */
	public static final String PROP_FILE = "IdP.properties";
	
	/**
	 * Queue thread refresh delay.
	 */
	public static final String TIMER_DELAY = "timer.delay";

	/**
	 * Queue thread no of try.
	 */
	public static final String NO_OF_TRY = "idp.noOfTries";

	/**
	 * logger property..
	 */
	public static final String LOGGER_NAME = "idp.logger";
	
	/**
	 * error message format: 0 - operation, 1 - object, 2 - cause.
	 */
	public static final String ERR_MSG = "Exception occured while {0} of {1} due to {2}";

	/**
	 * message when a user was added in an application.
	 */
	public static final String USER_MSG = "**  User with login name as {0} sucessfully added in {1}";
	
	/**
	 * query for insert into Q table.
	 * 0 - values prefix e.g. values(
	 * 1 - csm_id value
	 * 2 - source name
	 * 3 - target name
	 * 4 - in use value
	 * 5 - no of try value 
	 * 6 - update date value
	 * 7 - error message 
	 * 8 - ) 
	 */
	public static final String INSERT_Q_QUERY="insert into QUEUE (csm_id,source_app_name,target_app_name,in_use,no_of_tries,update_date,err_msg) {0}  {1},{2},{3},{4},{5},{6},{7} {8}";
}
