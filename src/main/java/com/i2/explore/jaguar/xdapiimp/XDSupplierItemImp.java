package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.xdapi.XDException;

/**
 * A row of a supplier list; it remembers its set and row, which a supplier change sends back.
 */
class XDSupplierItemImp extends XDItemImp
{
    XDSupplierItemImp(int numCols, XDSupplierItemSetImp itemSet, XDBaseConnectionImp connection, String objectID)
            throws XDException
    {
        super(numCols, itemSet, connection, objectID);
        _supplierItemSet = itemSet;
    }

    XDSupplierItemSetImp _supplierItemSet;
    int _rowID;
}
