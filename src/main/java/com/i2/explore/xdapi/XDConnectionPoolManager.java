package com.i2.explore.xdapi;

/**
 * Keeps the connection pools, one per database and user.
 */
public interface XDConnectionPoolManager {

    /**
     * @return the pool for this database and user, or null if there is none
     */
    XDConnectionPool getXDConnectionPool(XDConfigEntry config,
                                         String userName) throws XDException;
}
