/*
 * Fixed set of five view constants built only through the private constructor, so each view is one
 * shared instance compared by identity; toString yields the name passed in, such as DETAIL.
 */
package com.i2.explore.xdapi;

/** View an organizer item prefers for its results. */
public final class XDOrganizerItemViewENC {
    public static final XDOrganizerItemViewENC DETAIL = new XDOrganizerItemViewENC("DETAIL");
    public static final XDOrganizerItemViewENC LIST = new XDOrganizerItemViewENC("LIST");
    public static final XDOrganizerItemViewENC ICON = new XDOrganizerItemViewENC("ICON");
    public static final XDOrganizerItemViewENC TREE = new XDOrganizerItemViewENC("TREE");
    public static final XDOrganizerItemViewENC UNKNOWN = new XDOrganizerItemViewENC("UNKNOWN");

    private XDOrganizerItemViewENC(String name) {
        _name = name;
    }

    public String toString() {
        return _name;
    }

    private final String _name;
}
