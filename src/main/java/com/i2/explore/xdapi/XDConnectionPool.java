/*
 * Declares the pool's contract: connections are handed out by getXDConnection, with or without a
 * timeout, and the pool exposes its minimum and maximum size, its timeouts and its idle and in-use
 * counts.
 */
package com.i2.explore.xdapi;

/**
 * A pool of connections of one user to one database.
 */
public interface XDConnectionPool {

    XDConnection getXDConnection() throws XDException;

    XDConnection getXDConnection(int timeOut) throws XDException;

    void disableXDConnections() throws XDException;

    int reclaimXDConnections() throws XDException;

    XDConfigEntry getXDConfigEntry();

    String getUserName();

    int getConnectionTimeout();

    void setConnectionTimeout(int timeout);

    int getIdleTimeout();

    void setIdleTimeout(int timeout);

    int getMinimumSize();

    int getMaximumSize();

    /**
     * Only the size setters declare XDException; the timeout setters do not.
     */
    void setMinimumSize(int size) throws XDException;

    void setMaximumSize(int size) throws XDException;

    int getNumberOfConnections() throws XDException;

    int getIdleCount();

    int getInUseCount();

    void dump();
}
