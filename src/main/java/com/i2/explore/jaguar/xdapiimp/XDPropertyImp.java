/*
 * Reads a property's metadata from a field-tree Field by string keys such as LABEL, DB_NAME and
 * TYPE, and turns codes into enums. Valid values come from set objects built on each call:
 * enumerated and range sets run their own queries, and pattern values come straight from the query
 * service, keyed by the property's id. intProperty and flag give typed access to other keys.
 */
package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.Field;
import com.i2.explore.jaguar.common.dbdata.PatternVVInfo;
import com.i2.explore.xdapi.XDCaseStyleENC;
import com.i2.explore.xdapi.XDClass;
import com.i2.explore.xdapi.XDDataTypeENC;
import com.i2.explore.xdapi.XDEnumeratedVV;
import com.i2.explore.xdapi.XDEnumeratedVVSet;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDPatternVV;
import com.i2.explore.xdapi.XDProperty;
import com.i2.explore.xdapi.XDRangeVV;
import com.i2.explore.xdapi.XDVVQueryTypeENC;
import com.i2.explore.xdapi.XDVVTypeENC;

import java.util.Vector;

/**
 * A class property described by a field of a field tree; it also builds the property's valid value sets.
 */
public class XDPropertyImp extends XDObjectImp implements XDProperty
{
    XDPropertyImp(XDBaseConnectionImp connection, Field field) throws XDException
    {
        // The object ID comes from the field's PROP_ID.
        super(field.getProperty("PROP_ID"), connection);
        _myField = field;
    }

    public String getLabel() throws XDException
    {
        String label = _myField.getProperty("LABEL");
        // Falls back to the DB name when the field has no label.
        return label != null ? label : getDBName();
    }

    public String getDBName() throws XDException
    {
        return _myField.getProperty("DB_NAME");
    }

    public XDDataTypeENC getDisplayType() throws XDException
    {
        return toDataType(_myField.getProperty("TYPE"));
    }

    public XDVVTypeENC getValidValueType() throws XDException
    {
        // "E" gives ENUM and "R" gives RANGE; anything else, including no value, gives null.
        String vvType = _myField.getProperty("VV_TYPE");
        if ("E".equals(vvType))
            return XDVVTypeENC.ENUM;
        if ("R".equals(vvType))
            return XDVVTypeENC.RANGE;
        return null;
    }

    public XDCaseStyleENC getXDCaseStyle() throws XDException
    {
        return MapENC.CaseStyle(_myField.getProperty("CASE_STYLE"));
    }

    public XDClass getOwningXDClass() throws XDException
    {
        return _connection.getXDClassByDBName(_myField.getProperty("OWNER_TABLE"));
    }

    public boolean isComposite()
    {
        return _myField.isComposite();
    }

    public XDEnumeratedVVSet getXDEnumeratedVVSet(XDVVQueryTypeENC qtype, boolean getDescription, boolean getGraphicsObject) throws XDException
    {
        return getXDEnumeratedVVSet(qtype, getDescription, getGraphicsObject, null, false);
    }

    public XDEnumeratedVVSet getXDEnumeratedVVSet(XDVVQueryTypeENC qtype, boolean getDescription, boolean getGraphicsObject,
                                                  XDClass whichClass, boolean clearOldValues) throws XDException
    {
        return new XDEnumeratedVVSetImp(_connection, this, qtype, getDescription, getGraphicsObject, whichClass, clearOldValues);
    }

    /**
     * Returns the enumerated valid value with the given internal name (case ignored), or null.
     */
    public XDEnumeratedVV getXDEnumeratedVVByInternalName(String internalName, boolean getGraphicsObject) throws XDException
    {
        // This constructor looks up by internal name; an empty result gives null, otherwise the
        // first match is returned.
        XDEnumeratedVVSetImp set = new XDEnumeratedVVSetImp(_connection, this, internalName, getGraphicsObject);
        if (set.executeQuery() == 0)
            return null;
        return set.getXDEnumeratedVV(0);
    }

    /**
     * Returns the single range item holding the minimum and maximum.
     */
    public XDRangeVV getXDRangeVV(XDVVQueryTypeENC qtype) throws XDException
    {
        XDRangeVVSetImp set = new XDRangeVVSetImp(_connection, this, qtype);
        // The count from executeQuery is not checked; index 0 is read as the single range row.
        set.executeQuery();
        return set.getXDRangeVV(0);
    }

    public XDPatternVV[] getXDPatternVVs() throws XDException
    {
        Vector infos;
        try
        {
            // Keyed by this property's numeric id; each returned info becomes one pattern object,
            // in the service's order.
            infos = _connection.getQueryService().getPatternValidValues(getObjectIDValue());
        }
        catch (XDException e)
        {
            throw ExceptionFactory.convertRemoteException("getXDPatternVVs:", e);
        }
        XDPatternVV[] retval = new XDPatternVV[infos.size()];
        for (int i = 0; i < retval.length; i++)
            retval[i] = new XDPatternVVImp(_connection, this, (PatternVVInfo)infos.elementAt(i));
        return retval;
    }

    /**
     * The field holding the enumerated data: the composite's field for a subordinate, else this field.
     */
    Field getMyFieldForComposite() throws XDException
    {
        // When getCompositeProperty returns a property, that property's field is used; in this
        // class it returns null, so this field is used.
        XDPropertyImp composite = getCompositeProperty();
        return composite != null ? composite._myField : _myField;
    }

    XDPropertyImp getCompositeProperty() throws XDException
    {
        return null;
    }

    static XDDataTypeENC toDataType(String code)
    {
        // Only the first character counts: "i" gives INTEGER, "f" FLOAT, "d" DATE and "g" POINTER;
        // null, empty or any other code gives STRING.
        if (code == null || code.length() == 0)
            return XDDataTypeENC.STRING;
        switch (code.charAt(0))
        {
            case 'i': return XDDataTypeENC.INTEGER;
            case 'f': return XDDataTypeENC.FLOAT;
            case 'd': return XDDataTypeENC.DATE;
            case 'g': return XDDataTypeENC.POINTER;
            default: return XDDataTypeENC.STRING;
        }
    }

    int intProperty(String key)
    {
        String value = _myField.getProperty(key);
        // A missing or empty value gives 0; non-numeric text throws NumberFormatException.
        return value == null || value.length() == 0 ? 0 : Integer.parseInt(value);
    }

    boolean flag(String key)
    {
        // Only exactly "Y" is true; "y" or a missing key is false.
        return "Y".equals(_myField.getProperty(key));
    }

    Field _myField;
}
