package com.i2.explore.xdapi;

import com.i2.explore.util.DateUtils;

import java.util.Date;

/**
 * A single property value as a string, with its data type, whether the string is in the
 * connection's locale format or in canonical form, and its unit of measure if any.
 */
public class XDValue {

    /**
     * A date value; its string is the canonical date.
     */
    public XDValue(Date date) {
        this(DateUtils.formatDateAsCanonical(date, false), false, XDDataTypeENC.DATE, null);
    }

    /**
     * @param isLocalized true if value is in the locale format, false if it is canonical
     * @param uom the unit of measure of the value, or null
     */
    public XDValue(String value, boolean isLocalized, XDDataTypeENC type, XDUOM uom) {
        _value = value;
        _isLocalized = isLocalized;
        _type = type;
        _uom = uom;
    }

    public String getString() throws XDException {
        return _value;
    }

    public int getInt() throws XDException {
        if (_value == null)
            throw new XDException("The value is null");
        try {
            return Integer.parseInt(_value.trim());
        } catch (NumberFormatException e) {
            throw new XDException(e, "The value is not an integer: " + _value);
        }
    }

    public XDDataTypeENC getDataType() {
        return _type;
    }

    public boolean isLocalized() {
        return _isLocalized;
    }

    public XDUOM getXDUOM() {
        return _uom;
    }

    private final String _value;
    private final boolean _isLocalized;
    private final XDDataTypeENC _type;
    private final XDUOM _uom;
}
