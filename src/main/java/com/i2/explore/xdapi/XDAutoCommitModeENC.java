/*
 * Type-safe enumeration of the two modes ON and OFF. The private constructor allows no other
 * instances, so == comparison works, and toString gives the name.
 */
package com.i2.explore.xdapi;

/** Whether edits on a connection are committed automatically. */
public final class XDAutoCommitModeENC {
    public static final XDAutoCommitModeENC ON = new XDAutoCommitModeENC("ON");
    public static final XDAutoCommitModeENC OFF = new XDAutoCommitModeENC("OFF");

    private XDAutoCommitModeENC(String name) {
        _name = name;
    }

    public String toString() {
        return _name;
    }

    private final String _name;
}
