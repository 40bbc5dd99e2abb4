package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.xdapi.XDShoppingCartServices;

/**
 * Shopping cart services of a connection.
 */
class XDShoppingCartServicesImp implements XDShoppingCartServices
{
    XDShoppingCartServicesImp(XDBaseConnectionImp connection)
    {
        _connection = connection;
    }

    /** A cart name as the server stores it: a quote is doubled, as in an SQL string literal. */
    String encodeSpecialChar(String name)
    {
        return name == null ? null : name.replace("'", "''");
    }

    private XDBaseConnectionImp _connection;
}
