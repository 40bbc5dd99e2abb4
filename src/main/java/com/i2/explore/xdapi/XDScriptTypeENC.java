/*
 * Five script language constants including UNKNOWN; only these instances exist because the
 * constructor is private, so a language is tested with ==, and toString returns the constant's own
 * name such as JPYTHON.
 */
package com.i2.explore.xdapi;

/** Language of a script. */
public final class XDScriptTypeENC {
    public static final XDScriptTypeENC PYTHON = new XDScriptTypeENC("PYTHON");
    public static final XDScriptTypeENC JPYTHON = new XDScriptTypeENC("JPYTHON");
    public static final XDScriptTypeENC JAVASCRIPT = new XDScriptTypeENC("JAVASCRIPT");
    public static final XDScriptTypeENC VBSCRIPT = new XDScriptTypeENC("VBSCRIPT");
    public static final XDScriptTypeENC UNKNOWN = new XDScriptTypeENC("UNKNOWN");

    private XDScriptTypeENC(String name) {
        _name = name;
    }

    public String toString() {
        return _name;
    }

    private final String _name;
}
