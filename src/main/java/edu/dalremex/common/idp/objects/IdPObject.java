package edu.dalremex.common.idp.objects;

import java.util.Date;
import java.util.Map;

/**
 * A user as the applications share it, or one of the user's related objects (institution,
 * department, cancer research group, address, password) in the user's object map.
 */
public class IdPObject
{

	/** The identifier in the application. */
	private String id;

	/** The login name. */
	private String loginName;

	/** The first name. */
	private String firstName;

	/** The last name. */
	private String lastName;

	/** The start date. */
	private Date startDate;

	/** The e-mail address. */
	private String emailAddress;

	/** The CSM user id. */
	private String csmUserId;

	/** The password. */
	private String password;

	/** The first time login flag. */
	private String firstTimeLogin;

	/** The name of an institution, department or cancer research group. */
	private String name;

	/** The street. */
	private String street;

	/** The city. */
	private String city;

	/** The state. */
	private String state;

	/** The country. */
	private String country;

	/** The zip code. */
	private String zipCode;

	/** The phone number. */
	private String phoneNumber;

	/** The fax number. */
	private String faxNumber;

	/** The password's update date. */
	private Date updateDate;

	/** The related objects by key. */
	private Map<String, IdPObject> objectMap;

	/**
	 * @return the identifier in the application
	 */
	public String getId()
	{
		// Ids are kept as text whatever the column type, so numeric order is lost in comparisons.
		return id;
	}

	/**
	 * @param id the identifier in the application
	 */
	public void setId(String id)
	{
		this.id = id;
	}

	/**
	 * @return the login name
	 */
	public String getLoginName()
	{
		return loginName;
	}

	/**
	 * @param loginName the login name
	 */
	public void setLoginName(String loginName)
	{
		this.loginName = loginName;
	}

	/**
	 * @return the first name
	 */
	public String getFirstName()
	{
		return firstName;
	}

	/**
	 * @param firstName the first name
	 */
	public void setFirstName(String firstName)
	{
		this.firstName = firstName;
	}

	/**
	 * @return the last name
	 */
	public String getLastName()
	{
		return lastName;
	}

	/**
	 * @param lastName the last name
	 */
	public void setLastName(String lastName)
	{
		this.lastName = lastName;
	}

	/**
	 * @return the start date
	 */
	public Date getStartDate()
	{
		// The same Date instance is returned, so changing it changes this object's start date.
		return startDate;
	}

	/**
	 * @param startDate the start date
	 */
	public void setStartDate(Date startDate)
	{
		this.startDate = startDate;
	}

	/**
	 * @return the e-mail address
	 */
	public String getEmailAddress()
	{
		return emailAddress;
	}

	/**
	 * @param emailAddress the e-mail address
	 */
	public void setEmailAddress(String emailAddress)
	{
		this.emailAddress = emailAddress;
	}

	/**
	 * @return the CSM user id
	 */
	public String getCsmUserId()
	{
		return csmUserId;
	}

	/**
	 * @param csmUserId the CSM user id
	 */
	public void setCsmUserId(String csmUserId)
	{
		this.csmUserId = csmUserId;
	}

	/**
	 * @return the password
	 */
	public String getPassword()
	{
		return password;
	}

	/**
	 * @param password the password
	 */
	public void setPassword(String password)
	{
		this.password = password;
	}

	/**
	 * @return the first time login flag
	 */
	public String getFirstTimeLogin()
	{
		return firstTimeLogin;
	}

	/**
	 * @param firstTimeLogin the first time login flag
	 */
	public void setFirstTimeLogin(String firstTimeLogin)
	{
		// The flag is free text, not a boolean; its accepted values are whatever the applications
		// write.
		this.firstTimeLogin = firstTimeLogin;
	}

	/**
	 * @return the name of an institution, department or cancer research group
	 */
	public String getName()
	{
		// A user object leaves this unset. Only institution, department and cancer research group
		// entries use it, while address fields belong to the address entry.
		return name;
	}

	/**
	 * @param name the name of an institution, department or cancer research group
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * @return the street
	 */
	public String getStreet()
	{
		return street;
	}

	/**
	 * @param street the street
	 */
	public void setStreet(String street)
	{
		this.street = street;
	}

	/**
	 * @return the city
	 */
	public String getCity()
	{
		return city;
	}

	/**
	 * @param city the city
	 */
	public void setCity(String city)
	{
		this.city = city;
	}

	/**
	 * @return the state
	 */
	public String getState()
	{
		return state;
	}

	/**
	 * @param state the state
	 */
	public void setState(String state)
	{
		this.state = state;
	}

	/**
	 * @return the country
	 */
	public String getCountry()
	{
		return country;
	}

	/**
	 * @param country the country
	 */
	public void setCountry(String country)
	{
		this.country = country;
	}

	/**
	 * @return the zip code
	 */
	public String getZipCode()
	{
		return zipCode;
	}

	/**
	 * @param zipCode the zip code
	 */
	public void setZipCode(String zipCode)
	{
		this.zipCode = zipCode;
	}

	/**
	 * @return the phone number
	 */
	public String getPhoneNumber()
	{
		return phoneNumber;
	}

	/**
	 * @param phoneNumber the phone number
	 */
	public void setPhoneNumber(String phoneNumber)
	{
		this.phoneNumber = phoneNumber;
	}

	/**
	 * @return the fax number
	 */
	public String getFaxNumber()
	{
		return faxNumber;
	}

	/**
	 * @param faxNumber the fax number
	 */
	public void setFaxNumber(String faxNumber)
	{
		this.faxNumber = faxNumber;
	}

	/**
	 * @return the password's update date
	 */
	public Date getUpdateDate()
	{
		return updateDate;
	}

	/**
	 * @param updateDate the password's update date
	 */
	public void setUpdateDate(Date updateDate)
	{
		// The Date is stored by reference, so the caller must not change it afterwards. This date
		// belongs to the password entry, not to the user.
		this.updateDate = updateDate;
	}

	/**
	 * @return the related objects by key
	 */
	public Map<String, IdPObject> getObjectMap()
	{
		// This returns the stored map itself, so changes made through it show up in this object.
		// It stays null until a map is set.
		return objectMap;
	}

	/**
	 * @param objectMap the related objects by key
	 */
	public void setObjectMap(Map<String, IdPObject> objectMap)
	{
		// The map is kept by reference, not copied; whoever passed it can still change it. Keys
		// are whatever the populating code chooses.
		this.objectMap = objectMap;
	}
}
