/*
 * Type-safe enumeration of dashboard button shapes, RECTANGULAR or SQUARE plus UNKNOWN; the
 * private constructor makes the three constants the only instances, and toString returns each
 * constant's name.
 */
package com.i2.explore.xdapi;

/** Shape of the buttons of a dashboard layout. */
public final class XDDashboardButtonShapeENC {
    public static final XDDashboardButtonShapeENC RECTANGULAR = new XDDashboardButtonShapeENC("RECTANGULAR");
    public static final XDDashboardButtonShapeENC SQUARE = new XDDashboardButtonShapeENC("SQUARE");
    public static final XDDashboardButtonShapeENC UNKNOWN = new XDDashboardButtonShapeENC("UNKNOWN");

    private XDDashboardButtonShapeENC(String name) {
        _name = name;
    }

    public String toString() {
        return _name;
    }

    private final String _name;
}
