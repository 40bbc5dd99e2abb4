/*
 * Two constants, CLIENT and CONTAINER; the private constructor makes them the only instances, so
 * compare with ==, and toString gives the name.
 */
package com.i2.explore.xdapi;

/** Where the event observer of a connection runs. */
public final class XDObserverModeENC {
    public static final XDObserverModeENC CLIENT = new XDObserverModeENC("CLIENT");
    public static final XDObserverModeENC CONTAINER = new XDObserverModeENC("CONTAINER");

    private XDObserverModeENC(String name) {
        _name = name;
    }

    public String toString() {
        return _name;
    }

    private final String _name;
}
