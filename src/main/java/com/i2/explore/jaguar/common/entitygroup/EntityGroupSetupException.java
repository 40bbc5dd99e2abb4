package com.i2.explore.jaguar.common.entitygroup;

import com.i2.explore.xdapi.XDException;

/**
 * Raised when the entities of a group cannot be set up.
 */
public class EntityGroupSetupException
    extends XDException
    {
    public EntityGroupSetupException(String msg)
    {
        super(msg);
    }

    public EntityGroupSetupException(Throwable cause, String msg)
    {
        super(cause, msg);
    }
    }
