package com.i2.explore.xdapi;

/**
 * One value of an enumerated valid-value set.
 */
public interface XDEnumeratedVV extends XDItem {

    String getValue() throws XDException;

    String getVVDescription() throws XDException;

    String getInternalName() throws XDException;

    XDAttachment getPictureXDAttachment() throws XDException;
}
