/*
 * Three form kinds, SEARCH, RESULT and EDIT, returned by XDForm.getType; no other instances can
 * exist, so compare them with ==.
 */
package com.i2.explore.xdapi;

/** Kind of a form. */
public final class XDFormTypeENC {
    public static final XDFormTypeENC SEARCH = new XDFormTypeENC("SEARCH");
    public static final XDFormTypeENC RESULT = new XDFormTypeENC("RESULT");
    public static final XDFormTypeENC EDIT = new XDFormTypeENC("EDIT");

    private XDFormTypeENC(String name) {
        _name = name;
    }

    public String toString() {
        return _name;
    }

    private final String _name;
}
