package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.ShoppingCartGroup;
import com.i2.explore.xdapi.XDEditOperationENC;
import com.i2.explore.xdapi.XDEditStatusENC;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDForm;
import com.i2.explore.xdapi.XDFormProperty;
import com.i2.explore.xdapi.XDItem;
import com.i2.explore.xdapi.XDItemSet;
import com.i2.explore.xdapi.XDObject;
import com.i2.explore.xdapi.XDShoppingCart;
import com.i2.explore.xdapi.XDValue;

/**
 * One row of an item set: a cell per form property, with its edit operation and the outcome of the last edit.
 */
public class XDItemImp extends XDObjectImp implements XDItem
{
    XDItemImp(int numCols, XDItemSetImp itemSet, XDBaseConnectionImp connection, String objectID) throws XDException
    {
        super(objectID, connection);
        _myItemSet = itemSet;
        _cells = new Object[numCols];
        _modified = new byte[numCols];
    }

    public XDItemSet getXDItemSet() throws XDException
    {
        return _myItemSet;
    }

    public XDForm getXDForm() throws XDException
    {
        return _myItemSet.getXDForm();
    }

    public int getNumberOfColumns() throws XDException
    {
        return _cells.length;
    }

    String getColAlias(int col) throws XDException
    {
        return _myItemSet._myFormProps[col].getAlias();
    }

    /** The cell as stored, converted to the column's query unit when one is set. */
    public String getStringValue(int col) throws XDException
    {
        Object cell = _cells[col];
        String value = cell == null ? null : cell.toString();
        DirectionFormula formula = _myItemSet._directionFormulas == null ? null : _myItemSet._directionFormulas[col];
        return XDUOMImp.convertValueFromFormulaDataToString(formula, value);
    }

    public String getStringValue(XDFormProperty prop) throws XDException
    {
        return getStringValue(_myItemSet.getColumnID((XDFormPropertyImp)prop));
    }

    public XDValue getXDValue(XDFormProperty prop) throws XDException
    {
        return new XDValue(getStringValue(prop), false, prop.getDisplayType(), null);
    }

    /** The object a pointer cell points at, or null when the cell is empty. */
    public XDObject getPointerValue(XDFormProperty prop) throws XDException
    {
        String id = getStringValue(prop);
        if (id == null || id.length() == 0)
            return null;
        XDObjectImp obj = new XDObjectImp(id, _connection);
        obj.setLocatorClass(((XDFormPropertyImp)prop).getBaseXDClass().getDBName());
        return obj;
    }

    /** Stores a value in the column's storage unit and marks the cell modified. */
    public void setStringValue(XDFormProperty prop, String value) throws XDException
    {
        setStringValue(_myItemSet.getColumnID((XDFormPropertyImp)prop), value);
    }

    public void setStringValue(int col, String value) throws XDException
    {
        int storage = _myItemSet._storageUOMIDs[col];
        int query = _myItemSet._columnUOMIDs[col];
        if (value != null && storage != 0 && query != 0 && storage != query)
            value = XDUOMImp.convertValueFromFormulaDataToString(_connection.getUOMCache().getBiDirectionFormula(query, storage), value);
        _cells[col] = value;
        _modified[col] = 1;
    }

    /** Binds this row to an existing object, so fetchValues and edits address that object. */
    public void setXDObject(XDObject obj) throws XDException
    {
        setObjectID(obj.getObjectID());
    }

    public XDEditOperationENC getEditOperation() throws XDException
    {
        return _editOperation;
    }

    public void setEditOperation(XDEditOperationENC op) throws XDException
    {
        _editOperation = op;
    }

    public boolean executeEdit() throws XDException
    {
        return _myItemSet.doEdit(new XDItemImp[] { this }, false);
    }

    public XDEditStatusENC getEditStatus() throws XDException
    {
        return _editStatus;
    }

    void setEditStatus(XDEditStatusENC status)
    {
        _editStatus = status;
    }

    public XDException getEditXDException() throws XDException
    {
        return _editException;
    }

    void setEditException(XDException e)
    {
        _editException = e;
    }

    /**
     * Inserts a row referring to this item into the cart's items of the cart group of this item's
     * class; the insert resolves the item's supplier. A failed insert throws the row's exception.
     */
    public void addItemToXDShoppingCart(XDShoppingCart cart) throws XDException
    {
        String classLabel = getBottomXDClass().getLabel();
        ShoppingCartGroup group = _connection.getShoppingCartService().getShoppingCartGroup(classLabel);
        if (group == null)
            throw new XDException("No shopping cart group for class " + classLabel);
        XDShoppingCartItemSetImp items = (XDShoppingCartItemSetImp)cart.getXDShoppingCartItemSet(new XDShoppingCartGroupImp(_connection, group));
        XDShoppingCartItemImp item = (XDShoppingCartItemImp)items.getXDItem(items.insertRowAtEnd());
        item.setReferenceXDItem(this);
        item.setEditOperation(XDEditOperationENC.INSERT);
        item.executeEdit();
        if (item.getEditStatus() == XDEditStatusENC.FAILED)
            throw item.getEditXDException();
    }

    boolean isCellModified(int col)
    {
        return _modified[col] != 0;
    }

    void setAllCellModified(byte modified)
    {
        for (int i = 0; i < _modified.length; i++)
            _modified[i] = modified;
    }

    /** Copies this row's cells and binding into a new row of the same set, with no edit pending. */
    public XDItem cloneXDItem() throws XDException
    {
        XDItemImp copy = _myItemSet.createItem(_cells.length, _myItemSet, _connection, getObjectID());
        System.arraycopy(_cells, 0, copy._cells, 0, _cells.length);
        return copy;
    }

    Object[] _cells;
    XDItemSetImp _myItemSet;
    private byte[] _modified;
    private XDEditOperationENC _editOperation = XDEditOperationENC.NOOP;
    private XDEditStatusENC _editStatus = XDEditStatusENC.UNSET;
    private XDException _editException = null;
}
