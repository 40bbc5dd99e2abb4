package com.i2.explore.xdapi;

import java.util.Vector;

/**
 * A paging reader over a server log file, opened by an admin connection.
 */
public interface XDServerLog {

    Vector getFirstPage() throws XDException;

    Vector getNextPage() throws XDException;

    Vector getPreviousPage() throws XDException;

    Vector getLastPage() throws XDException;

    boolean clearLogFiles() throws XDException;
}
