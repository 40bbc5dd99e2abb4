/*
 * Defines locale-specific settings: date, time and timestamp formats, currency symbol and unit,
 * digit separator and radix point, boolean words, language code and time zone. It also defines
 * methods that format doubles, dates and timestamps with these settings. It is itself an XDObject
 * and links back to its XDLocaleGroup; XDBaseConnection.getXDLocaleInfo hands out an instance for
 * the active locale group.
 */
package com.i2.explore.xdapi;

import java.util.Date;
import java.util.Locale;

public interface XDLocaleInfo extends XDObject {
    
    String getDateFormat() throws XDException;
    
    String getTimeFormat() throws XDException;
    
    String getJavaDateFormat() throws XDException;
    
    String getJavaTimestampFormat() throws XDException;
    
    String getCurrencySymbol() throws XDException;
    
    XDUOM getCurrencyXDUOM() throws XDException;
    
    XDUnitDisplayPositionENC getCurrencyDisplayPosition() throws XDException;
    
    char getDigitSeparator() throws XDException;
    
    char getRadixPoint() throws XDException;
    
    String getLanguageCode() throws XDException;
    
    int getLocaleID() throws XDException;
    
    String getFalseWord() throws XDException;
    
    String getTrueWord() throws XDException;
    
    String getBooleanWord(boolean bool) throws XDException;
    
    boolean getBooleanValue(String str) throws XDException;

    boolean getBooleanValue(String str,
                            boolean defaultValue) throws XDException;
    
    String formatDouble(double doubleToBeFormatted,
                        int minDecimals,
                        int maxDecimals,
                        boolean allowGroupSeparators) throws XDException;

    /**
     * Takes its formatting rules from the given XDProperty instead of explicit decimal bounds.
     */
    String formatDouble(double doubleToBeFormatted,
                        XDProperty property) throws XDException;

    /**
     * The widest overload: besides the decimal range and group-separator flag of the first
     * overload, it takes a unit of measure, where to show the unit, whether to use the
     * non-normalized value and whether to display symbols.
     */
    String formatDouble(double doubleToBeFormatted,
                        int minDecimals,
                        int maxDecimals,
                        XDUOM uom,
                        XDUnitDisplayPositionENC unitDisplayPosition,
                        boolean allowGroupSeparators,
                        boolean useNonNormalizedValue,
                        boolean displaySymbols) throws XDException;

    String formatDate(Date date) throws XDException;

    String formatTimestamp(Date timestamp) throws XDException;
    
    Locale getLocale() throws XDException;

    XDLocaleGroup getXDLocaleGroup() throws XDException;
    
    XDTimeZoneInfo getXDTimeZoneInfo() throws XDException;
}
