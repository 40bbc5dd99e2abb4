/*
 * ENUM and RANGE are the only two instances, fixed by the private constructor; toString returns
 * the name.
 */
package com.i2.explore.xdapi;

/** Kind of valid values of a property. */
public final class XDVVTypeENC {
    public static final XDVVTypeENC ENUM = new XDVVTypeENC("ENUM");
    public static final XDVVTypeENC RANGE = new XDVVTypeENC("RANGE");

    private XDVVTypeENC(String name) {
        _name = name;
    }

    public String toString() {
        return _name;
    }

    private final String _name;
}
