/*
 * Fixed set of export output modes (APPEND, OVERWRITE, FORCEOVERWRITE and UNKNOWN); the private
 * constructor makes these four the only instances, so callers compare them with == and toString
 * gives each one's name.
 */
package com.i2.explore.xdapi;

/** How an export treats an existing output file. */
public final class XDExportOutputModeENC {
    public static final XDExportOutputModeENC APPEND = new XDExportOutputModeENC("APPEND");
    public static final XDExportOutputModeENC OVERWRITE = new XDExportOutputModeENC("OVERWRITE");
    public static final XDExportOutputModeENC FORCEOVERWRITE = new XDExportOutputModeENC("FORCEOVERWRITE");
    public static final XDExportOutputModeENC UNKNOWN = new XDExportOutputModeENC("UNKNOWN");

    private XDExportOutputModeENC(String name) {
        _name = name;
    }

    public String toString() {
        return _name;
    }

    private final String _name;
}
