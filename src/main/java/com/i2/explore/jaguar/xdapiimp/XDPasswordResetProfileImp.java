/*
 * Holds the name, email and security question of a user found for a password reset and returns
 * them as the constructor received them. Nothing is checked or looked up here, and there are no
 * setters, so the values stay as constructed.
 */
package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDPasswordResetProfile;

/**
 * The identity of a user who forgot the password, with the question to answer.
 */
class XDPasswordResetProfileImp implements XDPasswordResetProfile
{
    /**
     * Any argument may be null and is then returned as null.
     */
    XDPasswordResetProfileImp(String userName, String lastName, String firstName, String emailAddress,
            String passwordQuestion)
    {
        _userName = userName;
        _lastName = lastName;
        _firstName = firstName;
        _emailAddress = emailAddress;
        _passwordQuestion = passwordQuestion;
    }

    public String getUserName() throws XDException
    {
        return _userName;
    }

    public String getLastName() throws XDException
    {
        return _lastName;
    }

    public String getFirstName() throws XDException
    {
        return _firstName;
    }

    public String getEmailAddress() throws XDException
    {
        return _emailAddress;
    }

    public String getPasswordQuestion() throws XDException
    {
        return _passwordQuestion;
    }

    private String _userName;
    private String _lastName;
    private String _firstName;
    private String _emailAddress;
    private String _passwordQuestion;
}
