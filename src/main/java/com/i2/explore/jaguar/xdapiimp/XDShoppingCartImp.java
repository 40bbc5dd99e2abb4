package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.ShoppingCart;
import com.i2.explore.jaguar.common.dbdata.ViewInfo;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDFormProperty;
import com.i2.explore.xdapi.XDFormTypeENC;
import com.i2.explore.xdapi.XDShoppingCart;
import com.i2.explore.xdapi.XDShoppingCartGroup;
import com.i2.explore.xdapi.XDShoppingCartItemSet;
import com.i2.explore.xdapi.XDUser;

import java.util.Vector;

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

    /** This cart's items of the group, on a result form over the group's cart view. */
    public XDShoppingCartItemSet getXDShoppingCartItemSet(XDShoppingCartGroup group) throws XDException
    {
        XDShoppingCartGroupImp groupImp = (XDShoppingCartGroupImp)group;
        ViewInfo viewInfo = groupImp.getViewInfo();
        XDFormImp form = new XDFormImp(_connection, viewInfo.getBaseField(), XDFormTypeENC.RESULT, _connection._formOptions);
        XDFormProperty[] props = form.getExpandedXDFormProperties(true);
        Vector v = new Vector();
        for (int i = 0; i < props.length; i++)
        {
            v.addElement(props[i]);
        }
        return new XDShoppingCartItemSetImp(_connection, form, v, this, groupImp, viewInfo);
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
