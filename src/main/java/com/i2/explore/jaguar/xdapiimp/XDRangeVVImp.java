/*
 * Exposes a numeric property's range as an item whose owning XDRangeVVSetImp records which column
 * holds the minimum and which the maximum. Both getters read the text of that column.
 */
package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDRangeVV;

/**
 * The range of a numeric property: cell 0 holds the minimum, cell 1 the maximum.
 */
public class XDRangeVVImp extends XDItemImp implements XDRangeVV
{
    XDRangeVVImp(int numCols, XDItemSetImp itemSet, XDBaseConnectionImp connection, String objectID) throws XDException
    {
        super(numCols, itemSet, connection, objectID);
    }

    public String getMinValue() throws XDException
    {
        // The cast requires this item's set to be an XDRangeVVSetImp; any other set throws
        // ClassCastException here.
        return getStringValue(((XDRangeVVSetImp)_myItemSet)._minColumnId);
    }

    public String getMaxValue() throws XDException
    {
        return getStringValue(((XDRangeVVSetImp)_myItemSet)._maxColumnId);
    }
}
