package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.UserLockingConstants;
import com.i2.explore.xdapi.XDUserLockingConstants;

/**
 * The user-locking rules of a database, as the manager service keeps them.
 */
class XDUserLockingConstantsImp implements XDUserLockingConstants
{
    XDUserLockingConstantsImp(UserLockingConstants constants)
    {
        _constants = constants;
    }

    UserLockingConstants getUserLockingConstants()
    {
        return _constants;
    }

    private UserLockingConstants _constants;
}
