package com.i2.explore.jaguar.common.config;

import com.i2.explore.xdapi.XDException;

/**
 * A required server setting has no value.
 */
public class XJSPropertyException extends XDException
{
    public XJSPropertyException(String message)
    {
        super(message);
    }
}
