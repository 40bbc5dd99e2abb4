package com.i2.explore.xdapi;

/**
 * A property (column) of an XDClass.
 */
public interface XDProperty {

    String getLabel() throws XDException;
}
