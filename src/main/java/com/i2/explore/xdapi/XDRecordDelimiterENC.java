/*
 * Closed set of record delimiter constants: CR, LF, both orders of the pair, and UNKNOWN. The
 * private constructor keeps each a single instance compared by identity, and toString gives the
 * name.
 */
package com.i2.explore.xdapi;

/** Record delimiter written by an export. */
public final class XDRecordDelimiterENC {
    public static final XDRecordDelimiterENC CR = new XDRecordDelimiterENC("CR");
    public static final XDRecordDelimiterENC LF = new XDRecordDelimiterENC("LF");
    public static final XDRecordDelimiterENC CRLF = new XDRecordDelimiterENC("CRLF");
    public static final XDRecordDelimiterENC LFCR = new XDRecordDelimiterENC("LFCR");
    public static final XDRecordDelimiterENC UNKNOWN = new XDRecordDelimiterENC("UNKNOWN");

    private XDRecordDelimiterENC(String name) {
        _name = name;
    }

    public String toString() {
        return _name;
    }

    private final String _name;
}
