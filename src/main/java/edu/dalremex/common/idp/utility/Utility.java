package edu.dalremex.common.idp.utility;

import edu.dalremex.common.idp.EstablishConnection;
import edu.dalremex.common.idp.ParseIdPXML;
import edu.dalremex.common.idp.exceptions.ApplicationException;
import edu.dalremex.common.idp.exceptions.DBException;
import edu.dalremex.common.idp.objects.ApplicationProperties;

import gov.nih.nci.security.authorization.domainobjects.User;

import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Utility will hold the utility methods to operate.
 *
 */
public class Utility {
	/**
	 * getting the string from date.
	 * @param date
	 * @param format
	 * @return string value of date
	 */
	public static String parseDateToString(Date date, String format) {
		String result = "";
		if (date != null) {
			SimpleDateFormat simpledateformat = new SimpleDateFormat(format);
			result = simpledateformat.format(date);
		}
		return result;
	}

	/**
	 * forming jdbc url based on the database type present inside application properties.
	 * 
	 * @param appnProps ApplicationProperties
	 * @return "" database url
	 */
	public static String formJDBCDatabaseURL(ApplicationProperties appnProps) {
		StringBuffer buffer = new StringBuffer();

		if (appnProps.getDbType() != null
				&& !appnProps.getDbType().equals("")
				&& appnProps.getDbType().equals(IdPConstants.ORACLE)) {
			buffer.append("jdbc:oracle:thin:@");
			buffer.append(appnProps.getHost());
			buffer.append(":").append(appnProps.getPort()).append(":")
					.append(appnProps.getDbName());
		} else if (appnProps.getDbType() != null
				&& !appnProps.getDbType().equals("")
				&& appnProps.getDbType().equals(IdPConstants.MYSQL)) {

			buffer.append("jdbc:mysql://");
			buffer.append(appnProps.getHost());
			buffer.append(":");
			buffer.append(appnProps.getPort());
			buffer.append("/").append(appnProps.getDbName());
		}

		return buffer.toString();
	}

	
	/**
	 * get date.
	 * @param dbType
	 * @return date query of the date.
	 */
	public static String getDate(String dbType) {
		String dateStr = parseDateToString(new Date(),
				IdPConstants.DATE_PATTERN_YYYY_MM_DD);
		// A null type throws a NullPointerException here. Oracle gets a to_date call with the same
		// pattern, while every other type gets a quoted literal.
		if (dbType.equals(IdPConstants.ORACLE)) {
			dateStr = "to_date('" + dateStr + "','"
					+ IdPConstants.DATE_PATTERN_YYYY_MM_DD + "')";
		} else {
			dateStr = appendSingleQuote(dateStr);
		}
		return dateStr;
	}
	/**
	 * get the id query for database type.
	 * @param sequenceName
	 * @param dbType
	 * @return id query
	 */
	public static String getIdQuery(String sequenceName, String dbType) {
		StringBuffer str = new StringBuffer();
		if (dbType != null && !dbType.equals("")
				&& dbType.equals(IdPConstants.ORACLE)) {
			// Oracle returns an expression to place in a statement, MySQL returns a subquery text,
			// and any other type returns an empty string.
			str.append(sequenceName).append(".nextval");
		} else if (dbType != null && !dbType.equals("")
				&& dbType.equals(IdPConstants.MYSQL)) {
			str.append("select ").append("max(")
					.append(IdPConstants.IDENTIFIER).append(")").append("+1");
		}
		return str.toString();
	}
	
	
	/**
	 * select query from database.
	 * e.g.
	 * (select * from appstatus appstatus where appstatus.status=1 and appstatus.app_id=1)
	 * @param values
	 * @param tableName
	 * @param columns
	 * @param fieldNames
	 * @param operators
	 * @return select query
	 */
	public static String selectQueries(String values, String tableName,
			String columns, String fieldNames, String operators) {
		String query = null;
		StringBuffer where = new StringBuffer();
		if (fieldNames != null && values != null) {
			String[] fieldName = fieldNames.split(",");
			// Values are split on commas, so none may contain one. Operators pair with fields by
			// position, and the text null drops that condition.
			String[] value = values.split(",");
			String[] operatorArr=operators.split(",");
			if (fieldName != null && value != null
					&& fieldName.length == value.length) {
				for (int i = 0; i < fieldName.length; i++) {
					if (value[i] != null && fieldName[i] != null
							&& !value[i].equals("null")) {
						if (where.length() > 0) {
							where.append(" and ");
						}
						where.append(fieldName[i].trim());
						where.append(operatorArr[i])
								.append(appendSingleQuote(value[i]));
					}
				}
			}
		}
		// Example: values "n,5", fields "in_use,no_of_tries" and operators "=,<" on table T give
		// (select * from T where in_use='n' and no_of_tries<'5').
		query = "(select " + columns + " from " + tableName + " where "
				+ where.toString() + ")";
		return query;
	}
	
