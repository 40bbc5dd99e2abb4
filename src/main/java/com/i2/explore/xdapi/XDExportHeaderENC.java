/*
 * Type-safe enumeration of export header kinds, with NONE and UNKNOWN as separate constants; the
 * private constructor makes the five the only instances, and toString returns each name.
 */
package com.i2.explore.xdapi;

/** Kind of header line written by an export. */
public final class XDExportHeaderENC {
    public static final XDExportHeaderENC ODBC = new XDExportHeaderENC("ODBC");
    public static final XDExportHeaderENC ASPECT = new XDExportHeaderENC("ASPECT");
    public static final XDExportHeaderENC CSV = new XDExportHeaderENC("CSV");
    public static final XDExportHeaderENC NONE = new XDExportHeaderENC("NONE");
    public static final XDExportHeaderENC UNKNOWN = new XDExportHeaderENC("UNKNOWN");

    private XDExportHeaderENC(String name) {
        _name = name;
    }

    public String toString() {
        return _name;
    }

    private final String _name;
}
