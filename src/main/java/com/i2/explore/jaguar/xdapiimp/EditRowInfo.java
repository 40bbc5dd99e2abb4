/*
 * Carries one item through an edit round trip. populateEditData writes the item's operation,
 * object ID and cell values into a row of the outgoing EditData. processResults reads the status,
 * error and values that the returned EditData holds for the same row back onto the item.
 * _editToItem links each EditData column to the item cell it mirrors. The two static converters
 * translate between the API's edit enums and EditData's integer codes.
 */
package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.EditData;
import com.i2.explore.util.ErrorInfo;
import com.i2.explore.xdapi.XDEditOperationENC;
import com.i2.explore.xdapi.XDEditStatusENC;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDItemSet;

import java.util.Hashtable;

/**
 * Copies one item into a row of an EditData, and applies that row's result back to the item.
 */
class EditRowInfo
{
    EditRowInfo(XDItemSet itemSet, XDItemImp item, EditData editData, XDFormPropertyImp[] topLevelProperties,
                int[] editDataColumnsToItemColumns, Hashtable propertiesToEditDataColumns, int numEditDataCols)
    {
        _item = item;
        _editData = editData;
        // Entry col names the item cell behind EditData column col. The array must hold at least
        // numEditDataCols entries, or the loops below go past its end.
        _editToItem = editDataColumnsToItemColumns;
        _numEditDataCols = numEditDataCols;
    }

    /** Writes the operation, object ID and values (all for an insert, modified ones otherwise; none for a delete). */
    void populateEditData(int row) throws XDException
    {
        XDEditOperationENC op = _item.getEditOperation();
        _editData.setEditOperation(row, toEditDataOperation(op));
        _editData.setObjectId(row, _item.getObjectID());
        // A delete sends only the operation and the object ID, with no values.
        if (op == XDEditOperationENC.DELETE)
            return;
        for (int col = 0; col < _numEditDataCols; col++)
        {
            int itemCol = _editToItem[col];
            if (op == XDEditOperationENC.INSERT || _item.isCellModified(itemCol))
            {
                Object cell = _item._cells[itemCol];
                // A null cell is sent as null. Any other value is sent as its toString text, so
                // the server receives strings whatever the cell's type.
                _editData.setValue(row, col, cell == null ? null : cell.toString());
            }
        }
    }

    /** Sets the item's status and exception; on success copies back returned data and clears the edit. */
    boolean processResults(EditData newEditData, int row, boolean returnFullData) throws XDException
    {
        XDEditStatusENC status = toEditStatus(newEditData.getStatus(row));
        _item.setEditStatus(status);
        // Any exception left from an earlier edit is cleared first, so the item only carries this
        // row's error, if there is one.
        _item.setEditException(null);
        ErrorInfo error = newEditData.getErrorInfo(row);
        if (error != null)
            _item.setEditException(ExceptionFactory.convertRemoteException(EditHandler.getRethrowError(error)));
        // A failed row leaves the item's operation, cells and modified flags untouched, so the
        // same edit can be sent again.
        if (status == XDEditStatusENC.FAILED)
            return false;
        // UNSET also covers any status code that toEditStatus does not know. Such a row counts as
        // success but copies nothing back.
        if (status == XDEditStatusENC.UNSET || status == XDEditStatusENC.CANCELLED)
            return true;
        if (_item.getEditOperation() != XDEditOperationENC.DELETE)
        {
            // Only values that the server marked as specified overwrite cells. Without full data
            // return, only the object ID is taken from the reply.
            if (returnFullData)
                for (int col = 0; col < _numEditDataCols; col++)
                    if (newEditData.isValueSpecified(row, col))
                        _item._cells[_editToItem[col]] = newEditData.getValue(row, col);
            _item.setObjectID(newEditData.getObjectId(row));
            _item.setAllCellModified((byte)0);
        }
        // After any successful row, deletes included, the item's operation becomes NOOP, so the
        // next edit pass sends nothing for it until it is changed again.
        _item.setEditOperation(XDEditOperationENC.NOOP);
        return true;
    }

    static int toEditDataOperation(XDEditOperationENC op)
    {
        if (op == XDEditOperationENC.INSERT)
            return EditData.INSERT;
        if (op == XDEditOperationENC.MODIFY)
            return EditData.UPDATE;
        if (op == XDEditOperationENC.INSERTORMODIFY)
            return EditData.INSERTUPDATE;
        if (op == XDEditOperationENC.DELETE)
            return EditData.DELETE;
        if (op == XDEditOperationENC.MOVE)
            return EditData.MOVE;
        // An operation outside the five known ones becomes NOOPERATION.
        return EditData.NOOPERATION;
    }

    static XDEditStatusENC toEditStatus(int status)
    {
        switch (status)
        {
            case EditData.INSERTED: return XDEditStatusENC.INSERTED;
            case EditData.UPDATED: return XDEditStatusENC.MODIFIED;
            case EditData.DELETED: return XDEditStatusENC.DELETED;
            case EditData.FAILED: return XDEditStatusENC.FAILED;
            case EditData.CANCELLED: return XDEditStatusENC.CANCELLED;
            case EditData.MOVED: return XDEditStatusENC.MOVED;
            default: return XDEditStatusENC.UNSET;
        }
    }

    private XDItemImp _item;
    private EditData _editData;
    private int[] _editToItem;
    private int _numEditDataCols;
}
