package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.ShoppingCart;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDShoppingCart;
import com.i2.explore.xdapi.XDUser;

/**
 * A shopping cart of a user. Its label is the cart name as the user gave it.
 */
class XDShoppingCartImp implements XDShoppingCart
{
    XDShoppingCartImp(XDBaseConnectionImp connection, ShoppingCart cart, XDUserImp owner)
    {
        _connection = connection;
        _cart = cart;
        _owner = owner;
    }

    public XDUser getOwningXDUser() throws XDException
    {
        return _owner;
    }

    public String getLabel() throws XDException
    {
        return _cart.getCartName();
    }

    /** The name under which the server keeps the cart. */
    String getEncodedLabel() throws XDException
    {
        return ((XDShoppingCartServicesImp)_connection.getXDShoppingCartServices()).encodeSpecialChar(getLabel());
    }

    private XDBaseConnectionImp _connection;
    private ShoppingCart _cart;
    private XDUserImp _owner;
}
