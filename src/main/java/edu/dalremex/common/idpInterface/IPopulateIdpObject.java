package edu.dalremex.common.idpInterface;

import edu.dalremex.common.idp.exceptions.DBException;
import edu.dalremex.common.idp.objects.IdPObject;

import gov.nih.nci.security.authorization.domainobjects.User;

/**
 * Builds the IdP object of a CSM user for the application that reported the user.
 */
public interface IPopulateIdpObject
{

	/**
	 * @param user the CSM user
	 * @return the IdP object holding the user and the objects related to it
	 * @throws DBException the DB exception
	 */
	IdPObject populateIdpObject(User user) throws DBException;
}
