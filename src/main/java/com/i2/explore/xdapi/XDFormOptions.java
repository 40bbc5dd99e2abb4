package com.i2.explore.xdapi;

/**
 * Options applied when a connection builds forms.
 */
public interface XDFormOptions {

    void setMainFormNestedPKLimit(int limit) throws XDException;
}
