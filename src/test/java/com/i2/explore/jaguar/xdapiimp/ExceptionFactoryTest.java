/*
 * Tests how ExceptionFactory converts exceptions. A plain remote XDException gets the call name
 * put in front of its message. Subclasses, and plain ones converted without a call name, come back
 * as the same object. A null cause or a non-XD exception still yields a plain XDException.
 */
package com.i2.explore.jaguar.xdapiimp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.i2.explore.jaguar.common.serveriface.DataLoadException;
import com.i2.explore.xdapi.XDEditException;
import com.i2.explore.xdapi.XDException;

import org.junit.Test;

public class ExceptionFactoryTest
{
    @Test
    public void remoteFailureNamesTheCallAndKeepsTheCause()
    {
        XDException cause = new XDException("no such row");
        XDException e = ExceptionFactory.convertRemoteException("getNotes:", cause);
        // The call name and the cause's message are joined with one space, in an exception of
        // plain class XDException.
        assertEquals("getNotes: no such row", e.getMessage());
        assertSame(XDException.class, e.getClass());
    }

    @Test
    public void specificExceptionsPassUnchanged()
    {
        XDException edit = new XDEditException("locked");
        assertSame(edit, ExceptionFactory.convertRemoteException("executeEdit:", edit));
        XDException plain = new XDException("x");
        // Without a call name, even a plain XDException comes back unchanged.
        assertSame(plain, ExceptionFactory.convertRemoteException(plain));
        assertSame(plain, ExceptionFactory.convertLocalException(plain));
    }

    @Test
    public void nothingConvertsToNull()
    {
        // A null cause still yields a non-null exception.
        assertNotNull(ExceptionFactory.convertRemoteException("getNotes:", null));
        XDException load = ExceptionFactory.convertLocalException(new DataLoadException("uom table"));
        assertSame(XDException.class, load.getClass());
    }
}
