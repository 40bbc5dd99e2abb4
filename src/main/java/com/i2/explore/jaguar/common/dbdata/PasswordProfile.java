/*
 * Holds the details a forgotten-password reset needs to identify one user. All five strings are
 * set once by a constructor and only read afterwards, since there are no setters.
 */
package com.i2.explore.jaguar.common.dbdata;

import java.io.Serializable;

/**
 * Identifies a user for a forgotten-password reset, with the answer to the password question
 * when there is one.
 */
public class PasswordProfile implements Serializable
{
	public PasswordProfile(String userName, String lastName, String firstName, String email)
	{
		// Delegates with a null question, so profiles built this way return null from
		// getPasswordQuestion.
		this(userName, lastName, firstName, email, null);
	}

	public PasswordProfile(String userName, String lastName, String firstName, String email,
		String passwordQuestion)
	{
		_userName = userName;
		_lastName = lastName;
		_firstName = firstName;
		_email = email;
		_passwordQuestion = passwordQuestion;
	}

	public String getUserName()         { return _userName; }
	public String getLastName()         { return _lastName; }
	public String getFirstName()        { return _firstName; }
	public String getEmail()            { return _email; }
	public String getPasswordQuestion() { return _passwordQuestion; }

	private String _userName;
	private String _lastName;
	private String _firstName;
	private String _email;
	private String _passwordQuestion;
}
