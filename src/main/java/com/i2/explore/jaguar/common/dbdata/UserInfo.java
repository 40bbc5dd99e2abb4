package com.i2.explore.jaguar.common.dbdata;

import java.io.Serializable;
import java.util.Date;

/**
 * The UserInfo class represents complete user information.
 */

public class UserInfo implements Serializable
{
	/**
	 * Default constructor.
	 */
	public UserInfo()
	{
		// This yields a null name, id 0 and an incomplete object.
		this(null, 0);
	}

	/**
	 * Create a UserInfo object for the supplied username and id.
	 *
	 * @param username the username for this user.
	 * @param id       the user id.
	 */
	public UserInfo(String username, int id)
	{
		// The id and name have no setters, so they are fixed at construction.
		_name = username;
		_id = id;
		// Only setIsComplete() changes this flag. Nothing here derives completeness from which
		// fields are filled.
		_isComplete = false;
	}

	/**
	 * Return a string representation of this user information object.
	 *
	 * @return a string representation of this user information object.
	 */
	public String toString()
	{
		// Only the id and name are printed; password, contact and address fields are left out. A
		// default object prints "User: id = 0, name = null".
		return "User: id = " + _id + ", name = " + _name;
	}

	/**
	 * Indicates if this is a complete user object.
	 */
	public boolean isComplete()
	{
		return _isComplete;
	}

	/**
	 * Set to true to indicate that this is a complete user object.
	 */
	public void setIsComplete(boolean isComplete)
	{
		_isComplete = isComplete;
	}

	/**
	 * Indicates if this is a complete user object.
	 */
	private boolean _isComplete = false;

	/**
	 * Get the id of the user.
	 */
	public int getId()
	{
		return _id;
	}

	/**
	 * Get the name of the user.
	 */
	public String getName()
	{
		return _name;
	}

	/**
	 * Get the password of the user.
	 */
	public String getPassword()
	{
		return _password;
	}

	/**
	 * Set the password of the user.
	 *
	 * @param password the password of the user
	 */
	public void setPassword(String password)
	{
		// The value is stored and returned exactly as given, with no transformation in this class.
		_password = password;
	}

	/**
	 * Indicates if this is a super user.
	 */
	public boolean isSuperUser()
	{
		// This defaults to false until setIsSuperUser() is called.
		return _isSuperUser;
	}

	/**
	 * Set to true to indicate that this is a super user.
	 */
	public void setIsSuperUser(boolean isSuperUser)
	{
		_isSuperUser = isSuperUser;
	}

	/**
	 * Get the user locale id.
	 */
	public int getLocaleId()
	{
		// The locale id and preferred group id default to 0, and an unset value cannot be told
		// apart from one set to 0.
		return _localeId;
	}

	/**
	 * Set the user locale id.
	 *
	 * @param localeId the user locale id.
	 */
	public void setLocaleId(int localeId)
	{
		_localeId = localeId;
	}

	/**
	 * Get the preferred group id.
	 *
	 * @return the preferred group id.
	 */
	public int getPreferredUserGroupId()
	{
		return _prefGroupid;
	}

	/**
	 * Set the preferred user group id.
	 *
	 * @param prefGroupid the preferred group id.
	 */
	public void setPreferredUserGroupId(int prefGroupid)
	{
		_prefGroupid = prefGroupid;
	}

	/**
	 * Get the user's email address.
	 *
	 * @return the user's email address.
	 */
	public String getEmail()
	{
		return _email;
	}

	/**
	 * Set the user's email address.
	 *
	 * @param email the user's email address.
	 */
	public void setEmail(String email)
	{
		_email = email;
	}

	/**
	 * Get the user's telephone number.
	 *
	 * @return the user's telephone number.
	 */
	public String getTelephoneNumber()
	{
		return _telephoneNum;
	}

	/**
	 * Set the user's telephone number.
	 *
	 * @param telephoneNum the user's telephone number.
	 */
	public void setTelephoneNumber(String telephoneNum)
	{
		_telephoneNum = telephoneNum;
	}

