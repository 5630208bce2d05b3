package edu.dalremex.common.idpInterface.impl.clinportal;

import edu.dalremex.common.idp.EstablishConnection;
import edu.dalremex.common.idp.exceptions.DBException;
import edu.dalremex.common.idp.objects.ApplicationProperties;
import edu.dalremex.common.idp.objects.IdPObject;
import edu.dalremex.common.idp.utility.Utility;

import gov.nih.nci.security.authorization.domainobjects.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Class UserRealtedObjects.
 *
 */
public class UserRealtedObjects
{

	/**
	 * Method to insert or update user other objects in clinportal table.
	 *
	 * @param idPObject
	 *            IdPObject object.
	 * @param dbCon
	 *            database connection.
	 * @param applicationProperties
	 *            application properties object.
	 * @throws DBException
	 *             database exception.
	 */

	public static void insertUserRelatedObjects(final IdPObject idPObject,
			final EstablishConnection dbCon, final ApplicationProperties applicationProperties)
			throws DBException
	{
		// keys, tableNames, selectCols, conditions, otherObjectsColumnNamesToInsert and
		// otherObjectsSequences are parallel arrays. Index i ties one key to its table and
		// columns.
		final Map<String, IdPObject> objectMap = idPObject.getObjectMap();
		final int length = ClinportalConstants.keys.length;

		try
		{
			for (int i = 0; i < length; i++)
			{
				final IdPObject valueObject = objectMap.get(ClinportalConstants.keys[i]);
				// Kinds missing from the map are skipped; the password entry is never touched
				// here.
				if (valueObject != null)
				{
					insertUpdateOtherObjects(i, valueObject, dbCon,
							applicationProperties.getDbType());
				}
			}
		}
		catch (final DBException e)
		{
			throw new DBException(e.getMessage(), e);
		}
	}

	/**
	 * The Method to insert or update other objects (Institution or Department or
	 * CRG or Address).
	 *
	 * @param index
	 *            index value .
	 * @param idpObject
	 *            IdPobject object.
	 * @param dbCon
	 *            connection.
	 * @param databaseType
	 *            database type.
	 * @throws DBException
	 *             database exception.
	 */

	private static void insertUpdateOtherObjects(final int index, final IdPObject idpObject,
			final EstablishConnection dbCon, final String databaseType) throws DBException
	{
		try
		{
			// One "=" per compared column, seven for the seven address columns.
			final String operators = "=,=,=,=,=,=,=";

			String dataString = idpObject.getName();
			final String key = ClinportalConstants.keys[index];

			// An address is matched on all seven joined fields, not on a name.
			if (key.equals(ClinportalConstants.ADDR))
			{
				dataString = getAddrString(idpObject);
			}

			// Columns are split on "," inside selectQueries first; "@@@" is then turned back into
			// a comma within each value.
			final String selectQuery =
					Utility.selectQueries(dataString, ClinportalConstants.tableNames[index],
							ClinportalConstants.selectCols[index],
							ClinportalConstants.conditions[index], operators).replace("@@@", ",");

			final List<String> resultList = dbCon.executeQuery(selectQuery);

			// Related rows are found or created by value: a match reuses its id and nothing is
			// inserted.
			if (!resultList.isEmpty())
			{
				idpObject.setId(resultList.get(0).toString());
			}
			else
			{
				insertUserOtherObjects(index, idpObject, dataString, databaseType, selectQuery, dbCon);
			}
		}
		catch (final DBException e)
		{
			throw new DBException(e.getMessage(), e);
		}
	}

	/**
	 * Inserts a missing other object and sets its new id on the IdPObject.
	 *
	 * @param index index of the object kind.
	 * @param idpObject idpObject.
	 * @param dataString dataString.
	 * @param databaseType databaseType.
	 * @param selectQuery selectQuery.
	 * @param dbCon dbCon
	 * @throws DBException database exception.
	 */
	private static void insertUserOtherObjects(int index, final IdPObject idpObject,
			String dataString, final String databaseType, final String selectQuery,
			final EstablishConnection dbCon) throws DBException
	{
		String query;
		try
		{
			final String key = ClinportalConstants.keys[index];
			// insert query and query to select the id from the respective tables.
			final String tableName = ClinportalConstants.tableNames[index];
			final String columnNamesToInsert = ClinportalConstants.otherObjectsColumnNamesToInsert[index];
			final String sequenceName = ClinportalConstants.otherObjectsSequences[index];

			// get the id to insert in the query.
			final String getIdQuery = Utility.getIdQuery(sequenceName, databaseType);

			// The id expression comes first, so the first name in otherObjectsColumnNamesToInsert
			// must be the one left unquoted by insertOtherObjects.
			String insertQueryData = getIdQuery + "," + idpObject.getName();
			if (key.equals(ClinportalConstants.ADDR))
			{
				insertQueryData = getIdQuery + "," + dataString;
			}

			query = insertOtherObjects(tableName, columnNamesToInsert, insertQueryData)
					.replace("@@@", ",");

			dbCon.executeQuery(query);
			// The new id is read back by rerunning the same select; if that finds nothing, the id
			// stays unset.
			final List<String> idList = dbCon.executeQuery(selectQuery);

			if (!idList.isEmpty())
			{
				idpObject.setId(idList.get(0).toString());
			}
		}
		catch (final DBException e)
		{
			throw new DBException(e.getMessage(), e);
		}
	}

