/*
 * Type-safe enumeration of eight edit outcomes, from UNSET through NOEDIT, returned by
 * getEditStatus on editable objects such as XDCommandInfo and XDExportInfo; the private
 * constructor makes them the only instances, and toString returns the name.
 */
package com.i2.explore.xdapi;

/** Outcome of the last edit of an object. */
public final class XDEditStatusENC {
    public static final XDEditStatusENC UNSET = new XDEditStatusENC("UNSET");
    public static final XDEditStatusENC INSERTED = new XDEditStatusENC("INSERTED");
    public static final XDEditStatusENC MODIFIED = new XDEditStatusENC("MODIFIED");
    public static final XDEditStatusENC DELETED = new XDEditStatusENC("DELETED");
    public static final XDEditStatusENC FAILED = new XDEditStatusENC("FAILED");
    public static final XDEditStatusENC CANCELLED = new XDEditStatusENC("CANCELLED");
    public static final XDEditStatusENC MOVED = new XDEditStatusENC("MOVED");
    public static final XDEditStatusENC NOEDIT = new XDEditStatusENC("NOEDIT");

    private XDEditStatusENC(String name) {
        _name = name;
    }

    public String toString() {
        return _name;
    }

    private final String _name;
}
