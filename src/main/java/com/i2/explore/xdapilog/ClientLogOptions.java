package com.i2.explore.xdapilog;

/**
 * Options of one client debug log line.
 */
public class ClientLogOptions
{
    boolean _xdapi = false;

    /**
     * Marks the line as coming from the public API layer.
     */
    public void setXdapi(boolean xdapi)
    {
        _xdapi = xdapi;
    }
}
