/*
 * Keeps a work queue in the QUEUE table of the database configured under the "csm" key of
 * ParseIdPXML's map, building each SQL statement as a string and running it through
 * Utility.executeQueries, which opens a new connection per call. A row is added with in_use 'n'
 * and read back by popup. It is then claimed by setInUseByQid, reset with its error text by
 * updateQOnException, and removed by deleteQbyId. setInUseByQid and deleteQbyId match on the id,
 * so they need a Queue whose id was filled by popup or getQId. Database failures are rethrown as
 * DBException with a message built from ERR_MSG.
 */
package edu.dalremex.common.idp.utility;

import edu.dalremex.common.idp.ParseIdPXML;
import edu.dalremex.common.idp.PropertiesFile;
import edu.dalremex.common.idp.exceptions.ApplicationException;
import edu.dalremex.common.idp.exceptions.DBException;
import edu.dalremex.common.idp.objects.ApplicationProperties;
import edu.dalremex.common.idp.objects.Queue;

import gov.nih.nci.security.authorization.domainobjects.User;

import java.text.ParseException;
import java.util.List;

/**
 * Queue will hold the queue operation.
 *
 */
public class QueueOperation {

	/**
	 * This method will add value object into queue.
	 * @param q
	 * @throws DBException
	 */
	public static void addObjectIntoQueue(Queue q) throws DBException {
		ApplicationProperties csmAppProp = ParseIdPXML.getInstance().getIdPMap().get(IdPConstants.CSM);
		// For oracle this is to_date('<today>','yyyy-MM-dd'); for any other type it is just the
		// quoted date string.
		String dateQuery = Utility.getDate(csmAppProp.getDbType());
		String valuesPrefix = " ";
		// for oracle and mysql prepend the values with "values("
		if (csmAppProp.getDbType().equals(IdPConstants.ORACLE) || csmAppProp.getDbType().equals(IdPConstants.MYSQL)) {
			valuesPrefix = "values(";
		}
		// Fills the nine INSERT_Q_QUERY slots; in_use is always stored as 'n'. On mysql, csmId 5,
		// source appA, target all and 0 tries give "insert into QUEUE (...) values(
		// '5','appA','all','n','0','<today>',<errMsg> )". A null errMsg comes back unquoted from
		// appendSingleQuote and is printed by MessageFormat as null.
		String insertQuery=Utility.setMessage(new Object[] { valuesPrefix,
				Utility.appendSingleQuote(q.getCsmId()),
				Utility.appendSingleQuote(q.getSourceAppName()),
				Utility.appendSingleQuote(q.getTargetAppName()),
				"'n'",
				Utility.appendSingleQuote(q.getNoOfTries().toString()),
				dateQuery,
				Utility.appendSingleQuote(q.getErrMsg()),
				")"},IdPConstants.INSERT_Q_QUERY);

		
		try {
			Utility.executeQueries(csmAppProp, insertQuery);
		} catch (DBException exp) {
			Object[] arguments={"insert"," "+IdPConstants.QUEUE,exp.getMessage()};
			throw new DBException(Utility.setMessage(arguments,IdPConstants.ERR_MSG),exp);
		}
	}

	/**
	 * popup from queue.
	 * @return first queue entry not in use and below the try limit
	 * @throws DBException
	 * @throws ApplicationException
	 */
	public static Queue popup() throws DBException, ApplicationException {
		// When no row matches, this empty Queue is returned; its validate() is false because the
		// id and other fields are unset.
		Queue q = new Queue();
		// Pairs with the field and operator lists by position. With idp.noOfTries set to 3, the
		// query is "(select * from QUEUE where in_use='n' and no_of_tries<'3') order by id ". If
		// getValue returns null, the value reads "null" and selectQueries drops that condition.
		String value = "n" + "," + PropertiesFile.getValue(IdPConstants.NO_OF_TRY);
		String tableName = IdPConstants.QUEUE;
		String columns = "*";
		String fieldNames = "in_use" + "," + "no_of_tries";
		String operators = "=" + "," + "<";
		String query = Utility.selectQueries(value, tableName, columns,
				fieldNames, operators);
		List list = Utility.executeQueries(ParseIdPXML.getInstance().getIdPMap().get(IdPConstants.CSM),
				query+" order by id ");

		if (list != null && !list.isEmpty()) {
				// Only the lowest-id row is used, read by column position from select *.
				List innerList = (List) list.get(0);
				q = QueueOperation.formQueue(innerList);
		}
		return q;
	}

