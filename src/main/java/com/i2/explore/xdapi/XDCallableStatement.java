package com.i2.explore.xdapi;

/**
 * A callable statement executed on a connection. Not supported: the connection's factory method throws.
 */
public interface XDCallableStatement extends XDStatement {
}
