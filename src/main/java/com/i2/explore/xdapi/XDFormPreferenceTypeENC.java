/*
 * Closed set of exactly three preference kinds, PREFERRED, PROPERTY_PREFERRED and ALL; the private
 * constructor allows no others, so == tells them apart and toString returns the name.
 */
package com.i2.explore.xdapi;

/** Which preferred flag of a published form a preference sets. */
public final class XDFormPreferenceTypeENC {
    public static final XDFormPreferenceTypeENC PREFERRED = new XDFormPreferenceTypeENC("PREFERRED");
    public static final XDFormPreferenceTypeENC PROPERTY_PREFERRED = new XDFormPreferenceTypeENC("PROPERTY_PREFERRED");
    public static final XDFormPreferenceTypeENC ALL = new XDFormPreferenceTypeENC("ALL");

    private XDFormPreferenceTypeENC(String name) {
        _name = name;
    }

    public String toString() {
        return _name;
    }

    private final String _name;
}
