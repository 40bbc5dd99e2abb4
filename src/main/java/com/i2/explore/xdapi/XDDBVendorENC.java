/*
 * Type-safe enumeration of database vendors with an UNKNOWN constant; the private constructor
 * makes these three the only instances, and toString returns each name.
 */
package com.i2.explore.xdapi;

/** Vendor of the database behind a connection. */
public final class XDDBVendorENC {
    public static final XDDBVendorENC ORACLE = new XDDBVendorENC("ORACLE");
    public static final XDDBVendorENC DB2 = new XDDBVendorENC("DB2");
    public static final XDDBVendorENC UNKNOWN = new XDDBVendorENC("UNKNOWN");

    private XDDBVendorENC(String name) {
        _name = name;
    }

    public String toString() {
        return _name;
    }

    private final String _name;
}
