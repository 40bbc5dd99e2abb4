package com.i2.explore.xdapi;

/**
 * System administration on a user connection. Not supported: the connection's getter throws.
 */
public interface XDSystemAdmin {
}
