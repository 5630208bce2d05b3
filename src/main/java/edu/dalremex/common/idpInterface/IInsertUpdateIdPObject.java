package edu.dalremex.common.idpInterface;

import edu.dalremex.common.idp.exceptions.ApplicationException;
import edu.dalremex.common.idp.exceptions.DBException;
import edu.dalremex.common.idp.objects.IdPObject;

/**
 * Inserts or updates an IdP object in one application.
 */
public interface IInsertUpdateIdPObject
{

	/**
	 * @param idpObject the IdP object
	 * @throws DBException the DB exception
	 * @throws ApplicationException the application exception
	 */
	void insertUpdateIdPObject(IdPObject idpObject) throws DBException, ApplicationException;
}
