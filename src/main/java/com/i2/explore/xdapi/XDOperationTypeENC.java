/*
 * Closed set of two operation kinds, STANDARD and SEQUENCE, read and written through
 * XDOperationInfo.getType and setType; compare instances with ==.
 */
package com.i2.explore.xdapi;

/** Kind of an organizer operation. */
public final class XDOperationTypeENC {
    public static final XDOperationTypeENC STANDARD = new XDOperationTypeENC("STANDARD");
    public static final XDOperationTypeENC SEQUENCE = new XDOperationTypeENC("SEQUENCE");

    private XDOperationTypeENC(String name) {
        _name = name;
    }

    public String toString() {
        return _name;
    }

    private final String _name;
}
