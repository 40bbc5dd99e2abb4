package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.serveriface.DataLoadException;
import com.i2.explore.xdapi.XDException;

/**
 * Turns the failures of server calls and client-side loads into the XDException thrown to the API
 * caller. A subclass of XDException already says what went wrong and is passed on as it is; a plain
 * XDException gets the name of the failed call put before its message.
 */
class ExceptionFactory
{
    static XDException convertRemoteException(XDException e)
    {
        return convertRemoteException(null, e);
    }

    static XDException convertRemoteException(String where, XDException e)
    {
        if (e == null)
            return new XDException(where == null ? "Server call failed" : where + " server call failed");
        if (where == null || e.getClass() != XDException.class)
            return e;
        return new XDException(e, where + " " + e.getMessage());
    }

    /**
     * An XDException raised on the client passes unchanged; any other failure (an entity cache
     * load, for one) is wrapped with its message.
     */
    static XDException convertLocalException(Exception e)
    {
        if (e instanceof XDException && !(e instanceof DataLoadException))
            return (XDException)e;
        return new XDException(e, "Local failure: " + e.getMessage());
    }
}
