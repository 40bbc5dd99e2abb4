package com.i2.explore.jaguar.common.core;

import com.i2.explore.xdapi.XDException;

/**
 * A licence limit or licence check failed.
 */
public class LicenseManagerException extends XDException
{
    public LicenseManagerException(String message)
    {
        super(message);
    }
}
