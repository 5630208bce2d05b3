package edu.dalremex.common.idp;

import edu.dalremex.common.idp.exceptions.ApplicationException;
import edu.dalremex.common.idp.objects.ApplicationProperties;

import java.io.StringReader;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * The Class ParseIdPXML.
 */
public class ParseIdPXML
{
	
	/** The id p xml. */
	private static ParseIdPXML idPXML = new ParseIdPXML();
	
	/** The document. */
	
	private static org.dom4j.Document document = null;
	/**
	 * All the application's properties table is included. With the help of this element's properties,
	 *  all application's information is mapped. 
	 *
	 */
	LinkedHashMap<String, ApplicationProperties> IdPMap = new LinkedHashMap<String, ApplicationProperties>();
	
	/**
	 * Gets the single instance of ParseIdPXML.
	 *
	 * @return single instance of ParseIdPXML
	 */
	public static ParseIdPXML getInstance()
	{
		return idPXML;
	}
	
	/**
	 * Intialz xml map.
	 *
	 * @throws ApplicationException the application exception
	 */
	public void intialzeXMLMap() throws ApplicationException
	{
		// Without the app.propertiesDir system property the path becomes "null/IdPConfigure.xml"
		// and reading fails.
		String propDirPath = System.getProperty("app.propertiesDir");
		
		System.out.println("propertiesDir   ...................... " + propDirPath);
		
		/** reading xml file. IdPConfigure.xml is an xml in which all application's name, respective
		 * database ip address, port, database name etc are included */
		SAXReader reader = new SAXReader();
		/** external entities and DTDs are not resolved */
		reader.setEntityResolver(new EntityResolver()
		{
			public InputSource resolveEntity(String publicId, String systemId)
			{
				// Returning an empty source makes every DTD or external entity resolve to nothing,
				// so no file or network access happens during parsing.
				return new InputSource(new StringReader(""));
			}
		});

		try
		{
			// document is static and shared; parsing a second time replaces it for every caller.
			document = reader.read(propDirPath+"/"+"IdPConfigure.xml");
		}
		catch (DocumentException e)
		{
			Object[] arguments = new Object[]
			                                { "parsing",
					" XML", e.getMessage() };
			throw new ApplicationException(MessageFormat
					.format(
							"Exception occured while {0} of {1} due to {2}", arguments),
							e);
			
		}
		//Run the method to feed the map with  xml data. 
		getMap();
	}
	
	/**
	 * @param args not used
	 */
	public static void main(String[] args)
	{
		try
		{
			String propDirPath = System.getProperty("app.propertiesDir");
			
			System.out.println("propertiesDir   ...................... "  + propDirPath);;
			
			/** reading xml file. IdPConfigure.xml is an xml in which all application's name, respective
			 * database ip address, port, database name etc are included */
			SAXReader reader = new SAXReader();
			/** external entities and DTDs are not resolved */
			reader.setEntityResolver(new EntityResolver()
			{
				public InputSource resolveEntity(String publicId, String systemId)
				{
					return new InputSource(new StringReader(""));
				}
			});
			// Unlike intialzeXMLMap, this reads the file from the working directory and never
			// builds the map.
			document = reader.read("IdPConfigure.xml");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Gets the map.
	 *
	 * @return the map
	 */
	private LinkedHashMap getMap()
	{
	
		// Calling this twice keeps the old entries and overwrites entries of the same name, since
		// the map is never cleared.
		Iterator itrApplication = document.getRootElement().elementIterator("application");
		/** first iterate for <application> elements */
		while (itrApplication.hasNext())						
		{
			ApplicationProperties appProperty = new ApplicationProperties();
			org.dom4j.Element userTable = null;
			org.dom4j.Element applUser = (org.dom4j.Element) itrApplication.next();
			org.dom4j.Attribute attribute = applUser.attribute("name");
			// A missing name attribute throws NullPointerException here; two applications with the
			// same name leave only the last one.
			String applName = attribute.getText();
			// The properties are stored before they are filled in; the map entry is the same
			// object, so the later setters still apply.
			IdPMap.put(applName, appProperty);
			org.dom4j.Element database = applUser.element("database");
			// Every database attribute is required; any missing one throws NullPointerException
			// and stops parsing.
			appProperty.setDbType(database.attribute("type").getText());
			appProperty.setDriverURL(database.attribute("driverURL").getText());
			appProperty.setApplName(applName);
			appProperty.setDbName(database.attribute("name").getText());
			appProperty.setHost(database.attribute("host").getText());
			appProperty.setUserName(database.attribute("userName").getText());
			appProperty.setPassword(database.attribute("password").getText());
			appProperty.setPort(database.attribute("port").getText());

			/**
			 * user table info of the application: table name, sequence name and the
			 * populate / insert-update class elements
			 */
			userTable = applUser.element("applicationUserTableInfo");

			if (userTable != null)
			{
				attribute = userTable.attribute("tableName");
				if (attribute != null)
				{
					appProperty.setUserTableName(attribute.getText());
				}
			}
			if (userTable != null)
			{
				attribute = userTable.attribute("sequenceName");
				if (attribute != null)
				{
					appProperty.setSequenceName(attribute.getText());
				}
			}
			if (userTable != null)
			{
				// The child elements are read by position: the first gives the populate class, the
				// second the insert/update class, whatever their tag names.
				Iterator itrUserProperties = userTable.elementIterator();
				if (itrUserProperties.hasNext())
				{
					org.dom4j.Element populateIdpObjectClass = (org.dom4j.Element) itrUserProperties
					.next();
					if (populateIdpObjectClass != null)
					{
						attribute = populateIdpObjectClass.attribute("name");
						if (attribute != null)
						{
							appProperty.setPopulateIdPObjectClass(attribute.getText());
						}
					}
					org.dom4j.Element insertUpdateIdPObjectClass = itrUserProperties.hasNext()
					? (org.dom4j.Element) itrUserProperties.next() : null;
					if (insertUpdateIdPObjectClass != null)
					{
						attribute = insertUpdateIdPObjectClass.attribute("name");
						if (attribute != null)
						{
							appProperty.setInsertUpdateIdPObjectClass(attribute.getText());
						}
					}
				}
			}
		}
		return IdPMap;
	}
	
	/**
	 * Gets the id p map.
	 *
	 * @return the id p map
	 */
	public LinkedHashMap<String, ApplicationProperties> getIdPMap()
	{
		return IdPMap;
	}
	
}
