package com.i2.explore.xdapi;

/**
 * The server-side caches of an admin connection.
 */
public interface XDServerCache {

    boolean clear(String dbLabel) throws XDException;
}
