package com.i2.explore.jaguar.common.core;

import com.i2.explore.xdapi.XDException;

/**
 * A configuration file cannot be found, read or written.
 */
public class ConfigException extends XDException
{
    public ConfigException(String message)
    {
        super(message);
    }

    public ConfigException(Throwable cause, String message)
    {
        super(cause, message);
    }
}
