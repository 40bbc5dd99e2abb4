package com.i2.explore.xdapi;

/**
 * A named shopping cart of a user.
 */
public interface XDShoppingCart {

    XDUser getOwningXDUser() throws XDException;

    String getLabel() throws XDException;
}
