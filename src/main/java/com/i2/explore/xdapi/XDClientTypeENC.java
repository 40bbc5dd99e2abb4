/*
 * Type-safe enumeration of the client kinds an organizer item may target; with a private
 * constructor these four constants are the only instances, and toString returns each one's name.
 */
package com.i2.explore.xdapi;

/** Client an organizer item is meant for. */
public final class XDClientTypeENC {
    public static final XDClientTypeENC ALL = new XDClientTypeENC("ALL");
    public static final XDClientTypeENC EXPLORE = new XDClientTypeENC("EXPLORE");
    public static final XDClientTypeENC XNET = new XDClientTypeENC("XNET");
    public static final XDClientTypeENC UNKNOWN = new XDClientTypeENC("UNKNOWN");

    private XDClientTypeENC(String name) {
        _name = name;
    }

    public String toString() {
        return _name;
    }

    private final String _name;
}
