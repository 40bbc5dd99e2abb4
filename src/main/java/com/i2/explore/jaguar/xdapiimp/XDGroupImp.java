package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.UserGroupInfo;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDGroup;

/**
 * A user group; its object ID is the group id.
 */
class XDGroupImp extends XDObjectImp implements XDGroup
{
    XDGroupImp(XDBaseConnectionImp connection, UserGroupInfo info)
    {
        super(info.getGroupId(), connection);
        _info = info;
    }

    public String getName() throws XDException
    {
        return _info.getName();
    }

    /** The group label in the connection's locale. */
    public String getLabel() throws XDException
    {
        return _info.getLoczGroupLabel(_connection.getLocaleInfo());
    }

    UserGroupInfo _info;
}