	/**
	 * Get the user's database account.
	 *
	 * @return the user's database account.
	 */
	public String getDatabaseAccount()
	{
		return _dbAccount;
	}

	/**
	 * Set the user's database account.
	 *
	 * @param dbAccount the user's database account.
	 */
	public void setDatabaseAccount(String dbAccount)
	{
		_dbAccount = dbAccount;
	}

	/**
	 * Get the user's active status.
	 *
	 * @return the user's active status.
	 */
	public String getActiveStatus()
	{
		return _activeStatus;
	}

	/**
	 * Set the user's active status.
	 *
	 * @param activeStatus the user's active status.
	 */
	public void setActiveStatus(String activeStatus)
	{
		_activeStatus = activeStatus;
	}

	/**
	 * Get the user's password modify date.
	 *
	 * @return the user's password modify date.
	 */
	public Date getPasswordModifyDate()
	{
		// java.util.Date is mutable, and the same instance is held and returned. Changing the
		// returned object changes this user's stored date.
		return _passwordModifyDate;
	}

	/**
	 * Set the password modify date.
	 *
	 * @param passwordModifyDate the password modify date.
	 */
	public void setPasswordModifyDate(Date passwordModifyDate)
	{
		// The caller's Date instance is kept, not copied, so later changes to it change this
		// user's value.
		_passwordModifyDate = passwordModifyDate;
	}

	/**
	 * Get the user's first name.
	 *
	 * @return the user's first name.
	 */
	public String getFirstName()
	{
		return _firstName;
	}

	/**
	 * Set the users first name.
	 *
	 * @param firstName the users first name.
	 */
	public void setFirstName(String firstName)
	{
		_firstName = firstName;
	}

	/**
	 * Get the user's middle name.
	 *
	 * @return the user's middle name.
	 */
	public String getMiddleName()
	{
		return _middleName;
	}

	/**
	 * Set the user's middle name.
	 *
	 * @param middleName the user's middle name.
	 */
	public void setMiddleName(String middleName)
	{
		_middleName = middleName;
	}

	/**
	 * Get the user's last name.
	 *
	 * @return the user's last name
	 */
	public String getLastName()
	{
		return _lastName;
	}

	/**
	 * Set the user's last name.
	 *
	 * @param lastName the user's last name
	 */
	public void setLastName(String lastName)
	{
		_lastName = lastName;
	}

	/**
	 * Get the user's printable name.
	 *
	 * @return the user's printable name.
	 */
	public String getPrintableName()
	{
		return _printableName;
	}

	/**
	 * Set the printable name.
	 *
	 * @param printableName the printable name.
	 */
	public void setPrintableName(String printableName)
	{
		_printableName = printableName;
	}

	/**
	 * Get the user salutation vid.
	 *
	 * @return the user salutation vid.
	 */
	public String getSalutationVid()
	{
		return _salutationVid;
	}

	/**
	 * Set the salutation vid.
	 *
	 * @param salutationVid the salutation vid.
	 */
	public void setSalutationVid(String salutationVid)
	{
		_salutationVid = salutationVid;
	}

	/**
	 * Get the user's employment title.
	 *
	 * @return the user's employment title.
	 */
	public String getEmploymentTitle()
	{
		return _employmentTitle;
	}

	/**
	 * Set the user's employment title.
	 *
	 * @param employmentTitle the user's employment title.
	 */
	public void setEmploymentTitle(String employmentTitle)
	{
		_employmentTitle = employmentTitle;
	}

	/**
	 * Get the user's employee id.
	 *
	 * @return the user's employee id.
	 */
	public String getEmployeeId()
	{
		return _employeeId;
	}

	/**
	 * Set the user's employee id.
	 *
	 * @param employeeId the user's employee id.
	 */
	public void setEmployeeId(String employeeId)
	{
		_employeeId = employeeId;
	}

	/**
	 * Get the user's fax number.
	 *
	 * @return the user's fax number.
	 */
	public String getFax()
	{
		return _fax;
	}

	/**
	 * Set the user's fax number.
	 *
	 * @param fax the user's fax number.
	 */
	public void setFax(String fax)
	{
		_fax = fax;
	}

