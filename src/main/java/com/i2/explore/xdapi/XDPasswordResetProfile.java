package com.i2.explore.xdapi;

/**
 * The identity of a user who forgot a password, with the password question to answer.
 */
public interface XDPasswordResetProfile {

    String getUserName() throws XDException;

    String getLastName() throws XDException;

    String getFirstName() throws XDException;

    String getEmailAddress() throws XDException;

    String getPasswordQuestion() throws XDException;
}
