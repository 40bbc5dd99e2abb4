/*
 * Type-safe enumeration of the six edit operations, from NOOP through INSERTORMODIFY; the private
 * constructor makes these the only instances, compared by identity since equals is not overridden,
 * and toString returns the name.
 */
package com.i2.explore.xdapi;

/** Edit operation pending on an object. */
public final class XDEditOperationENC {
    public static final XDEditOperationENC NOOP = new XDEditOperationENC("NOOP");
    public static final XDEditOperationENC INSERT = new XDEditOperationENC("INSERT");
    public static final XDEditOperationENC MODIFY = new XDEditOperationENC("MODIFY");
    public static final XDEditOperationENC DELETE = new XDEditOperationENC("DELETE");
    public static final XDEditOperationENC MOVE = new XDEditOperationENC("MOVE");
    public static final XDEditOperationENC INSERTORMODIFY = new XDEditOperationENC("INSERTORMODIFY");

    private XDEditOperationENC(String name) {
        _name = name;
    }

    public String toString() {
        return _name;
    }

    private final String _name;
}
