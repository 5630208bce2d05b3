/*
 * Stand-in for the user bean of the Common Security Module (CSM) library, which no registry
 * serves: only the properties the IdP code reads and writes.
 */
package gov.nih.nci.security.authorization.domainobjects;

import java.util.Date;

/**
 * A CSM user, as the csm_user table holds it.
 */
public class User
{

	/** The user id. */
	private Long userId;

	/** The login name. */
	private String loginName;

	/** The first name. */
	private String firstName;

	/** The last name. */
	private String lastName;

	/** The e-mail address. */
	private String emailId;

	/** The start date. */
	private Date startDate;

	/** The password. */
	private String password;

	public Long getUserId()
	{
		return userId;
	}

	public void setUserId(Long userId)
	{
		this.userId = userId;
	}

	public String getLoginName()
	{
		return loginName;
	}

	public void setLoginName(String loginName)
	{
		this.loginName = loginName;
	}

	public String getFirstName()
	{
		return firstName;
	}

	public void setFirstName(String firstName)
	{
		this.firstName = firstName;
	}

	public String getLastName()
	{
		return lastName;
	}

	public void setLastName(String lastName)
	{
		this.lastName = lastName;
	}

	public String getEmailId()
	{
		return emailId;
	}

	public void setEmailId(String emailId)
	{
		this.emailId = emailId;
	}

	public Date getStartDate()
	{
		return startDate;
	}

	public void setStartDate(Date startDate)
	{
		this.startDate = startDate;
	}

	public String getPassword()
	{
		return password;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}
}
