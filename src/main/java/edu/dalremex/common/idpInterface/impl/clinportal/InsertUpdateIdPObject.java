package edu.dalremex.common.idpInterface.impl.clinportal;

import edu.dalremex.common.idp.EstablishConnection;
import edu.dalremex.common.idp.ParseIdPXML;
import edu.dalremex.common.idp.exceptions.ApplicationException;
import edu.dalremex.common.idp.exceptions.DBException;
import edu.dalremex.common.idp.objects.ApplicationProperties;
import edu.dalremex.common.idp.objects.IdPObject;
import edu.dalremex.common.idp.utility.Utility;
import edu.dalremex.common.idpInterface.IInsertUpdateIdPObject;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * InsertUpdateIdPObject.java.
 * 
 */
public class InsertUpdateIdPObject implements IInsertUpdateIdPObject
{

	/**
	 *  Defining a logger.
	 */
	private static Logger logger = Logger.getLogger(InsertUpdateIdPObject.class);

	/**
	 * This method is used to insert or update an IdPObject in a clinportal table.
	 * @param idpObject , IdPObject
	 * @throws DBException , the Database exception
	 * @throws ApplicationException , the application exception
	 */
	public void insertUpdateIdPObject(final IdPObject idpObject) throws DBException,
			ApplicationException
	{
		// A null object is logged and rejected before any connection is opened.
		if (idpObject == null)
		{
			final String message = "clinportal object is null";
			final Object[] messageParameters = new Object[]{"add", ClinportalConstants.APPLICATION_NAME, message};
			logger.info(Utility.setMessage(messageParameters, "Exception occured while {0} of {1} due to {2}"));
			throw new ApplicationException(Utility.setMessage(messageParameters,
					"Exception occured while {0} of {1} due to {2}"));
		}

		final ApplicationProperties applicationProperties = ParseIdPXML.getInstance()
				.getIdPMap().get(ClinportalConstants.APPLICATION_NAME);

		executeQueries(applicationProperties, idpObject);
	}

	/**
	 * The execute queries method.
	 * 
	 * @param properties application properties object.
	 * @param idpObject IdPObject
	 * 
	 * @throws DBException database exception.
	 * @throws ApplicationException the application exception.
	 */
	private void executeQueries(ApplicationProperties properties, final IdPObject idpObject)
			throws DBException,
			ApplicationException
	{

		final String dbUrl = Utility.formJDBCDatabaseURL(properties);
		final EstablishConnection connection = new EstablishConnection();
		try
		{
			// Order matters. Related objects are resolved first so their ids are set before the
			// user row reads them through idOf. The user row is written before the password, whose
			// insert looks up the user's identifier by login name.
			connection.createConnection(properties, dbUrl);

			final String getIdQuery = Utility.getIdQuery(properties.getSequenceName(),
					properties.getDbType());

			UserRealtedObjects.insertUserRelatedObjects(idpObject, connection, properties);
			executeQuery(idpObject, properties, getIdQuery, connection);
			updatePasswordForUser(idpObject, properties, connection);
		}
		catch (final DBException e)
		{
			// Both catch branches roll back; the finally block still runs closeAndCommitConnection
			// afterwards.
			connection.rollbackConnection();
			final String message = e.getMessage();
			final Object[] messageParameters =
					new Object[]{ClinportalConstants.INSERT_UPDATE, ClinportalConstants.APPLICATION_NAME, message};
			// Only the message text is carried over; the caught exception is not attached as the
			// cause.
			throw new DBException(Utility.setMessage(messageParameters,
					"Exception occured while {0} of {1} due to {2}"));
		}
		catch (final ApplicationException e)
		{
			connection.rollbackConnection();
			throw e;
		}
		finally
		{
			connection.closeAndCommitConnection();
		}
	}

	/**
	 * This method is used to store the password of a user unless it is already recorded for him.
	 * @param idpObject : IdPObject
	 * @param applicationProperties , application properties
	 * @param connection , connection
	 * @throws DBException, database exception
	 */
	private void updatePasswordForUser(final IdPObject idpObject,
			ApplicationProperties applicationProperties, final EstablishConnection connection)
			throws DBException
	{
		/*
		 * Query to find the identifier of the user.
		 */
		final String userLoginsQuery = Utility.setMessage(new Object[]{
				applicationProperties.getUserTableName(),
				Utility.appendSingleQuote(idpObject.getLoginName())}, ClinportalConstants.SELECT_USER_QUERY);

		final List<String> userLogins = connection.executeQuery(userLoginsQuery);
		// Today's date is the fallback when no recorded password date came with the object.
		String updateDate = Utility.parseDateToString(new Date(), "yyyy-MM-dd");

		final IdPObject passwordObj = idpObject.getObjectMap().get("password");

		if (passwordObj.getUpdateDate() != null)
		{
			updateDate = Utility.parseDateToString(passwordObj.getUpdateDate(), "yyyy-MM-dd");
		}

		if (applicationProperties.getDbType().equals("oracle"))
		{
			// Oracle gets an explicit conversion, e.g. to_date('<date>','yyyy-MM-dd'); other
			// database types get the bare formatted string.
			updateDate = "to_date(" + "'" + updateDate + "','" + "yyyy-MM-dd" + "')";
		}

		// The first row of the login query is the user's identifier, which CHECK_PWD pairs with
		// the password.
		if (!checkForDuplicatePassword(connection, idpObject.getPassword(), userLogins.get(0).toString()))
		{
			// The sequence name is fixed here rather than taken from the application properties.
			final String sequenceName = "CATISSUE_PASSWORD_SEQ";

			/*
			 * Query to insert the password.
			 */
			if (!userLogins.isEmpty())
			{
				// The id is produced inline by the sequence expression from getIdQuery.
				final String insertPwdQuery = Utility.setMessage(new Object[]{
						Utility.getIdQuery(sequenceName, applicationProperties.getDbType()),
						Utility.appendSingleQuote(idpObject.getPassword()),
						updateDate,
						Utility.appendSingleQuote(userLogins.get(0).toString())},
						ClinportalConstants.INSERT_PWD);

				connection.executeQuery(insertPwdQuery);
			}

		}

	}

