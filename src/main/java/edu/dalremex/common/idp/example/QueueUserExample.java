package edu.dalremex.common.idp.example;

import edu.dalremex.common.idp.IdPManager;
import edu.dalremex.common.idp.utility.Utility;

import gov.nih.nci.security.authorization.domainobjects.User;

/**
 * The host application's part of the IdP user sync: start the IdP manager, load a CSM user and
 * queue it as changed in the given application. The manager's timer then syncs the user to the
 * other applications; stop the program once it has.
 */
public class QueueUserExample
{

	/**
	 * @param args the application name and the CSM user id
	 * @throws Exception if the user cannot be loaded
	 */
	public static void main(String[] args) throws Exception
	{
		// The application name comes first and the CSM user id second; fewer than two arguments
		// ends with an ArrayIndexOutOfBoundsException before anything is queued.
		IdPManager manager = IdPManager.getInstance();
		User user = Utility.getCsmUser(args[1]);
		manager.addUserToQueue(args[0], user);
		System.out.println("Queued CSM user " + user.getLoginName() + " from " + args[0]);
	}
}
