/*
 * Two server kinds, JAVASERVER and EJBSERVER, each one shared instance because the constructor is
 * private; toString returns the name.
 */
package com.i2.explore.xdapi;

/** Kind of server a driver connects to. */
public final class XDServerTypeENC {
    public static final XDServerTypeENC JAVASERVER = new XDServerTypeENC("JAVASERVER");
    public static final XDServerTypeENC EJBSERVER = new XDServerTypeENC("EJBSERVER");

    private XDServerTypeENC(String name) {
        _name = name;
    }

    public String toString() {
        return _name;
    }

    private final String _name;
}
