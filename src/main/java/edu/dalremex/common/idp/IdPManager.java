package edu.dalremex.common.idp;

import edu.dalremex.common.idp.exceptions.ApplicationException;
import edu.dalremex.common.idp.utility.QueueOperation;

import gov.nih.nci.security.authorization.domainobjects.User;

import java.util.Timer;

import org.apache.log4j.Logger;

/**
 * The Class IdPManager.
 */
public final class IdPManager
{


	/** The idp manager. */
	private static IdPManager idpManager = new IdPManager();

	/** The Constant logger. */
	private static final Logger logger = Logger.getLogger(IdPManager.class);

	/**
	 * Gets the single instance of IdPManager.
	 *
	 * @return single instance of IdPManager
	 */
	public static  IdPManager getInstance()
	{
		// The instance is created eagerly, so the first use of the class parses the XML and starts
		// the timer.
		return idpManager;
	}

	/**
	 * Instantiates a new id p manager.
	 */
	private IdPManager()
	{
		initialize();
	}

	/**
	 * Initialize.
	 */
	private void initialize()
	{
		try
		{
			ParseIdPXML.getInstance().intialzeXMLMap();
			// The XML map is loaded before the timer starts, because every timer run reads that
			// map.
			PropertiesFile.init();
			IdPTimerTask idpTimerTask = new IdPTimerTask();
			// Timer runs tasks on one background thread, so queue entries are processed one at a
			// time.
			Timer timer = new Timer();

			/** first run after 6000 ms, then repeated every "timer.delay" ms */
			timer.schedule(idpTimerTask, 6000,Long.parseLong(PropertiesFile.getValue("timer.delay")));



		}
		catch (ApplicationException e)
		{
			e.printStackTrace();
			// A failed start is only logged; the instance still exists but no timer is running.
			logger.fatal(e.getMessage(),e);
		}
	}

	/**
	 * Adds the user to queue.
	 *
	 * @param appName the app name
	 * @param obj the obj
	 */
	public final void addUserToQueue(String appName, User obj)
	{
		try
		{

			/** adding user's entry in Q */
			QueueOperation.addObjectIntoQueue(QueueOperation.getDefaultQueue(obj, appName));
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			logger.fatal(exception.getMessage(),exception);
		}
	}

}
