package com.i2.explore.xdapi;

/** Whether a connection has a database connection of its own on the server. */
public final class XDConnectionModeENC {
    public static final XDConnectionModeENC DEDICATED = new XDConnectionModeENC("DEDICATED");
    public static final XDConnectionModeENC SHARED = new XDConnectionModeENC("SHARED");

    private XDConnectionModeENC(String name) {
        _name = name;
    }

    public String toString() {
        return _name;
    }

    private final String _name;
}
