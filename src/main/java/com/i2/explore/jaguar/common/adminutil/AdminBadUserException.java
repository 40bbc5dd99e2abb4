package com.i2.explore.jaguar.common.adminutil;

import com.i2.explore.xdapi.XDException;

/**
 * The user is not a valid administrator or gave a wrong password.
 */
public class AdminBadUserException extends XDException
{
    public AdminBadUserException(String message)
    {
        super(message);
    }
}
