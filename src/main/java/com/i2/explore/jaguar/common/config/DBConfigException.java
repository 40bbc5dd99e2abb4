package com.i2.explore.jaguar.common.config;

import com.i2.explore.xdapi.XDException;

/**
 * A database configuration entry is not acceptable.
 */
public class DBConfigException extends XDException
{
    public DBConfigException(String message)
    {
        super(message);
    }
}