	/**
	 * form queue object from list values.
	 * @param listColumn
	 * @return queue
	 * @throws ApplicationException
	 */
	private static Queue formQueue(List <String> listColumn)throws ApplicationException {
		// Reads columns by position: csm_id, source_app_name, target_app_name, no_of_tries,
		// update_date, id, in_use, err_msg. A row with fewer than eight columns throws
		// IndexOutOfBoundsException, and a non-numeric try count throws NumberFormatException.
		// Only a date parse failure becomes ApplicationException.
		Queue q = new Queue();
		try {
			if (!listColumn.isEmpty()) {
				q.setCsmId(listColumn.get(0));
				q.setSourceAppName(listColumn.get(1));
				q.setTargetAppName(listColumn.get(2));
				q.setNoOfTries(new Integer(listColumn.get(3)));
				q.setUpdateDate(Utility.parseDate(listColumn.get(4),
						IdPConstants.DATE_PATTERN_YYYY_MM_DD));
				q.setId(listColumn.get(5));
				q.setInUse(listColumn.get(6));
				q.setErrMsg(listColumn.get(7));
			}
		} catch (ParseException e) {
			throw new ApplicationException(e.getMessage(), e);
		}
		return q;
	}

	/**
	 * get q id.
	 * 
	 * @param appObj Queue
	 * @return "" id string
	 * @throws DBException 
	 */
	public static String getQId(Queue appObj) throws DBException {
		String tableName = IdPConstants.QUEUE;
		String fields = "csm_id" + "," + "source_app_name" + ","
				+ "target_app_name";
		// Values are split on commas and matched by position to the three fields, so none may
		// contain a comma. A null member becomes "null", and selectQueries drops that condition.
		// The fourth operator goes unused.
		String value = appObj.getCsmId() + "," + appObj.getSourceAppName()
				+ "," + appObj.getTargetAppName();
		String columns = IdPConstants.ID;
		String operators = "=" + "," + "=" + "," + "=" + "," + "=";
		String query = Utility.selectQueries(value, tableName, columns,
				fields, operators);
		ApplicationProperties appProps = ParseIdPXML.getInstance()
				.getIdPMap().get(IdPConstants.CSM);
		List list = Utility.executeQueries(appProps, query);
		// Stays "" when no row matches; otherwise it holds the id from the first matching row.
		String id = "";
		if (!list.isEmpty()) {
			List listRow = (List) list.get(0);
			id = (String) listRow.get(0);
		}
		return id;
	}

	/**
	 * update queue on exception.
	 * @param q
	 * @see #updateQueue(String, String, String, String)
	 * 	@throws DBException
	 */
	public static void updateQOnException(Queue q)
			throws DBException {
		// Resetting in_use to 'n' lets popup pick the row again while no_of_tries stays below the
		// limit. The stored count is whatever the Queue holds; nothing here increments it.
		String fields = "source_app_name" + ","
				+ "target_app_name" + "," + "in_use" + ","
				+ "no_of_tries" + "," + "err_msg";
		StringBuilder str = new StringBuilder();
		// err_msg is last because updateQueue splits with a limit equal to the field count, so
		// commas survive only in the last value. For example, "appA,all,n,2,timeout, retry" yields
		// err_msg "timeout, retry".
		str.append(q.getSourceAppName()).append(",").append(q.getTargetAppName())
				.append(",").append("n").append(",").append(q.getNoOfTries())
				.append(",").append(q.getErrMsg());
		String value = str.toString();

		String otherFields = "csm_id" + ","
				+ "source_app_name" + "," + "target_app_name";
		// Rows are matched on csm_id, source and target rather than id.
		String otherValue = q.getCsmId() + "," + q.getSourceAppName() + ","
				+ q.getTargetAppName();
		updateQueue(fields, value, otherFields, otherValue);
	}

	/**
	 * to get no of tries.
	 * @param q
	 * @return no of tries
	 * @throws DBException 
	 */
	public static Integer getNoOfTries(Queue q) throws DBException {
		// Quotes are escaped by doubling; a null field is compared against the text 'null'.
		StringBuffer str = new StringBuffer();
		str.append("select no_of_tries from QUEUE where csm_id='")
				.append(String.valueOf(q.getCsmId()).replace("'", "''"))
				.append("' and source_app_name='")
				.append(String.valueOf(q.getSourceAppName()).replace("'", "''"))
				.append("' and target_app_name='")
				.append(String.valueOf(q.getTargetAppName()).replace("'", "''"))
				.append("'");

		List list = Utility.executeQueries(ParseIdPXML.getInstance().getIdPMap().get(IdPConstants.CSM),
				str.toString());

		// Stays null when no row matches.
		Integer noOfTries = null;
		if (list != null && !list.isEmpty()) {
			List listColumn = (List) list.get(0);
			noOfTries = new Integer(listColumn.get(0).toString());
		}

		return noOfTries;
	}

	/**
	 * get default queue.
	 * @param appUser
	 * @param targetAppName
	 * @return queue with the user's csm id, targeted at all applications
	 */
	public static Queue getDefaultQueue(User appUser, String targetAppName) {
		// The parameter fills the source, and the target is "all". Since the id is unset,
		// validate() stays false until an id is assigned, for example from getQId.
		Queue q = new Queue();
		q.setCsmId(appUser.getUserId().toString());
		q.setSourceAppName(targetAppName);
		q.setTargetAppName(IdPConstants.ALL);
		q.setErrMsg(IdPConstants.SUCCESS);
		return q;
	}
	
