package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.PasswordConstants;
import com.i2.explore.xdapi.XDPasswordConstants;

/**
 * The password rules of a database, as the manager service keeps them.
 */
class XDPasswordConstantsImp implements XDPasswordConstants
{
    XDPasswordConstantsImp(PasswordConstants constants)
    {
        _constants = constants;
    }

    PasswordConstants getPasswordConstants()
    {
        return _constants;
    }

    private PasswordConstants _constants;
}
