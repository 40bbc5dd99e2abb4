package com.i2.explore.xdapi;

/** What an edit of several items does when one of them fails. */
public final class XDEditFailureModeENC {
    public static final XDEditFailureModeENC CONTINUE = new XDEditFailureModeENC("CONTINUE");
    public static final XDEditFailureModeENC STOP = new XDEditFailureModeENC("STOP");

    private XDEditFailureModeENC(String name) {
        _name = name;
    }

    public String toString() {
        return _name;
    }

    private final String _name;
}