	/**
	 * The method to get the address string.
	 *
	 * @param idpObject
	 *            IdpObject.
	 * @return String string.
	 */
	private static String getAddrString(final IdPObject idpObject)
	{
		// Field order must match the split in ClinportalIdPObject. A null field is appended as the
		// text "null".
		final StringBuffer dataString = new StringBuffer();
		dataString.append(idpObject.getStreet()).append(",");
		dataString.append(idpObject.getCity()).append(",");
		dataString.append(idpObject.getState()).append(",");
		dataString.append(idpObject.getCountry()).append(",");
		dataString.append(idpObject.getZipCode()).append(",");
		dataString.append(idpObject.getPhoneNumber()).append(",");
		dataString.append(idpObject.getFaxNumber());
		return dataString.toString();
	}

	/**
	 * The Method to get the user's other objects, first time login flag and password date.
	 *
	 * @param applicationProperties
	 *            application properties.
	 * @param user
	 *            user.
	 * @return map.
	 * @throws DBException database exception
	 */
	public Map formUserOtherObjectsMap(final ApplicationProperties applicationProperties,
			final User user) throws DBException
	{
		// Database errors are swallowed: the caller gets whatever entries were gathered, possibly
		// none. The connection is always closed.
		final String dbURL = Utility.formJDBCDatabaseURL(applicationProperties);

		final EstablishConnection dbCon = new EstablishConnection();
		final Map<String, String> tableUpdateMap = new HashMap<String, String>();
		try
		{

			dbCon.createConnection(applicationProperties, dbURL);

			// The list is one row's columns in select order: first-time-login flag, IDENTIFIER,
			// then the institution, department, research group and address ids.
			final List<String> ftlIdList = UserRealtedObjects.getUserRelatedObjectsId(
					user.getUserId().toString(), applicationProperties, dbCon);

			processIds(ftlIdList, user, tableUpdateMap, applicationProperties, dbCon);

			populateMap(ftlIdList, tableUpdateMap, dbCon);
		}
		catch (final DBException e)
		{
			// the map gathered so far is returned
		}
		finally
		{
			dbCon.closeAndCommitConnection();
		}

		return tableUpdateMap;
	}

	/**
	 * Stores the first time login flag and password date, then removes those leading entries from the list.
	 *
	 * @param ftlIdList ftlIdList
	 * @param user user
	 * @param tableUpdateMap tableUpdateMap
	 * @param applicationProperties applicationProperties
	 * @param dbCon dbCon
	 * @throws DBException DatabaseException
	 */
	private void processIds(final List<String> ftlIdList, final User user,
			final Map<String, String> tableUpdateMap,
			final ApplicationProperties applicationProperties, final EstablishConnection dbCon)
			throws DBException
	{
		if (!ftlIdList.isEmpty())
		{
			// Positions 0 and 1 are the flag and the user's IDENTIFIER.
			tableUpdateMap.put(ClinportalConstants.FIRST_TIME_LOGIN, ftlIdList.get(0).toString());
			final String idUser = ftlIdList.get(1).toString();

			final String query =
					Utility.setMessage(new Object[]{
							Utility.appendSingleQuote(user.getPassword().trim()),
							Utility.appendSingleQuote(idUser)},
							ClinportalConstants.CHECK_PWD);

			final List<String> updateDateList = dbCon.executeQuery(query);

			if (updateDateList != null && !updateDateList.isEmpty())
			{
				tableUpdateMap.put(ClinportalConstants.PASSWORD_DATE, updateDateList.get(0).toString());
			}

			// Removing index 0 twice drops the flag and the identifier. The related-object ids
			// then start at 0, lining up with keys[j] and tableNames[j].
			ftlIdList.remove(0);
			ftlIdList.remove(0);
		}
	}

