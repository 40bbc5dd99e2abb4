/*
 * Wraps a form Field and reads and writes keyed entries on it (VALUE, SORT_DIR, SORT_ORDER,
 * COLUMN_ALIAS, unit ids), so that changes land directly in the field tree the form sends. Display
 * order is cached in _displayOrder and is also written back to the field whenever it is set. Links
 * to a pointer property, a composite property and a list of primary-key properties decide whether
 * the property is under a pointer or subordinate, and drive primary-key lookups by DB name.
 */
package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.Field;
import com.i2.explore.xdapi.XDClass;
import com.i2.explore.xdapi.XDDataTypeENC;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDForm;
import com.i2.explore.xdapi.XDFormProperty;
import com.i2.explore.xdapi.XDProperty;
import com.i2.explore.xdapi.XDRelationPath;
import com.i2.explore.xdapi.XDSortDirectionENC;

import java.util.Vector;

/**
 * A property as it appears on a form: its field carries the search value, sort and units; a pointer
 * property holds its primary-key properties.
 */
public class XDFormPropertyImp extends XDPropertyImp implements XDFormProperty
{
    XDFormPropertyImp(XDFormImp form, Field field, XDBaseConnectionImp connection, XDFormPropertyImp pointerProp,
                      XDDataTypeENC dataType) throws XDException
    {
        super(connection, field);
        _myForm = form;
        _pointerProp = pointerProp;
        _dataType = dataType;
        // Read once here; afterwards only setDisplayOrder keeps the cache and the field's
        // DISPLAY_ORDER in step.
        _displayOrder = intProperty("DISPLAY_ORDER");
    }

    void setMyForm(XDFormImp form)
    {
        _myForm = form;
    }

    void setDisplayOrder(int order)
    {
        _displayOrder = order;
        // Mirrored into the field so that the order travels with the field tree, not only with
        // this wrapper.
        _myField.addProperty("DISPLAY_ORDER", String.valueOf(order));
    }

    public int getDisplayOrder() throws XDException
    {
        return _displayOrder;
    }

    public XDForm getXDForm() throws XDException
    {
        return _myForm;
    }

    public XDDataTypeENC getDisplayType() throws XDException
    {
        // A data type given at construction overrides the type the base property reports.
        return _dataType != null ? _dataType : super.getDisplayType();
    }

    /** The alias naming this property's column in results; it is also its unique identification string. */
    public String getAlias() throws XDException
    {
        String alias = _myField.getProperty("COLUMN_ALIAS");
        // With no COLUMN_ALIAS set, the DB name serves as the alias.
        return alias != null ? alias : getDBName();
    }

    public String getStringValue() throws XDException
    {
        return _myField.getProperty("VALUE");
    }

    public String getCanonicalStringValue() throws XDException
    {
        return getStringValue();
    }

    /** Sets the search value; null clears it. */
    public void setStringValue(String value) throws XDException
    {
        if (value == null)
            _myField.removeProperty("VALUE");
        else
            _myField.addProperty("VALUE", value);
    }

    public XDSortDirectionENC getSortDirection() throws XDException
    {
        String dir = _myField.getProperty("SORT_DIR");
        // "D" maps to descending and "A" to ascending; an absent or any other stored value yields
        // null, meaning unsorted.
        if ("D".equals(dir))
            return XDSortDirectionENC.DESCENDING;
        if ("A".equals(dir))
            return XDSortDirectionENC.ASCENDING;
        return null;
    }

    public int getSortOrder() throws XDException
    {
        return intProperty("SORT_ORDER");
    }

    /** Sorts on this property at the given order; a null direction removes the sort. */
    public void setSort(int sortOrder, XDSortDirectionENC direction) throws XDException
    {
        if (direction == null)
        {
            // Both keys are removed together so that no sort order is left behind without a
            // direction.
            _myField.removeProperty("SORT_DIR");
            _myField.removeProperty("SORT_ORDER");
            return;
        }
        // Any non-null direction other than DESCENDING is stored as "A".
        _myField.addProperty("SORT_DIR", direction == XDSortDirectionENC.DESCENDING ? "D" : "A");
        _myField.addProperty("SORT_ORDER", String.valueOf(sortOrder));
    }

    int getQueryUOMID() throws XDException
    {
        int uom = intProperty("QUERY_UOM");
        // A query unit of 0 counts as unset; for example, QUERY_UOM 0 with STORAGE_UOM 5 gives 5.
        return uom != 0 ? uom : getStorageUOMID();
    }

    int getStorageUOMID() throws XDException
    {
        return intProperty("STORAGE_UOM");
    }

    int getLocaleGroupID() throws XDException
    {
        return _myField.getLocaleGroupId();
    }

    public boolean isSubordinate() throws XDException
    {
        return _compositeProp != null;
    }

    public XDProperty getCompositeXDProperty() throws XDException
    {
        return _compositeProp;
    }

    XDPropertyImp getCompositeProperty() throws XDException
    {
        return _compositeProp;
    }

    public boolean isPrefilled() throws XDException
    {
        return flag("PREFILLED");
    }

    public boolean isCrossClass() throws XDException
    {
        return flag("CROSS_CLASS");
    }

    public boolean isUnderPointer() throws XDException
    {
        // True when the property was built with a pointer property, or when the field carries the
        // UNDER_POINTER flag.
        return _pointerProp != null || flag("UNDER_POINTER");
    }

    public boolean isPrimaryKey() throws XDException
    {
        return flag("PRIMARY_KEY");
    }

    /** The class the property's values are queried from: its own base table, else its form's query class. */
    public XDClass getBaseXDClass() throws XDException
    {
        String table = _myField.getProperty("BASE_TABLE");
        // Without a BASE_TABLE entry, the form's query class is the table that is looked up.
        if (table == null)
            table = _myForm.getQueryClass();
        return _connection.getXDClassByDBName(table);
    }

    public XDRelationPath getXDRelationPath() throws XDException
    {
        return _myForm._relationPath;
    }

    /** The primary-key property of this pointer with the given DB name, or null. */
    public XDProperty getPrimaryKeyByDBName(String dbName) throws XDException
    {
        // Linear scan in insertion order, returning the first match; dbName must not be null
        // because equals is called on it.
        for (int i = 0; i < _primaryKeys.size(); i++)
        {
            XDFormPropertyImp pk = (XDFormPropertyImp)_primaryKeys.elementAt(i);
            if (dbName.equals(pk.getDBName()))
                return pk;
        }
        return null;
    }

    public XDProperty getPointedPrimaryKeyByDBName(String dbName) throws XDException
    {
        // Performs the same lookup as getPrimaryKeyByDBName over this property's own primary keys.
        return getPrimaryKeyByDBName(dbName);
    }

    XDFormImp _myForm;
    XDFormPropertyImp _pointerProp;
    /**
     * A non-null value makes isSubordinate return true.
     */
    XDFormPropertyImp _compositeProp;
    /**
     * Raw Vector whose elements are cast to XDFormPropertyImp when searched, so it must hold only
     * that type.
     */
    Vector _primaryKeys = new Vector();
    private XDDataTypeENC _dataType;
    private int _displayOrder;
}
