package com.i2.explore.xdapi;

/**
 * An API object with a unique name.
 */
public interface XDName {

    String getName() throws XDException;
}
