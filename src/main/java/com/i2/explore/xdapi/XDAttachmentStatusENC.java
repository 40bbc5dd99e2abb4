/*
 * Type-safe enumeration: the private constructor limits instances to the four constants, so values
 * can be compared with ==, and toString returns the name each constant was built with.
 */
package com.i2.explore.xdapi;

/** Check-out status of an attachment. */
public final class XDAttachmentStatusENC {
    public static final XDAttachmentStatusENC NULL = new XDAttachmentStatusENC("NULL");
    public static final XDAttachmentStatusENC CHECKEDIN = new XDAttachmentStatusENC("CHECKEDIN");
    public static final XDAttachmentStatusENC CHECKEDOUT = new XDAttachmentStatusENC("CHECKEDOUT");
    public static final XDAttachmentStatusENC FROZEN = new XDAttachmentStatusENC("FROZEN");

    private XDAttachmentStatusENC(String name) {
        _name = name;
    }

    public String toString() {
        return _name;
    }

    private final String _name;
}
