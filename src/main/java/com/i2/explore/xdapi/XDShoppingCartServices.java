package com.i2.explore.xdapi;

/**
 * The shopping cart services of a connection.
 */
public interface XDShoppingCartServices {

    XDShoppingCartGroup[] getXDShoppingCartGroups() throws XDException;
}
