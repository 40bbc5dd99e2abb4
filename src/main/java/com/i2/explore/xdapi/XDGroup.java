/*
 * Read-only view of a group, giving its name and label.
 */
package com.i2.explore.xdapi;

/**
 * A user group.
 */
public interface XDGroup extends XDObject {

    String getName() throws XDException;

    String getLabel() throws XDException;
}
