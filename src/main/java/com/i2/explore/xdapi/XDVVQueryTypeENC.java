/*
 * VALID and VALID_IGNORE_CASCADE are the only instances, passed to XDProperty's valid-value
 * queries; the private constructor makes them comparable with ==.
 */
package com.i2.explore.xdapi;

/** Which valid values a valid-value query returns. */
public final class XDVVQueryTypeENC {
    public static final XDVVQueryTypeENC VALID = new XDVVQueryTypeENC("VALID");
    public static final XDVVQueryTypeENC VALID_IGNORE_CASCADE = new XDVVQueryTypeENC("VALID_IGNORE_CASCADE");

    private XDVVQueryTypeENC(String name) {
        _name = name;
    }

    public String toString() {
        return _name;
    }

    private final String _name;
}
