package com.i2.explore.jaguar.common.tool;

import com.i2.explore.xdapi.XDException;

/**
 * A cache could not load its data.
 */
public class CacheLoadException extends XDException
{
    public CacheLoadException(String message)
    {
        super(message);
    }
}