	/**
	 * Execute queries based on the application properties passed.
	 * 
	 * For using this method make sure the connection is set properly in the
	 * application properties. List of fields are given as
	 * <code>[row0col0, row0col1, row0col2],<br>
	 *  [row1col0, row1col1, row1col2] </code>
	 * 
	 * @param appProps
	 *            the application properties
	 * @param query
	 *            the query to be executed
	 * @return dbFields the list of fields returned by the query
	 * @throws DBException 	 
	 */
	public static List executeQueries(ApplicationProperties appProps,
			String query) throws DBException {
		String url = formJDBCDatabaseURL(appProps);
		EstablishConnection jdbcConnection = new EstablishConnection();
		jdbcConnection.createConnection(appProps, url);
		List dbFields = jdbcConnection.executeQueries(query);
		return dbFields;
	}
	
	/**
	 * getting the csm_user for user id.
	 * @param userId
	 * @return user
	 * @throws DBException 
	 * @throws ApplicationException 
	 */
	public static User getCsmUser(String userId) throws DBException, ApplicationException {
		User user = new User();
		String tableName = "csm_user";
		String columns = "user_id" + ","
				+ "login_name" + "," + "first_name"
				+ "," + "last_name" + "," + "email_id"
				+ "," + "start_date"+","+"password";
		String fieldNames = "user_id";
		String operators = "=";
		String query = Utility.selectQueries(userId, tableName, columns,
				fieldNames, operators);

		List list = Utility.executeQueries(ParseIdPXML.getInstance()
				.getIdPMap().get(IdPConstants.CSM), query);
		try {
		// When no row matches, a User with no fields set is returned. Apart from start date, a
		// null column throws a NullPointerException.
		if (list != null && !list.isEmpty()) {
			List row = (List) list.get(0);
				user.setUserId(Long.valueOf(row.get(0).toString()));
				user.setLoginName(row.get(1).toString());
				user.setFirstName(row.get(2).toString());
				user.setLastName(row.get(3).toString());
				user.setEmailId(row.get(4).toString());
				if (row.get(5) != null) {
					user.setStartDate(Utility.parseDate(row.get(5)
							.toString(), IdPConstants.DATE_PATTERN_YYYY_MM_DD));
				}
				user.setPassword(row.get(6).toString());
			}
		}catch (ParseException e) {
			throw new ApplicationException(e.getMessage(),e);
		}
		return user;
	}

	/**
	 * parsing the date from string.
	 * @param date
	 * @param format
	 * @return date object of the date
	 * @throws ParseException
	 */
	public static Date parseDate(String date, String format)
	throws ParseException {
		Date result = null;
		// Null or blank input gives null rather than an error.
		if (date != null && !date.trim().equals("")) {
			try {
				SimpleDateFormat formatter = new SimpleDateFormat(format);

				result = formatter.parse(date);

			} catch (Exception parseException) {
				if (format == null || format.equals("")) {
					format = IdPConstants.DATE_PATTERN_MM_DD_YYYY;
				}
				throw new ParseException("Date '" + date + "' is not in format of "
						+ format, 0);
			}
		}
		return result;
	}
	
	/**
	 * set message based on the message format.
	 * @param arr
	 * @param format
	 * @return message
	 */
	public static String setMessage(Object[] arr, String format) {
		// Single quotes in the format pattern are escape characters for MessageFormat; the
		// arguments are inserted as they are.
		return (MessageFormat.format(format, arr));
		
	}
	
	/**
	 * appending single quote to the value.
	 * @param value
	 * @return value with appended single quote
	 */
	public static String appendSingleQuote(String value) {
		String newValue;
		// Example: O'Brien becomes 'O''Brien'. Null is returned unquoted as null.
		if (value != null && value.contains("'")) {
			// escape embedded quotes by doubling them
			value = value.replace("'", "''");
			newValue = value;
		} else if (value == null) {
			return value;
		} else {
			newValue = value;
		}
		
		return ("'" + newValue + "'");
	}
}