	/**
	 * Get the user's street address.
	 *
	 * @return the user's street address.
	 */
	public String[] getStreetAddress()
	{
		// The stored array itself is returned, so changing its elements changes this user's
		// address.
		return _streetAddress;
	}

	/**
	 * Set the user's street address.
	 *
	 * @param streetAddress the user's street address.
	 */
	public void setStreetAddress(String[] streetAddress)
	{
		// The caller's array is kept, not copied. It may be null or have any number of lines.
		_streetAddress = streetAddress;
	}

	/**
	 * Get the users city name.
	 *
	 * @return the user's city name.
	 */
	public String getCity()
	{
		return _city;
	}

	/**
	 * Set the users city name.
	 *
	 * @param city the users city name.
	 */
	public void setCity(String city)
	{
		_city = city;
	}

	/**
	 * Get the user's state.
	 *
	 * @return the user's state.
	 */
	public String getState()
	{
		return _state;
	}

	/**
	 * Set the user's state.
	 *
	 * @param state the user's state.
	 */
	public void setState(String state)
	{
		_state = state;
	}

	/**
	 * Get the user's zip code.
	 *
	 * @return the user's zip code.
	 */
	public String getZipCode()
	{
		return _zipCode;
	}

	/**
	 * Set the user's zip code.
	 *
	 * @param zipCode the user's zip code.
	 */
	public void setZipCode(String zipCode)
	{
		_zipCode = zipCode;
	}

	/**
	 * Get the user's country.
	 *
	 * @return the user's country.
	 */
	public String getCountry()
	{
		return _country;
	}

	/**
	 * Set the user's country.
	 *
	 * @param country the user's country.
	 */
	public void setCountry(String country)
	{
		_country = country;
	}

	/**
	 * Gets number of password warning days.
	 * @return number of password warning days.
	 */
	public int getPasswordWarningDays(){
		// This reads the field _pwdExpiryDays. It is -1 until set, so an unset value differs from
		// an explicit 0.
		return _pwdExpiryDays;
	}

	/**
	 * Sets number of password warning days.
	 * @param pwdExpiryDays number of warning days.
	 */
	public void setPasswordWarningDays(int pwdExpiryDays){
		_pwdExpiryDays = pwdExpiryDays;
	}
	/**
	 * The user id.
	 */
	private int _id = 0;

	/**
	 * The user name.
	 */
	private String _name;

	/**
	 * The user's password.
	 */
	private String _password;

	/**
	 * Indicates if this is a super user.
	 */
	private boolean _isSuperUser;

	/**
	 * The user's locale id.
	 */
	private int _localeId;

	/**
	 * The preferred group id.
	 */
	private int _prefGroupid;

	/**
	 * The email address.
	 */
	private String _email;

	/**
	 * User's telephone number.
	 */
	private String _telephoneNum;

	/**
	 * User's database account.
	 */
	private String _dbAccount;

	/**
	 * User's active status.
	 */
	private String _activeStatus;

	/**
	 * Last password modify date.
	 */
	private Date _passwordModifyDate;

	/**
	 * The users first name.
	 */
	private String _firstName;

	/**
	 * The users middle name.
	 */
	private String _middleName;

	/**
	 * The users last name.
	 */
	private String _lastName;

	/**
	 * The users printable name.
	 */
	private String _printableName;

	/**
	 * The users salutation vid.
	 */
	private String _salutationVid;

	/**
	 * The users employment title.
	 */
	private String _employmentTitle;

	/**
	 * The users employee id.
	 */
	private String _employeeId;

	/**
	 * The users fax number.
	 */
	private String _fax;

	/**
	 * The users street address.
	 */
	private String[] _streetAddress;

	/**
	 * The users city name.
	 */
	private String _city;

	/**
	 * The users state.
	 */
	private String _state;

	/**
	 * The users zip code.
	 */
	private String _zipCode;

	/**
	 * The users country.
	 */
	private String _country;

	/**
	 * Password expiration warning days.
	 */
	private int _pwdExpiryDays = -1;

}
