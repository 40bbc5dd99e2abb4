package com.i2.explore.xdapi;

/**
 * An API object with a user-visible label.
 */
public interface XDLabel {

    String getLabel() throws XDException;
}
