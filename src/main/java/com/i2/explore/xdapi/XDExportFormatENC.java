/*
 * Type-safe enumeration of six export file formats, ODBC, DBLOAD, ASCII, CSV and XML plus UNKNOWN;
 * the private constructor makes these the only instances, and toString returns each constant's own
 * name, such as CSV for CSV.
 */
package com.i2.explore.xdapi;

/** File format of an export. */
public final class XDExportFormatENC {
    public static final XDExportFormatENC ODBC = new XDExportFormatENC("ODBC");
    public static final XDExportFormatENC DBLOAD = new XDExportFormatENC("DBLOAD");
    public static final XDExportFormatENC ASCII = new XDExportFormatENC("ASCII");
    public static final XDExportFormatENC CSV = new XDExportFormatENC("CSV");
    public static final XDExportFormatENC XML = new XDExportFormatENC("XML");
    public static final XDExportFormatENC UNKNOWN = new XDExportFormatENC("UNKNOWN");

    private XDExportFormatENC(String name) {
        _name = name;
    }

    public String toString() {
        return _name;
    }

    private final String _name;
}
