package com.i2.explore.xdapi;

/** Whether an export writes the field delimiter before or after each field. */
public final class XDFieldDelimiterPlacementENC {
    public static final XDFieldDelimiterPlacementENC AFTER = new XDFieldDelimiterPlacementENC("AFTER");
    public static final XDFieldDelimiterPlacementENC BEFORE = new XDFieldDelimiterPlacementENC("BEFORE");
    public static final XDFieldDelimiterPlacementENC UNKNOWN = new XDFieldDelimiterPlacementENC("UNKNOWN");

    private XDFieldDelimiterPlacementENC(String name) {
        _name = name;
    }

    public String toString() {
        return _name;
    }

    private final String _name;
}
