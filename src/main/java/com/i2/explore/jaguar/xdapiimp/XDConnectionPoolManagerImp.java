package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.xdapi.XDConfigEntry;
import com.i2.explore.xdapi.XDConnectionPool;
import com.i2.explore.xdapi.XDConnectionPoolManager;
import com.i2.explore.xdapi.XDException;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The registry of connection pools, one per server, database and user.
 */
public class XDConnectionPoolManagerImp implements XDConnectionPoolManager
{
    public static final XDConnectionPoolManagerImp _poolMgr = new XDConnectionPoolManagerImp();

    static boolean _debug = false;

    private XDConnectionPoolManagerImp()
    {
    }

    /** Creates and registers the pool of this user on this database; one pool per user. */
    public synchronized XDConnectionPool createXDConnectionPool(XDConfigEntry config, String userName,
            String password, boolean encrypted, boolean isSSO, int minSize, int maxSize) throws XDException
    {
        String key = key(config, userName);
        if (_pools.containsKey(key))
            throw new XDException("A connection pool already exists for " + userName + " on " + config.getLabel());
        XDConnectionPoolImp pool = new XDConnectionPoolImp(config, userName, password, encrypted, isSSO, minSize, maxSize);
        _pools.put(key, pool);
        return pool;
    }

    /** The pool of this user on this database, or null when there is none. */
    public synchronized XDConnectionPool getXDConnectionPool(XDConfigEntry config, String userName) throws XDException
    {
        return (XDConnectionPool)_pools.get(key(config, userName));
    }

    /** Removes a disabled pool from the registry. */
    synchronized void disableConnectionPool(XDConnectionPoolImp pool) throws XDException
    {
        for (Enumeration keys = _pools.keys(); keys.hasMoreElements();)
        {
            Object key = keys.nextElement();
            if (_pools.get(key) == pool)
                _pools.remove(key);
        }
    }

    private static String key(XDConfigEntry config, String userName)
    {
        return config.getServerProtocol() + "://" + config.getServerHost() + ":" + config.getServerPort()
                + "/" + config.getLabel() + "/" + userName;
    }

    private Hashtable _pools = new Hashtable();
}
