/*
 * Type-safe enumeration of optional database features that a connection can be asked about; the
 * private constructor limits instances to these two constants, whose toString is their own name.
 */
package com.i2.explore.xdapi;

/** Optional database functionality a connection can be asked about. */
public final class XDDBFunctionalityENC {
    public static final XDDBFunctionalityENC LOCALIZATION = new XDDBFunctionalityENC("LOCALIZATION");
    public static final XDDBFunctionalityENC SRM_COMMON_CURRENCY_MODEL = new XDDBFunctionalityENC("SRM_COMMON_CURRENCY_MODEL");

    private XDDBFunctionalityENC(String name) {
        _name = name;
    }

    public String toString() {
        return _name;
    }

    private final String _name;
}
