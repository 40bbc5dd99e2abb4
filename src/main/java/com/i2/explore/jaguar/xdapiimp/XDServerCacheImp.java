package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.ejbproxy.EJBManagerServiceProxy;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDServerCache;

/**
 * The server-side caches of a database, cleared through the manager service.
 */
class XDServerCacheImp implements XDServerCache
{
    XDServerCacheImp(EJBManagerServiceProxy mgrProxy)
    {
        _mgrProxy = mgrProxy;
    }

    /** With all caches enabled, clear() empties every server cache, else the metadata cache only. */
    void setEnableCacheAll(boolean enable)
    {
        _enableCacheAll = enable;
    }

    public boolean clear(String dbLabel) throws XDException
    {
        boolean retval = _mgrProxy.clearServerMetadataCache(dbLabel);
        if (_enableCacheAll)
            retval = _mgrProxy.clearServerCaches(dbLabel) && retval;
        return retval;
    }

    private EJBManagerServiceProxy _mgrProxy;
    private boolean _enableCacheAll = false;
}
