package com.i2.explore.xdapi;

/**
 * One node of an XDRelationPath.
 */
public interface XDRelationNode {

    XDClass getXDClass() throws XDException;
}
