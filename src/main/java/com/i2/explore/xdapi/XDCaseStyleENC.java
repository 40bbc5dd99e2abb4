/*
 * Type-safe enumeration of four letter-case styles: the constructor is private, so these constants
 * are the only instances and compare by identity, and toString returns each constant's name.
 */
package com.i2.explore.xdapi;

/** Letter case enforced on a string property. */
public final class XDCaseStyleENC {
    public static final XDCaseStyleENC NONE = new XDCaseStyleENC("NONE");
    public static final XDCaseStyleENC UPPER = new XDCaseStyleENC("UPPER");
    public static final XDCaseStyleENC LOWER = new XDCaseStyleENC("LOWER");
    public static final XDCaseStyleENC MIXED = new XDCaseStyleENC("MIXED");

    private XDCaseStyleENC(String name) {
        _name = name;
    }

    public String toString() {
        return _name;
    }

    private final String _name;
}