	/**
	 * updates y in in use column for q id.
	 * @param q
	 * @throws DBException 
	 */
	public static void setInUseByQid(Queue q) throws DBException {
		String fields = "in_use";
		String value = "y";
		String otherFields = "id";
		String otherValue = q.getId();
		updateQueue(fields, value, otherFields, otherValue);
		// Updated only after the statement succeeds, since a DBException skips this line.
		q.setInUse(value);
	}

	/**
	 * deletes the queue if to delete value is set true by id.
	 * @param q
	 * @throws DBException 
	 */
	public static void deleteQbyId(Queue q) throws DBException {
		// isToDelete defaults to true, so a caller must clear it to keep the row.
		if (q.isToDelete()) {
			delete("id", q.getId());
		}
	}
	
	/**
	 * update query generator.
	 * @param columnNames
	 * @param newValues
	 * @param whereColumnNames
	 * @param whereCondValues
	 * @throws DBException 
	 */
	private static void updateQueue(String columnNames, String newValues,
			String whereColumnNames, String whereCondValues) throws DBException {
		StringBuffer sql = new StringBuffer();
		String[] fieldNamesArr = columnNames.split(",");
		// The limit keeps any commas in the last value. If the values have fewer parts than there
		// are fields, the check below fails and no statement is run.
		String[] valuesArr = newValues.split(",", fieldNamesArr.length);
		String[] otherFieldNamesArr = whereColumnNames.split(",");
		String[] otherValuesArr = whereCondValues.split(",", otherFieldNamesArr.length);

		sql.append("update QUEUE set ");
		if (fieldNamesArr.length == valuesArr.length) {
			
			for (int i = 0, len = fieldNamesArr.length; i < len; i++) {
				sql.append(fieldNamesArr[i]).append("=")
						.append("'").append(valuesArr[i].replace("'", "''"))
								.append("'").append(",");
			}
			// Removes the trailing comma after the last assignment.
			sql.deleteCharAt(sql.length() - 1);
			
			
			if (otherFieldNamesArr.length == otherValuesArr.length) {
				
				
				for (int i = 0, len = otherFieldNamesArr.length; i < len; i++) {
					// Each where clause ends with a space, so the next "and " and the final
					// deleteCharAt both rely on it. For id 7 this yields "update QUEUE set
					// in_use='y' where id='7'".
					sql = (i == 0) ? sql.append(" where ")
							: (sql.append("and "));
					sql.append(otherFieldNamesArr[i])
							.append("=").append("'")
									.append(otherValuesArr[i].replace("'", "''")).append("'")
											.append(" ");
					
				}
				sql.deleteCharAt(sql.length() - 1);
			}
			
			ApplicationProperties appProp = ParseIdPXML
					.getInstance().getIdPMap().get(IdPConstants.CSM);

			try {
				Utility.executeQueries(appProp, sql.toString());
			} catch (DBException exp) {
				Object[] arguments={"update"," "+IdPConstants.QUEUE,exp.getMessage()};
				throw new DBException(Utility.setMessage(arguments,IdPConstants.ERR_MSG),exp);
			}
		}
	}

	/**
	 * delete query generator.
	 * @param whereColumnNames
	 * @param whereCondValues
	 * @throws DBException 
	 */
	private static void delete(String whereColumnNames, String whereCondValues) throws DBException {
		StringBuffer sql = new StringBuffer();
		String[] otherFieldNamesArr = whereColumnNames.split(",");
		// The values are split without a limit, so a value containing a comma changes the part
		// count.
		String[] otherValuesArr = whereCondValues.split(",");

		if (otherFieldNamesArr.length == otherValuesArr.length) {

			for (int i = 0, len = otherFieldNamesArr.length; i < len; i++) {
				sql = (i == 0) ? sql.append("delete from QUEUE where ")
						: (sql.append("and "));
				sql.append(otherFieldNamesArr[i]).append("=").append("'")
						.append(otherValuesArr[i].replace("'", "''")).append("'")
								.append(" ");

			}
			// Removes the trailing space; for id 7 the statement is "delete from QUEUE where
			// id='7'".
			sql.deleteCharAt(sql.length() - 1);
		}

		ApplicationProperties appProp = ParseIdPXML
				.getInstance().getIdPMap().get(IdPConstants.CSM);

		try {
			Utility.executeQueries(appProp, sql.toString());
		} catch (DBException exp) {
			Object[] arguments={"delete"," "+IdPConstants.QUEUE,exp.getMessage()};
			throw new DBException(Utility.setMessage(arguments,IdPConstants.ERR_MSG),exp);
		}
	}

}