	/**
	 * This method is used to check for duplicate passwords in the Clinportal application.
	 * @param dbCon database connection
	 * @param password password to look for
	 * @param userId identifier of the user
	 * @return true if the password is already recorded for the user
	 * @throws DBException database exception
	 */
	private boolean checkForDuplicatePassword(EstablishConnection dbCon, String password,
			String userId) throws DBException
	{

		final String pwdQuery = Utility.setMessage(new Object[]{
				Utility.appendSingleQuote(password),
				Utility.appendSingleQuote(userId)}, ClinportalConstants.CHECK_PWD);
		// Any returned row means this password is already recorded for the user, so no second row
		// is inserted.
		final List<String> updateDates = dbCon.executeQuery(pwdQuery);
		if (!updateDates.isEmpty())
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * To execute add and update operations.
	 * 
	 * @param idpObject idpObject idpObject.
	 * @param applicationProperties Application properties application properties.
	 * @param getIdQuery  getIdQuery.
	 * @param connection  connection.
	 * 
	 * @throws ApplicationException application exception.
	 */
	private void executeQuery(final IdPObject idpObject,
			final ApplicationProperties applicationProperties, final String getIdQuery,
			final EstablishConnection connection) throws ApplicationException, DBException
	{

		// Must run before either query is built, because it can overwrite the object's
		// first-time-login flag.
		final String operation = checkOperationAndFTL(idpObject, applicationProperties, connection);
		String query = "";

		// Only "add" builds an insert; any other value, including null, builds an update.
		if (operation != null && operation.equals("add"))
		{
			query = createInsertQuery(idpObject, applicationProperties, getIdQuery);
		}
		else
		{
			query = createUpdateQuery(idpObject, applicationProperties, getIdQuery);
		}

		try
		{
			connection.executeQuery(query);
		}
		catch (final DBException e)
		{
			throw new DBException(e.getMessage(), e);
		}
	}

	/**
	 * This is used to check the user is a first time login and also we need to check login name which is already existing or new.
	 * 
	 * @param idpObject idpObject
	 * @param applicationProperties applicationProperties
	 * @param connection connection
	 * 
	 * @return the oprations add or edit
	 * 
	 * @throws ApplicationException  applicathion exception
	 */

	private String checkOperationAndFTL(final IdPObject idpObject,
			final ApplicationProperties applicationProperties, final EstablishConnection connection)
			throws ApplicationException, DBException
	{

		try
		{

			final String userLoginsQuery =
					Utility.setMessage(new Object[]{
							applicationProperties.getUserTableName(),
							Utility.appendSingleQuote(idpObject.getLoginName())},
							ClinportalConstants.SELECT_USER_QUERY);

			final List<String> userLogins = connection.executeQuery(userLoginsQuery);
			final String ftlQuery =
					Utility.setMessage(new Object[]{
							applicationProperties.getUserTableName(),
							Utility.appendSingleQuote(idpObject.getLoginName())},
							ClinportalConstants.SELECT_USER_FTL_QUERY);

			final List<String> ftlLogins = connection.executeQuery(ftlQuery);

			// Any stored flag other than YES overrides the incoming one. When the stored flag is
			// YES, the incoming value is kept.
			if (!ftlLogins.isEmpty())
			{
				final String dbvalue = ftlLogins.get(0).toString();
				if (!dbvalue.equals(idpObject.getFirstTimeLogin())
						&& !dbvalue.equals(ClinportalConstants.YES))
				{
					idpObject.setFirstTimeLogin(dbvalue);
				}
			}

			String operation = null;
			// An existing row for this login name means edit; none means add.
			if (!userLogins.isEmpty())
			{
				operation = "edit";
			}
			else
			{
				operation = "add";
			}

			return operation;
		}
		catch (final DBException e)
		{
			// Rethrown as ApplicationException, so executeQueries rolls back and rethrows it
			// without its message wrapping.
			throw new ApplicationException(e.getMessage(), e);
		}
	}

	/**
	 * Method to build the insert query.
	 *
	 * @param idpObject
	 * @param applicationProperties
	 * @param getIdQuery
	 * @return string String
	 */
	public String createInsertQuery(final IdPObject idpObject,
			final ApplicationProperties applicationProperties, final String getIdQuery)
	{
		final String dbType = applicationProperties.getDbType();
		final String tableName = applicationProperties.getUserTableName();

		String values = " ";
		String suffix = " from " + tableName;

		String startDate = Utility.parseDateToString(idpObject.getStartDate(), "yyyy-MM-dd");

		// For Oracle the row is given as "values ( ... )". Otherwise the template gets a blank
		// prefix and a trailing " from <table>" instead.
		if (dbType.equals("oracle"))
		{
			startDate = "to_date(" + "'" + startDate + "','" + "yyyy-MM-dd" + "')";
			values = "values (";
			suffix = ")";
		}

		final Map<String, IdPObject> objectMap = idpObject.getObjectMap();
		final IdPObject institution = objectMap.get(ClinportalConstants.INSTITUTION);
		final IdPObject department = objectMap.get(ClinportalConstants.DEPATRTMENT);
		final IdPObject address = objectMap.get(ClinportalConstants.ADDR);
		final IdPObject crg = objectMap.get(ClinportalConstants.CRG);

		// Parameter order must match the placeholders of INSERT_USER_QUERY. The related-object ids
		// were set by insertUserRelatedObjects.
		final String insertUserQuery = Utility.setMessage(new Object[]{
				tableName,
				values,
				Utility.appendSingleQuote(idpObject.getLoginName()),
				Utility.appendSingleQuote(idpObject.getFirstName()),
				Utility.appendSingleQuote(idpObject.getLastName()),
				startDate,
				Utility.appendSingleQuote(idpObject.getEmailAddress()),
				Utility.appendSingleQuote(idpObject.getCsmUserId()),
				getIdQuery,
				Utility.appendSingleQuote(idOf(institution)),
				Utility.appendSingleQuote(idOf(department)),
				Utility.appendSingleQuote(idOf(address)),
				Utility.appendSingleQuote(idOf(crg)),
				"'Active'",
				Utility.appendSingleQuote(idpObject.getFirstTimeLogin()),
				suffix}, ClinportalConstants.INSERT_USER_QUERY);

		return insertUserQuery;
	}

	/**
	 * Method to build the update query.
	 *
	 * @param idpObject
	 *            idpObject.
	 * @param applicationProperties
	 *            Application properties.
	 * @param getIdQuery
	 *            getIdQuery.
	 *
	 * @return string update query.
	 */
	public String createUpdateQuery(final IdPObject idpObject,
			final ApplicationProperties applicationProperties, final String getIdQuery)
	{

		final String tableName = applicationProperties.getUserTableName();

		String startDate = Utility.parseDateToString(idpObject.getStartDate(), "yyyy-MM-dd");
		final String dbType = applicationProperties.getDbType();

		if (dbType.equals("oracle"))
		{
			startDate = "to_date(" + "'" + startDate + "','" + "yyyy-MM-dd" + "')";
		}

		final Map<String, IdPObject> objectMap = idpObject.getObjectMap();
		final IdPObject institution = objectMap.get(ClinportalConstants.INSTITUTION);
		final IdPObject department = objectMap.get(ClinportalConstants.DEPATRTMENT);
		final IdPObject address = objectMap.get(ClinportalConstants.ADDR);
		final IdPObject crg = objectMap.get(ClinportalConstants.CRG);

		// Parameter order must match UPDATE_USER_QUERY; the login name fills both the first and
		// the last placeholder.
		final String updateUserQuery = Utility.setMessage(new Object[]{
				tableName,
				Utility.appendSingleQuote(idpObject.getLoginName()),
				Utility.appendSingleQuote(idpObject.getFirstName()),
				Utility.appendSingleQuote(idpObject.getLastName()),
				startDate,
				Utility.appendSingleQuote(idpObject.getEmailAddress()),
				Utility.appendSingleQuote(idpObject.getCsmUserId()),
				Utility.appendSingleQuote(idOf(institution)),
				Utility.appendSingleQuote(idOf(department)),
				Utility.appendSingleQuote(idOf(address)),
				Utility.appendSingleQuote(idOf(crg)),
				Utility.appendSingleQuote(idpObject.getFirstTimeLogin()),
				Utility.appendSingleQuote(idpObject.getLoginName())},
				ClinportalConstants.UPDATE_USER_QUERY);

		return updateUserQuery;
	}

	/**
	 * The id of a user's related object, or null when the user has none.
	 *
	 * @param relatedObject institution, department, address or cancer research group
	 * @return its id, or null
	 */
	private static String idOf(final IdPObject relatedObject)
	{
		// Absent related objects give a null id rather than failing the query build.
		return relatedObject == null ? null : relatedObject.getId();
	}

}
