package edu.dalremex.common.idp;

import edu.dalremex.common.idp.exceptions.ApplicationException;
import edu.dalremex.common.idp.objects.ApplicationProperties;

import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class ParseIdPXML{
	
	private static ParseIdPXML parseIdPXML = new ParseIdPXML();
	private static Document document=null;
	/**
	 * HashMap maintaining mapping between ApplicationProperties and application name from
	 * IdPConfigure.xml.
	 */
	LinkedHashMap<String, ApplicationProperties> IdPMap = new LinkedHashMap<String, ApplicationProperties>();
	
	/**
	 * @return instance of the class.
	 */
	public static ParseIdPXML getInstance(){
		return parseIdPXML;
	}
	
	/**
	 * Parses IdPConfigure.xml from the classpath and fills the application properties map.
	 * @throws ApplicationException 
	 */
	public void intialzeXMLMap() throws ApplicationException{
		InputStream is = ParseIdPXML.class.getResourceAsStream("/IdPConfigure.xml");
	    SAXReader reader = new SAXReader();
	    try{
	    	// External entities are turned off before reading; if the parser rejects either
	    	// feature, parsing goes ahead with its defaults.
	    	reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    	reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    }catch(SAXException sx){
	    	// parser does not support these features; continue with its defaults
	    }
	    try{
	    	document = reader.read(is);
	    }catch(DocumentException dx){
			// This yields, for example, "Exception occured while parsing of  XML due to " followed
			// by the parser's message.
			Object[] object = {"parsing"," XML",dx.getMessage()};
			
			throw new ApplicationException(MessageFormat.format("Exception occured while {0} of {1} due to {2}",
					object), dx);

	    }
	    // Entries are added to the existing map, so calling this again overwrites same-named
	    // applications but never removes old ones.
	    getMap();
	}
	
	/**
	 * Reads IdPConfigure.xml from the working directory.
	 */
	public static void main(String[] args) {
	    try {
	    	InputStream is = ParseIdPXML.class.getResourceAsStream("/IdPConfigure.xml");
	    	
	    	 SAXReader reader = new SAXReader();
			// This reads the path relative to the working directory and replaces the shared static
			// document.
			document = reader.read("IdPConfigure.xml");
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	   }
	
	/**
	 * Builds the map of application name to application properties from the parsed document.
	 * @return LinkedHashMap mapping between application name and application properties.
	 */
	private LinkedHashMap getMap() 
	   {

	    Element root = document.getRootElement();

	    for ( Iterator i = root.elementIterator( "application" ); i.hasNext(); ) 
	    {
		    ApplicationProperties appProperty = new ApplicationProperties();
		    Attribute attr = null;
	        Element element = (Element) i.next();
	        // The name attribute and the database element with all seven attributes are required;
	        // if any is absent, a NullPointerException ends the loop and the remaining
	        // applications are not added.
	        String appName = element.attribute("name").getText();
	        // The entry is stored before its fields are set, so the setters below still show
	        // through the map. A repeated application name replaces the earlier entry but keeps
	        // its first position in iteration order.
	        IdPMap.put(appName,appProperty);
	        Element dbInfo = element.element("database");
	        appProperty.setDbType(dbInfo.attribute("type").getText());
	        appProperty.setDriverURL(dbInfo.attribute("driverURL").getText());
	        appProperty.setApplName(appName);
	        appProperty.setDbName(dbInfo.attribute("name").getText());
	        appProperty.setHost(dbInfo.attribute("host").getText());
	        appProperty.setUserName(dbInfo.attribute("userName").getText());
	        appProperty.setPassword(dbInfo.attribute("password").getText());
	        appProperty.setPort(dbInfo.attribute("port").getText());
	        
	        Element userTableInfo = element.element("applicationUserTableInfo");
			// applicationUserTableInfo and its attributes are optional; when absent, those
			// properties are left unset.
			if(userTableInfo != null)
			{
				attr = userTableInfo.attribute("tableName");
				if(attr != null){
					appProperty.setUserTableName(attr.getText());
				}
			}
			
			if(userTableInfo != null)
			{
				attr = userTableInfo.attribute("sequenceName");
				if(attr != null){
					appProperty.setSequenceName(attr.getText());
				}
			}
			if(userTableInfo != null)
			{
				Element column=null;
				
				Iterator iter = userTableInfo.elementIterator();
				
				// Child order matters: the first child's name sets the populate class, the
				// second's sets the insert/update class, and any further children are ignored.
				if(iter.hasNext())
				{
					column = (Element) iter.next();
					if(column != null)
					{
						attr = column.attribute("name");
						if(attr != null){
							appProperty.setPopulateIdPObjectClass(attr.getText());
						}
					}
					column = iter.hasNext() ? (Element) iter.next() : null;
					if(column != null)
					{
						attr = column.attribute("name");
						if(attr != null){
							appProperty.setInsertUpdateIdPObjectClass(attr.getText());
						}
					}
				}
			}
	    }
	        return IdPMap;
	}

	public LinkedHashMap<String, ApplicationProperties> getIdPMap() {
		return IdPMap;
	}
}
