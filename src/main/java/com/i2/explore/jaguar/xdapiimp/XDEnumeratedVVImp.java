/*
 * Reads one row of an enumerated valid value set. The value comes straight from the set's value
 * column. Description, internal name and picture go through form properties that the set may lack,
 * and the set maps each of them to a column ID. The picture is then fetched from the query
 * service, using the attachment ID held in its column.
 */
package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.AttachmentInfo;
import com.i2.explore.xdapi.XDAttachment;
import com.i2.explore.xdapi.XDEnumeratedVV;
import com.i2.explore.xdapi.XDException;

/**
 * One enumerated valid value: value, description, internal name and picture, read from the set's columns.
 */
public class XDEnumeratedVVImp extends XDItemImp implements XDEnumeratedVV
{
    XDEnumeratedVVImp(int numCols, XDItemSetImp itemSet, XDBaseConnectionImp connection, String objectID) throws XDException
    {
        super(numCols, itemSet, connection, objectID);
    }

    public String getValue() throws XDException
    {
        return getStringValue(set()._valueColumnId);
    }

    public String getVVDescription() throws XDException
    {
        return columnValue(set()._descProp);
    }

    public String getInternalName() throws XDException
    {
        return columnValue(set()._internalNameProp);
    }

    /** The picture attached to this value, or null when it has none. */
    public XDAttachment getPictureXDAttachment() throws XDException
    {
        String id = columnValue(set()._graphicsProp);
        // A missing or empty picture column means no attachment. Only a non-empty value is parsed
        // as an integer ID, and a non-numeric one throws NumberFormatException from parseInt.
        if (id == null || id.length() == 0)
            return null;
        try
        {
            AttachmentInfo info = _connection.getQueryService().getAttachmentInfo(Integer.parseInt(id));
            return new XDAttachmentImp(_connection, info, true);
        }
        catch (XDException e)
        {
            throw ExceptionFactory.convertRemoteException("getPictureXDAttachment:", e);
        }
    }

    private String columnValue(XDFormPropertyImp prop) throws XDException
    {
        // When the set lacks this property the result is null and no column is looked up.
        return prop == null ? null : getStringValue(set().getColumnID(prop));
    }

    private XDEnumeratedVVSetImp set()
    {
        return (XDEnumeratedVVSetImp)_myItemSet;
    }
}
