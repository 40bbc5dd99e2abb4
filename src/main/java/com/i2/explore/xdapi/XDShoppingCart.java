package com.i2.explore.xdapi;

/**
 * A named shopping cart of a user.
 */
public interface XDShoppingCart {

    XDUser getOwningXDUser() throws XDException;

    String getLabel() throws XDException;

    /**
     * @return this cart's items of the group, bound to the group's cart view
     */
    XDShoppingCartItemSet getXDShoppingCartItemSet(XDShoppingCartGroup group) throws XDException;
}
