package com.i2.explore.xdapi;

/**
 * A server alias variable, such as a host name or a directory.
 */
public interface XDAlias extends XDObject {
}
