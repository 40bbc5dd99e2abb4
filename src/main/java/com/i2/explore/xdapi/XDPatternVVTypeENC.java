/*
 * Three syntax constants, NONE, I2 and UNIX, each a single shared instance since the constructor
 * is private, so comparison is by identity and toString returns the given name.
 */
package com.i2.explore.xdapi;

/** Syntax of a pattern valid value. */
public final class XDPatternVVTypeENC {
    public static final XDPatternVVTypeENC NONE = new XDPatternVVTypeENC("NONE");
    public static final XDPatternVVTypeENC I2 = new XDPatternVVTypeENC("I2");
    public static final XDPatternVVTypeENC UNIX = new XDPatternVVTypeENC("UNIX");

    private XDPatternVVTypeENC(String name) {
        _name = name;
    }

    public String toString() {
        return _name;
    }

    private final String _name;
}
