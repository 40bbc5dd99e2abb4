/*
 * CLIENT, SERVER and UNKNOWN are the only instances, as the constructor is private; compare them
 * by identity and use toString for the name.
 */
package com.i2.explore.xdapi;

/** Where a script runs. */
public final class XDScriptUseLocationENC {
    public static final XDScriptUseLocationENC CLIENT = new XDScriptUseLocationENC("CLIENT");
    public static final XDScriptUseLocationENC SERVER = new XDScriptUseLocationENC("SERVER");
    public static final XDScriptUseLocationENC UNKNOWN = new XDScriptUseLocationENC("UNKNOWN");

    private XDScriptUseLocationENC(String name) {
        _name = name;
    }

    public String toString() {
        return _name;
    }

    private final String _name;
}
