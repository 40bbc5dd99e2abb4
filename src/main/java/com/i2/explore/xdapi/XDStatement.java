package com.i2.explore.xdapi;

/**
 * A statement executed on a connection. Not supported: the connection's factory method throws.
 */
public interface XDStatement {
}
