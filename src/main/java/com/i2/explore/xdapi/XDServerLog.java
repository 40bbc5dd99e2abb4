package com.i2.explore.xdapi;

/**
 * A paging reader over a server log file, opened by an admin connection.
 */
public interface XDServerLog {
}
