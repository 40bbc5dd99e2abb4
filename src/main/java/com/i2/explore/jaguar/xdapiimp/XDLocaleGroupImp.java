package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.LocaleGroup;
import com.i2.explore.xdapi.XDLocaleGroup;

/**
 * A locale group; its object ID is the locale group id.
 */
class XDLocaleGroupImp extends XDObjectImp implements XDLocaleGroup
{
    XDLocaleGroupImp(XDBaseConnectionImp connection, LocaleGroup group)
    {
        super(group.getId(), connection);
        _group = group;
    }

    public String toString()
    {
        return "{XDLocaleGroup: " + _group.getCode() + "}";
    }

    private LocaleGroup _group;
}
