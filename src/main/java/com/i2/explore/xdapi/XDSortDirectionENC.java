/*
 * ASCENDING and DESCENDING are the only two instances, fixed by the private constructor, so they
 * are compared by identity; toString gives the name.
 */
package com.i2.explore.xdapi;

/** Sort direction of a property. */
public final class XDSortDirectionENC {
    public static final XDSortDirectionENC ASCENDING = new XDSortDirectionENC("ASCENDING");
    public static final XDSortDirectionENC DESCENDING = new XDSortDirectionENC("DESCENDING");

    private XDSortDirectionENC(String name) {
        _name = name;
    }

    public String toString() {
        return _name;
    }

    private final String _name;
}
