/*
 * Turns a CSM User into an IdPObject for the clinportal application. The user's own fields are
 * copied directly. formUserOtherObjectsMap then reads the user's institution, department, cancer
 * research group, address, first-time-login flag and password date from the clinportal database as
 * strings. Each is wrapped in a child IdPObject in the object map under the same key, plus
 * "password" for the password's update date. A date that fails to parse is rethrown as
 * DBException.
 */
package edu.dalremex.common.idpInterface.impl.clinportal;

import edu.dalremex.common.idp.ParseIdPXML;
import edu.dalremex.common.idp.exceptions.DBException;
import edu.dalremex.common.idp.objects.ApplicationProperties;
import edu.dalremex.common.idp.objects.IdPObject;
import edu.dalremex.common.idp.utility.Utility;
import edu.dalremex.common.idpInterface.IPopulateIdpObject;

import gov.nih.nci.security.authorization.domainobjects.User;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The Class ClinportalIdPObject.
 */
public class ClinportalIdPObject implements IPopulateIdpObject
{

	/**
	 * Method to populate IdPobject from the user.
	 * 
	 * @param user object
	 * 
	 * @return IdPObject
	 * 
	 * @throws DBException the DB exception
	 */
	public IdPObject populateIdpObject(final User user) throws DBException
	{

		final IdPObject idpObject = new IdPObject();

		try
		{
			idpObject.setFirstName(user.getFirstName());
			idpObject.setLastName(user.getLastName());
			idpObject.setLoginName(user.getLoginName());
			idpObject.setStartDate(user.getStartDate());
			idpObject.setEmailAddress(user.getEmailId());
			// The user id must be non-null; its text form becomes the CSM user id.
			idpObject.setCsmUserId(user.getUserId().toString());
			idpObject.setPassword(user.getPassword());

			// The map may be partial or empty, because formUserOtherObjectsMap returns whatever it
			// gathered when a query fails; absent keys leave the child names null.
			final Map<String, String> userRelatedObjectsMap = getUserOtherObjectsMap(user);

			final IdPObject institution = new IdPObject();
			institution.setName(userRelatedObjectsMap.get(ClinportalConstants.INSTITUTION));

			final IdPObject crg = new IdPObject();
			crg.setName(userRelatedObjectsMap.get(ClinportalConstants.CRG));

			final String addr = userRelatedObjectsMap.get(ClinportalConstants.ADDR);

			final IdPObject address = new IdPObject();
			if (addr != null)
			{
				// The address arrives as seven comma-joined columns, street through fax. For
				// example, "Elm St,Springfield,IL,USA,62701,555,556" gives street "Elm St" and fax
				// "556". Commas inside a value were stored as "@@@", so this split does not break
				// on them.
				final String[] addressParts = addr.split(",");
				address.setStreet(addressParts[0]);
				address.setCity(addressParts[1]);
				address.setState(addressParts[2]);
				address.setCountry(addressParts[3]);
				address.setZipCode(addressParts[4]);
				address.setPhoneNumber(addressParts[5]);
				address.setFaxNumber(addressParts[6]);
			}

			final IdPObject department = new IdPObject();
			department.setName(userRelatedObjectsMap.get(ClinportalConstants.DEPATRTMENT));

			final IdPObject password = new IdPObject();
			final String passwordDateStr = userRelatedObjectsMap.get(ClinportalConstants.PASSWORD_DATE);
			final Date passwordDate = Utility.parseDate(passwordDateStr, "yyyy-MM-dd");
			password.setUpdateDate(passwordDate);

			final Map<String, IdPObject> objectMap = new HashMap<String, IdPObject>();
			objectMap.put(ClinportalConstants.INSTITUTION, institution);
			objectMap.put(ClinportalConstants.CRG, crg);
			objectMap.put(ClinportalConstants.ADDR, address);
			objectMap.put(ClinportalConstants.DEPATRTMENT, department);
			// InsertUpdateIdPObject reads this "password" entry to reuse the recorded update date
			// instead of today's date.
			objectMap.put("password", password);

			idpObject.setObjectMap(objectMap);
			final String firstTimeLogin = userRelatedObjectsMap.get(ClinportalConstants.FIRST_TIME_LOGIN);
			idpObject.setFirstTimeLogin(firstTimeLogin);

		}
		catch (final ParseException e)
		{
			throw new DBException(e);
		}

		return idpObject;
	}

	/**
	 * Method to get other objects for a user from Database.
	 * 
	 * @param user User object
	 * @return Map
	 * @throws DBException the DB exception
	 */
	private Map<String, String> getUserOtherObjectsMap(User user) throws DBException
	{
		// The clinportal configuration is looked up by application name in the parsed IdP XML; the
		// called method opens and closes its own connection.
		final ParseIdPXML propXml = ParseIdPXML.getInstance();
		final ApplicationProperties applicationProperties =
				propXml.getIdPMap().get(ClinportalConstants.APPLICATION_NAME);
		final UserRealtedObjects objects = new UserRealtedObjects();

		return objects.formUserOtherObjectsMap(applicationProperties, user);

	}

}
