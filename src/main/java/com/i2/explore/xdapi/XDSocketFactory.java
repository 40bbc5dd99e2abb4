package com.i2.explore.xdapi;

/**
 * A factory the caller supplies to a driver for the sockets of later connections.
 */
public interface XDSocketFactory {
}
