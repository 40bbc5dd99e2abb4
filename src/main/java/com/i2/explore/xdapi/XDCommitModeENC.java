/*
 * Type-safe enumeration of the two commit modes; the private constructor keeps AUTO and MANUAL the
 * only instances, and toString gives their names.
 */
package com.i2.explore.xdapi;

/** Commit mode of a connection. */
public final class XDCommitModeENC {
    public static final XDCommitModeENC AUTO = new XDCommitModeENC("AUTO");
    public static final XDCommitModeENC MANUAL = new XDCommitModeENC("MANUAL");

    private XDCommitModeENC(String name) {
        _name = name;
    }

    public String toString() {
        return _name;
    }

    private final String _name;
}
