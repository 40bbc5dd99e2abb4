/*
 * Type-safe enumeration of the five data types a property or value can have; the constructor is
 * private, so these constants are the only instances and compare by identity, and toString returns
 * each name.
 */
package com.i2.explore.xdapi;

/** Data type of a property or value. */
public final class XDDataTypeENC {
    public static final XDDataTypeENC STRING = new XDDataTypeENC("STRING");
    public static final XDDataTypeENC INTEGER = new XDDataTypeENC("INTEGER");
    public static final XDDataTypeENC FLOAT = new XDDataTypeENC("FLOAT");
    public static final XDDataTypeENC DATE = new XDDataTypeENC("DATE");
    public static final XDDataTypeENC POINTER = new XDDataTypeENC("POINTER");

    private XDDataTypeENC(String name) {
        _name = name;
    }

    public String toString() {
        return _name;
    }

    private final String _name;
}
