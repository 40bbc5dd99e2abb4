package com.i2.explore.jaguar.common.serveriface;

import com.i2.explore.xdapi.XDException;

/**
 * Data could not be loaded from its source.
 */
public class DataLoadException extends XDException
{
    public DataLoadException(String reason)
    {
        super(reason);
    }

    public DataLoadException(XDException other)
    {
        super(other, other.getMessage());
    }

    /**
     * The message is prepend followed by other's message.
     */
    public DataLoadException(XDException other, String prepend)
    {
        super(other, prepend + other.getMessage());
    }

    public DataLoadException(Throwable throwable, String message)
    {
        super(throwable, message);
    }
}
