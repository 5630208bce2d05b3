package edu.dalremex.common.idp;

import edu.dalremex.common.idp.exceptions.ApplicationException;
import edu.dalremex.common.idp.exceptions.DBException;
import edu.dalremex.common.idp.objects.ApplicationProperties;
import edu.dalremex.common.idp.objects.IdPObject;
import edu.dalremex.common.idp.objects.Queue;
import edu.dalremex.common.idp.utility.QueueOperation;
import edu.dalremex.common.idp.utility.Utility;
import edu.dalremex.common.idpInterface.IPopulateIdpObject;

import gov.nih.nci.security.authorization.domainobjects.User;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.TimerTask;

import org.apache.log4j.Logger;

/**
 * The Class IdPTimerTask.
 */
public class IdPTimerTask extends TimerTask
{

	/** The Constant logger. */
	private static final Logger logger = Logger.getLogger(IdPTimerTask.class);
	
	/* (non-Javadoc)
	 * @see java.util.TimerTask#run()
	 */
	@Override
	public void run()
	{
		insertUpdateUsers();
	}

	/**
	 * Populate id p object.
	 *
	 * @param queueObject the queue object
	 * @param obj the obj
	 * @return the id p object
	 * @throws DBException the DB exception
	 * @throws ApplicationException the application exception
	 */
	private IdPObject populateIdPObject(Queue queueObject , User obj)
	throws DBException, ApplicationException
	{
		System.out.println("1 user " + obj);
		System.out.println("ParseIdPXML.getInstance().getIdPMap() " + ParseIdPXML.getInstance().getIdPMap() );
		LinkedHashMap idpMap = ParseIdPXML.getInstance().getIdPMap();
		IdPObject idpObject = null;
		System.out.println("2");
		System.out.println(" queueObject.getSourceAppName() " + queueObject.getSourceAppName());
		System.out.println("idpMap " + idpMap);
		ApplicationProperties appProperty = (ApplicationProperties)idpMap.get(queueObject.getSourceAppName());
		System.out.println("3");
		IPopulateIdpObject iPopulateIdpObject = null;
		System.out.println("4");
		try
		{
			System.out.println(" appProperty.getPopulateIdPObjectClassInterface()   " + appProperty.getPopulateIdPObjectClassInterface());
			iPopulateIdpObject = appProperty.getPopulateIdPObjectClassInterface();
			System.out.println("5");
			idpObject = iPopulateIdpObject.populateIdpObject(obj);
			System.out.println("6 idpObject" + idpObject);
		}
		catch (Exception e)
		{
			throw new ApplicationException(e.getMessage(), e);
		}
		return idpObject;
	}

	/**
	 * Insert update users.
	 *
	 * @return always false
	 */
	private boolean insertUpdateUsers()
	{
		Queue qObject = new Queue();

		try
		{
			qObject = QueueOperation.popup();

			/** only process a valid q object */
			if (qObject.validate())
			{
				// The CSM user is looked up fresh by the id held in the queue entry, not taken
				// from the entry itself.
				User csmUser = Utility.getCsmUser(qObject.getCsmId());
				
				/** populate idp object with csmuser */
				IdPObject idpObject  = populateIdPObject(qObject , csmUser);
				// The entry is marked in use only after the IdP object has been built, and removed
				// only after every target application has been tried.
				QueueOperation.setInUseByQid(qObject);
				iterateApplications(qObject , idpObject);
				
				/** delete qobject by id */
				QueueOperation.deleteQbyId(qObject);
			}
		}
		catch (DBException exception)
		{
			exception.printStackTrace();
			// qObject may still be the empty Queue from the start of the method if popup itself
			// threw.
			onException( qObject ,  exception , qObject.getTargetAppName());
			logger.fatal(exception.getMessage(),exception);
		}
		catch (ApplicationException exception)
		{
			exception.printStackTrace();
			onException( qObject ,  exception , qObject.getTargetAppName());
			logger.fatal(exception.getMessage(),exception);
		}

		return false;
	}



	/**
	 * Iterate applications.
	 *
	 * @param qObject the q object
	 * @param idpObject the idp object
	 */
	private void iterateApplications(Queue qObject, IdPObject idpObject)
	{
			LinkedHashMap idpMap = ParseIdPXML.getInstance().getIdPMap();
			Iterator iter = idpMap.keySet().iterator();
			String infoMsg = "";
			while (iter.hasNext())
			{
				String applName = (String) iter.next(); /** iterate through all applications in IdPConfigure.xml */
				ApplicationProperties appProperty = (ApplicationProperties) idpMap.get(applName);

				try
				{
					/** if application is not user's source app nor csm*/
					if (!(applName.equals(qObject.getSourceAppName())) && !(applName.equals("csm")))
					{
						/** insert / update user in respective application */
						appProperty.getInsertUpdateIdPObjectClassInterface().insertUpdateIdPObject(idpObject);
						Object[] messageArgs = { idpObject.getLoginName(), applName};
						infoMsg = Utility.setMessage(messageArgs, "**  User with login name as {0} sucessfully added in {1}");
						logger.info(infoMsg);
					}
				} catch (Exception exp)
				{
					// A failure for one application is recorded against that application and the
					// loop continues with the rest.
					onException(qObject, exp, applName);
				}
			}
		
	}

	/**
	 * On exception.
	 *
	 * @param qObject the q object
	 * @param exception the exception
	 * @param applName the appl name
	 */
	private void onException(Queue qObject , Exception exception ,String applName)
	{
		// The literal text "null" stands in for an exception that has no message.
		String errMsg = "null";
		if(exception.getMessage()!=null)
		{
			errMsg = exception.getMessage();
		}
		// The entry is retargeted to the failing application so a later retry can be aimed at it.
		qObject.setTargetAppName(applName);
		qObject.setErrMsg(errMsg);
		onExceptionUpdateQ( qObject );
	}

	/**
	 * On exception update q.
	 *
	 * @param qObject the q object
	 */
	private void onExceptionUpdateQ(Queue qObject )
	{
		try
		{
			/** get the number of tries from Q table */
			Integer noOfTries = QueueOperation.getNoOfTries(qObject);
			// No recorded tries means the entry is not in the queue table, so it is inserted again
			// starting from zero tries.
			if(noOfTries ==null)
			{
				/** set its number of tries to 0 and put it in Q table */
				qObject.setNoOfTries(new Integer(0));
				QueueOperation.addObjectIntoQueue( qObject );
			}
			else
			{
				/** increment number of tries by one */
				++noOfTries;
				qObject.setNoOfTries(noOfTries);
				QueueOperation.updateQOnException(qObject);
				if(QueueOperation.getQId(qObject).equals(qObject.getId()))
				{
					qObject.setToDelete(false);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			logger.fatal(e.getMessage(),e);
		}
	}


}