	/**
	 * Method to populate the values of the user's other objects in the Map.
	 *
	 * @param allUserOtherObjects
	 *            other user objects.
	 * @param tableUpdateMap
	 *            Map.
	 * @param dbCon
	 *            data base connection.
	 * @throws DBException
	 *             database exception.
	 */
	private static void populateMap(final List<String> allUserOtherObjects,
			final Map<String, String> tableUpdateMap, final EstablishConnection dbCon)
			throws DBException
	{
		final int size = allUserOtherObjects.size();
		final String operators = "=,=,=,=,=,=,=";
		for (int j = 0; j < size; j++)
		{
			final String id = allUserOtherObjects.get(j);
			// conditions and selectCols are swapped compared with insertUpdateOtherObjects: here
			// the row is found by id and its data columns are returned.
			final String query =
					Utility.selectQueries(id, ClinportalConstants.tableNames[j],
							ClinportalConstants.conditions[j], ClinportalConstants.selectCols[j],
							operators);

			final StringBuffer idString = new StringBuffer();
			final List<String> resultList = dbCon.executeQuery(query);

			if (!resultList.isEmpty())
			{
				final int rowCount = resultList.size();
				for (int k = 0; k < rowCount; k++)
				{
					if (resultList.get(k) != null)
					{
						// Commas inside a value become "@@@" so that joining columns with ","
						// keeps them apart; e.g. "5 Elm St, Unit 2" becomes "5 Elm St@@@ Unit 2".
						idString.append(resultList.get(k).toString().replace(",", "@@@"));
					}
					else
					{
						// A null column is appended as the text "null", which insertOtherObjects
						// later leaves out of its column list.
						idString.append(resultList.get(k));
					}

					if (k < rowCount - 1)
					{
						idString.append(",");
					}
				}
			}

			// An empty string is stored when no row matches the id.
			tableUpdateMap.put(ClinportalConstants.keys[j], idString.toString());
		}
	}

	/**
	 * Method to get the user's first time login flag, identifier and Institution,Department,CRG ,Address ids.
	 *
	 * @param userId
	 *            User id.
	 * @param applicationProperties
	 *            Application properties.
	 * @param dbCon
	 *            Database Connection.
	 * @return List of the first time login flag, user id and institution department crg adress IDs.
	 * @throws DBException
	 *             database exception.
	 */
	private static List getUserRelatedObjectsId(final String userId,
			final ApplicationProperties applicationProperties, final EstablishConnection dbCon)
			throws DBException
	{
		final String tableName = applicationProperties.getUserTableName();
		final String getUserRelatedObjectsIdQuery = getUserRelatedIds(userId, tableName);
		final List<String> idList = dbCon.executeQuery(getUserRelatedObjectsIdQuery);
		return idList;
	}

	/**
	 * Method to get the query to select the user
	 * Institution,Department,CRG ,Address objects.
	 *
	 * @param userId
	 *            user Id.
	 * @param tableName
	 *            application properties table name.
	 * @return query
	 */
	private static String getUserRelatedIds(final String userId, final String tableName)
	{

		final StringBuffer sb = new StringBuffer();
		sb.append("select ").append(ClinportalConstants.FIRST_TIME_LOGIN).append(",IDENTIFIER").append(",").append(
				"INSTITUTION_ID,DEPARTMENT_ID,CANCER_RESEARCH_GROUP_ID,ADDRESS_ID");
		// The CSM user id is appended unquoted as a number.
		sb.append(" from ").append(tableName).append(" where CSM_USER_ID=");
		sb.append(userId);
		return sb.toString();
	}

	/**
	 * Method to build the query inserting a user's other object in clinportal table.
	 *
	 * @param tableName
	 *            table name.
	 * @param colNames
	 *            column names to insert the values.
	 * @param colValues
	 *            column values which are to be inserted.
	 * @return the String query
	 */
	private static String insertOtherObjects(final String tableName, final String colNames,
			final String colValues)
	{
		String[] names = null;
		String[] colValuesArray = null;
		Object element = null;

		final StringBuffer columnNames = new StringBuffer();
		final StringBuffer values = new StringBuffer();
		if (colNames != null && colValues != null)
		{
			// Names and values pair by position; when the counts differ nothing is appended.
			names = colNames.split(",");
			colValuesArray = colValues.split(",");
			if (names != null && colValuesArray != null && names.length == colValuesArray.length)
			{
				int index = 0;
				for (index = 0; index < names.length; index++)
				{
					element = colValuesArray[index];
					// Values equal to "null" are left out together with their column name.
					if (element != null && names[index] != null
							&& !colValuesArray[index].equals("null"))
					{
						columnNames.append(names[index].trim());

						// The IDENTIFIER column holds the sequence expression, so it stays
						// unquoted; every other value is quoted.
						if (!names[index].equals(ClinportalConstants.IDENTIFIER))
						{
							values.append(Utility.appendSingleQuote(colValuesArray[index]));
						}
						else
						{
							values.append(colValuesArray[index]);
						}
						values.append(",");
						columnNames.append(",");
					}
				}

				// Drops the trailing comma left by the loop.
				values.deleteCharAt(values.length() - 1);
				columnNames.deleteCharAt(columnNames.length() - 1);
			}
		}

		final StringBuffer sb = new StringBuffer();
		sb.append("insert into ").append(tableName).append("(")
				.append(columnNames.toString()).append(")");
		sb.append(" values").append("( ").append(values.toString()).append(" )");
		return sb.toString();
	}
}
