package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.FormOptions;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDFormOptions;

/**
 * API wrapper over the FormOptions sent with every field tree request.
 */
public class XDFormOptionsImp implements XDFormOptions
{
    XDFormOptionsImp(FormOptions formOptions)
    {
        _formOptions = formOptions;
    }

    public void setMainFormNestedPKLimit(int limit) throws XDException
    {
        _formOptions._mainFormNestedPKLimit = limit;
    }

    FormOptions _formOptions;
}
