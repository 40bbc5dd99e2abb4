package com.i2.explore.xdapi;

/** Where a unit symbol is shown relative to a number. */
public final class XDUnitDisplayPositionENC {
    public static final XDUnitDisplayPositionENC BEFORE = new XDUnitDisplayPositionENC("BEFORE");
    public static final XDUnitDisplayPositionENC AFTER = new XDUnitDisplayPositionENC("AFTER");

    private XDUnitDisplayPositionENC(String name) {
        _name = name;
    }

    public String toString() {
        return _name;
    }

    private final String _name;
}
