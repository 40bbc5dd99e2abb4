package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.AliasVariableInfo;
import com.i2.explore.xdapi.XDAlias;

/**
 * An alias variable (name and value); its object ID is the alias id.
 */
class XDAliasImp extends XDObjectImp implements XDAlias
{
    XDAliasImp(XDBaseConnectionImp connection, AliasVariableInfo info)
    {
        super(info._id, connection);
        _info = info;
    }

    public String toString()
    {
        return "{XDAlias: " + _info._name + "=" + _info._value + "}";
    }

    private AliasVariableInfo _info;
}
