/*
 * Defines a closed set of organizer item kinds as typesafe constants: the private constructor
 * means only these seven shared instances exist, so callers compare kinds with == and get the
 * constant's name back from toString.
 */
package com.i2.explore.xdapi;

/** Kind of an organizer item. */
public final class XDOrganizerItemTypeENC {
    public static final XDOrganizerItemTypeENC CLASS = new XDOrganizerItemTypeENC("CLASS");
    public static final XDOrganizerItemTypeENC FOLDER = new XDOrganizerItemTypeENC("FOLDER");
    public static final XDOrganizerItemTypeENC ITEM = new XDOrganizerItemTypeENC("ITEM");
    public static final XDOrganizerItemTypeENC OPERATION = new XDOrganizerItemTypeENC("OPERATION");
    public static final XDOrganizerItemTypeENC SCRIPT = new XDOrganizerItemTypeENC("SCRIPT");
    public static final XDOrganizerItemTypeENC SHORTCUT = new XDOrganizerItemTypeENC("SHORTCUT");
    public static final XDOrganizerItemTypeENC UNKNOWN = new XDOrganizerItemTypeENC("UNKNOWN");

    private XDOrganizerItemTypeENC(String name) {
        _name = name;
    }

    public String toString() {
        return _name;
    }

    /**
     * Set once at construction and returned unchanged by toString.
     */
    private final String _name;
}
