package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.ShoppingCartGroup;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDShoppingCartGroup;
import com.i2.explore.xdapi.XDShoppingCartServices;

import java.util.Vector;

/**
 * Shopping cart services of a connection.
 */
class XDShoppingCartServicesImp implements XDShoppingCartServices
{
    XDShoppingCartServicesImp(XDBaseConnectionImp connection)
    {
        _connection = connection;
    }

    /** One group for each shopping cart group of the server. */
    public XDShoppingCartGroup[] getXDShoppingCartGroups() throws XDException
    {
        Vector groups = _connection.getShoppingCartService().getAllShoppingCartGroups();
        XDShoppingCartGroup[] result = new XDShoppingCartGroup[groups.size()];
        for (int i = 0; i < result.length; i++)
        {
            result[i] = new XDShoppingCartGroupImp(_connection, (ShoppingCartGroup)groups.elementAt(i));
        }
        return result;
    }

    /** A cart name as the server stores it: a quote is doubled, as in an SQL string literal. */
    String encodeSpecialChar(String name)
    {
        return name == null ? null : name.replace("'", "''");
    }

    private XDBaseConnectionImp _connection;
}
