package com.i2.explore.xdapi;

/**
 * Which preferred flag of a form to set, and to what, when the form is published.
 */
public class XDFormPreference {

    public XDFormPreference(XDFormPreferenceTypeENC preferenceType, boolean enabled) {
        _preferenceType = preferenceType;
        _enabled = enabled;
    }

    public XDFormPreferenceTypeENC getPreferenceType() {
        return _preferenceType;
    }

    public boolean isEnabled() {
        return _enabled;
    }

    private final XDFormPreferenceTypeENC _preferenceType;
    private final boolean _enabled;
}
