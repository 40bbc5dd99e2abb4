package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.ejbproxy.EJBManagerServiceProxy;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDLogFileTypeENC;
import com.i2.explore.xdapi.XDServerLog;

import java.util.Date;
import java.util.Vector;

/**
 * A paged reader of one server log, over the log service of the admin connection's manager proxy.
 */
class XDServerLogImp implements XDServerLog
{
    XDServerLogImp(EJBManagerServiceProxy mgrProxy, XDLogFileTypeENC logFileType, int pageSize, Date filter)
            throws XDException
    {
        _mgrProxy = mgrProxy;
        resetFilterParameters(logFileType, pageSize, filter);
    }

    /** Applies a new log type, page size and start date; the service restarts at the first page. */
    void resetFilterParameters(XDLogFileTypeENC logFileType, int pageSize, Date filter) throws XDException
    {
        _mgrProxy.initializeLogService(logFileType, pageSize, filter);
        _open = true;
    }

    public Vector getFirstPage() throws XDException
    {
        checkOpen();
        return _mgrProxy.getFirstPage();
    }

    public Vector getNextPage() throws XDException
    {
        checkOpen();
        return _mgrProxy.getNextPage();
    }

    public Vector getPreviousPage() throws XDException
    {
        checkOpen();
        return _mgrProxy.getPreviousPage();
    }

    public Vector getLastPage() throws XDException
    {
        checkOpen();
        return _mgrProxy.getLastPage();
    }

    public boolean clearLogFiles() throws XDException
    {
        checkOpen();
        return _mgrProxy.clearLogFiles();
    }

    /** Ends the log service; a later resetFilterParameters starts a new one. */
    void close() throws XDException
    {
        _mgrProxy.endLogService();
        _open = false;
    }

    private void checkOpen() throws XDException
    {
        if (!_open)
            throw new XDException("The log service has ended");
    }

    private EJBManagerServiceProxy _mgrProxy;
    private boolean _open = false;
}
