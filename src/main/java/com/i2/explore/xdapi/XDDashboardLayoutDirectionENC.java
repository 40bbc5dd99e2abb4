/*
 * Type-safe enumeration of the directions a dashboard layout can place buttons in, HORIZONTAL or
 * VERTICAL plus UNKNOWN; the private constructor makes these three the only instances, each
 * printing its own name.
 */
package com.i2.explore.xdapi;

/** Direction in which a dashboard layout places its buttons. */
public final class XDDashboardLayoutDirectionENC {
    public static final XDDashboardLayoutDirectionENC HORIZONTAL = new XDDashboardLayoutDirectionENC("HORIZONTAL");
    public static final XDDashboardLayoutDirectionENC VERTICAL = new XDDashboardLayoutDirectionENC("VERTICAL");
    public static final XDDashboardLayoutDirectionENC UNKNOWN = new XDDashboardLayoutDirectionENC("UNKNOWN");

    private XDDashboardLayoutDirectionENC(String name) {
        _name = name;
    }

    public String toString() {
        return _name;
    }

    private final String _name;
}
