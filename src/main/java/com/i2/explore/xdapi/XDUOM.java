/*
 * Declares a unit's name, type and description, its list of target units, and conversions of a
 * value into another unit. Each conversion takes the value as a string, a canonical string or an
 * XDValue, and each of these three input forms offers the same four variants.
 */
package com.i2.explore.xdapi;

import java.util.Date;

/**
 * A unit of measure or currency, with conversions to other units.
 */
public interface XDUOM extends XDObject, XDLabel {

    String getName() throws XDException;

    String getType() throws XDException;

    String getDescription() throws XDException;

    String convertValue(XDUOM toUOM, String valueToConvert) throws XDException;

    String convertStringValue(XDUOM toUOM, String value) throws XDException;

    /**
     * The variants are: target only; target with a useTriangulation flag; a reference unit refUOM,
     * target and flag; and target with an exchangeDate.
     */
    String convertStringValue(XDUOM toUOM,
                              String value,
                              boolean useTriangulation) throws XDException;

    String convertStringValue(XDUOM refUOM,
                              XDUOM toUOM,
                              String value,
                              boolean useTriangulation) throws XDException;

    String convertStringValue(XDUOM toUOM, String value, Date exchangeDate) throws XDException;

    String convertCanonicalStringValue(XDUOM toUOM, String value) throws XDException;

    String convertCanonicalStringValue(XDUOM toUOM,
                                       String value,
                                       boolean useTriangulation) throws XDException;

    String convertCanonicalStringValue(XDUOM refUOM,
                                       XDUOM toUOM,
                                       String value,
                                       boolean useTriangulation) throws XDException;

    String convertCanonicalStringValue(XDUOM toUOM,
                                       String value,
                                       Date exchangeDate) throws XDException;

    /**
     * These forms take an XDValue, which carries its own localized flag and unit of measure
     * alongside the string.
     */
    String convertXDValue(XDUOM toUOM, XDValue value) throws XDException;

    String convertXDValue(XDUOM toUOM, XDValue value, boolean useTriangulation) throws XDException;

    String convertXDValue(XDUOM refUOM,
                          XDUOM toUOM,
                          XDValue value,
                          boolean useTriangulation) throws XDException;

    String convertXDValue(XDUOM toUOM, XDValue value, Date exchangeDate) throws XDException;

    /**
     * Returns the units as an array, while every conversion above returns a String whatever its
     * input form.
     */
    XDUOM[] getTargetUOMs() throws XDException;
}
