/*
 * Type-safe enumeration of four wildcard placements: NONE, LEADING, TRAILING and BOTH. Only these
 * constants exist because the constructor is private, so identity comparison is reliable, and
 * toString returns the name given at construction.
 */
package com.i2.explore.xdapi;

/** Where wildcards are added automatically to a search value. */
public final class XDAutoWildCardTypeENC {
    public static final XDAutoWildCardTypeENC NONE = new XDAutoWildCardTypeENC("NONE");
    public static final XDAutoWildCardTypeENC LEADING = new XDAutoWildCardTypeENC("LEADING");
    public static final XDAutoWildCardTypeENC TRAILING = new XDAutoWildCardTypeENC("TRAILING");
    public static final XDAutoWildCardTypeENC BOTH = new XDAutoWildCardTypeENC("BOTH");

    private XDAutoWildCardTypeENC(String name) {
        _name = name;
    }

    public String toString() {
        return _name;
    }

    private final String _name;
}
