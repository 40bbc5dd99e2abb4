package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.EditOptions;
import com.i2.explore.util.ErrorInfo;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDForm;
import com.i2.explore.xdapi.XDItem;
import com.i2.explore.xdapi.XDItemSet;

/**
 * Base of the handlers that send item edits to the edit service as EditData.
 */
abstract class EditHandler
{
    EditHandler(XDBaseConnectionImp connection, XDItemSet itemSet, XDItem[] items) throws XDException
    {
        if (itemSet == null || items == null)
            throw new XDException("An item set and items are required for an edit.");
        _connection = connection;
    }

    /** Sends the edits; true when no row failed. */
    abstract boolean handleEdit(boolean compoundEdit) throws XDException;

    EditDataXDItemMap createMapInfo(XDItemSetImp itemSet) throws XDException
    {
        return new EditDataXDItemMap(itemSet);
    }

    EditOptions getEditOptions(XDForm form) throws XDException
    {
        return new EditOptions(form.isAllDataReturned());
    }

    /** Repackages an error made on the server as an exception carrying the original error. */
    static XDException getRethrowError(ErrorInfo errInfo)
    {
        XDException e = new XDException(errInfo.getLocalizedError());
        e.prepareForRethrow(errInfo);
        return e;
    }

    XDBaseConnectionImp _connection;
    boolean _isAllDataReturned;
}
