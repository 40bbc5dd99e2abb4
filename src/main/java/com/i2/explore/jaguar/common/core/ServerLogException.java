package com.i2.explore.jaguar.common.core;

import com.i2.explore.xdapi.XDException;

/**
 * A server log file cannot be cleared or backed up.
 */
public class ServerLogException extends XDException
{
    public ServerLogException(String message)
    {
        super(message);
    }
}
