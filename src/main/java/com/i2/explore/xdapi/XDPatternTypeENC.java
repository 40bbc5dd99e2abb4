/*
 * Holds a single pattern kind, SEARCHRESULT; the private constructor keeps it the only instance,
 * compared by identity.
 */
package com.i2.explore.xdapi;

/** Kind of a saved search pattern. */
public final class XDPatternTypeENC {
    public static final XDPatternTypeENC SEARCHRESULT = new XDPatternTypeENC("SEARCHRESULT");

    private XDPatternTypeENC(String name) {
        _name = name;
    }

    public String toString() {
        return _name;
    }

    private final String _name;
}
