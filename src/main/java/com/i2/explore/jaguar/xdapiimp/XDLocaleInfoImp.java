/*
 * Answers locale questions from a server-sent LocaleInfo. Date and timestamp patterns and the
 * boolean words are read from that info. Separators, currency and number formatting come from its
 * Java locale, or from the JVM default locale when it has none. Formatting objects are made anew
 * on each call and never kept. getXDTimeZoneInfo loads the time zone row through a detail form's
 * item set, so it runs a server query.
 */
package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.LocaleInfo;
import com.i2.explore.xdapi.XDClass;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDForm;
import com.i2.explore.xdapi.XDItem;
import com.i2.explore.xdapi.XDItemSet;
import com.i2.explore.xdapi.XDLocaleGroup;
import com.i2.explore.xdapi.XDLocaleInfo;
import com.i2.explore.xdapi.XDProperty;
import com.i2.explore.xdapi.XDTimeZoneInfo;
import com.i2.explore.xdapi.XDUOM;
import com.i2.explore.xdapi.XDUnitDisplayPositionENC;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Date;
import java.util.Locale;

/**
 * The formats and words of a locale. Number and currency conventions come from its Java locale.
 */
class XDLocaleInfoImp extends XDObjectImp implements XDLocaleInfo
{
    XDLocaleInfoImp(XDBaseConnectionImp connection, LocaleInfo info)
    {
        // The object ID is the locale id.
        super(info.getLocaleID(), connection);
        _info = info;
    }

    LocaleInfo getLocaleInfo()
    {
        return _info;
    }

    public String getDateFormat() throws XDException
    {
        return _info.getDateFormat().getFormat();
    }

    /** The timestamp format is the date format, a space and the time format. */
    public String getTimeFormat() throws XDException
    {
        // With date "MM/DD/YYYY" and timestamp "MM/DD/YYYY HH24:MI:SS", the first 11 characters
        // are dropped, leaving "HH24:MI:SS"; a timestamp no longer than that gives an empty string
        // instead of an exception.
        String timestamp = _info.getTimestampFormat().getFormat();
        return timestamp.substring(Math.min(timestamp.length(), getDateFormat().length() + 1));
    }

    public String getJavaDateFormat() throws XDException
    {
        return _info.getJavaDateFormat().getFormat();
    }

    public String getJavaTimestampFormat() throws XDException
    {
        return _info.getJavaTimestampFormat().getFormat();
    }

    public String getCurrencySymbol() throws XDException
    {
        return currency().getSymbol(getLocale());
    }

    /** The unit named by the currency code of the locale. */
    public XDUOM getCurrencyXDUOM() throws XDException
    {
        // Looks up the unit by ISO currency code, passing the locale's symbol along.
        return _connection.getUOMCache().getXDUOM(currency().getCurrencyCode(), getCurrencySymbol());
    }

    public XDUnitDisplayPositionENC getCurrencyDisplayPosition() throws XDException
    {
        // Relies on the locale's currency format being a DecimalFormat; any positive prefix, such
        // as a leading symbol, means the unit is shown before the number.
        String prefix = ((DecimalFormat)NumberFormat.getCurrencyInstance(getLocale())).getPositivePrefix();
        return prefix.length() > 0 ? XDUnitDisplayPositionENC.BEFORE : XDUnitDisplayPositionENC.AFTER;
    }

    public char getDigitSeparator() throws XDException
    {
        return new DecimalFormatSymbols(getLocale()).getGroupingSeparator();
    }

    public char getRadixPoint() throws XDException
    {
        return new DecimalFormatSymbols(getLocale()).getDecimalSeparator();
    }

    public String getLanguageCode() throws XDException
    {
        return _info.getLangCode();
    }

    public int getLocaleID() throws XDException
    {
        return _info.getLocaleID();
    }

    public String getFalseWord() throws XDException
    {
        return _info.getFalseWord();
    }

    public String getTrueWord() throws XDException
    {
        return _info.getTrueWord();
    }

    public String getBooleanWord(boolean bool) throws XDException
    {
        return bool ? getTrueWord() : getFalseWord();
    }

    public boolean getBooleanValue(String str) throws XDException
    {
        // Matching ignores case and tries the true word first; null or any other text throws.
        if (str != null && str.equalsIgnoreCase(getTrueWord()))
            return true;
        if (str != null && str.equalsIgnoreCase(getFalseWord()))
            return false;
        throw new XDException("'" + str + "' is neither '" + getTrueWord() + "' nor '" + getFalseWord() + "'");
    }

    public boolean getBooleanValue(String str, boolean defaultValue) throws XDException
    {
        // Only a recognised word is parsed; null or anything else yields defaultValue without
        // throwing.
        if (str != null && (str.equalsIgnoreCase(getTrueWord()) || str.equalsIgnoreCase(getFalseWord())))
            return getBooleanValue(str);
        return defaultValue;
    }

    public String formatDouble(double value, int minDecimals, int maxDecimals, boolean allowGroupSeparators)
            throws XDException
    {
        // Example: 1234.5 with 2 minimum and 2 maximum decimals and grouping on gives "1,234.50"
        // in a US English locale.
        NumberFormat format = NumberFormat.getNumberInstance(getLocale());
        format.setMinimumFractionDigits(minDecimals);
        format.setMaximumFractionDigits(maxDecimals);
        format.setGroupingUsed(allowGroupSeparators);
        return format.format(value);
    }

    /** The locale's plain number format; a property carries no decimals of its own here. */
    public String formatDouble(double value, XDProperty property) throws XDException
    {
        return NumberFormat.getNumberInstance(getLocale()).format(value);
    }

    /** The number, with the unit's label before or after it when displaySymbols is set. */
    public String formatDouble(double value, int minDecimals, int maxDecimals, XDUOM uom,
            XDUnitDisplayPositionENC unitDisplayPosition, boolean allowGroupSeparators,
            boolean useNonNormalizedValue, boolean displaySymbols) throws XDException
    {
        // Without displaySymbols or a unit this is the plain number; otherwise the unit label
        // joins it with one space on the chosen side.
        String number = formatDouble(value, minDecimals, maxDecimals, allowGroupSeparators);
        if (!displaySymbols || uom == null)
            return number;
        return unitDisplayPosition == XDUnitDisplayPositionENC.BEFORE ? uom.getLabel() + " " + number
                : number + " " + uom.getLabel();
    }

    public String formatDate(Date date) throws XDException
    {
        // A new SimpleDateFormat on each call, built from the Java pattern rather than from
        // getDateFormat's.
        return new SimpleDateFormat(getJavaDateFormat(), getLocale()).format(date);
    }

    public String formatTimestamp(Date timestamp) throws XDException
    {
        return new SimpleDateFormat(getJavaTimestampFormat(), getLocale()).format(timestamp);
    }

    public Locale getLocale() throws XDException
    {
        // Falls back to the JVM default locale when the info carries none, so every locale-based
        // method has a locale to use.
        return _info.getLocale() == null ? Locale.getDefault() : _info.getLocale();
    }

    public XDLocaleGroup getXDLocaleGroup() throws XDException
    {
        // A new wrapper on each call; null when the info has no group.
        return _info.getLocaleGroup() == null ? null : new XDLocaleGroupImp(_connection, _info.getLocaleGroup());
    }

    /** The time zone item of the locale, read through the detail form of the time zone class. */
    public XDTimeZoneInfo getXDTimeZoneInfo() throws XDException
    {
        // A time zone id of 0 means none is set.
        if (_info.getTimeZoneID() == 0)
            return null;
        XDClass tzClass = _connection.getXDClassByDBName("S_TMZ_CLASS");
        if (tzClass == null)
            throw new XDException("Time zone class not found");
        XDForm form = tzClass.getDetailXDForm();
        XDItemSet items = form.getXDItemSet();
        // The row is inserted empty and bound to the time zone object by id, then fetchValues
        // loads that one row and fixes the set.
        XDItem item = items.getXDItem(items.insertRowAtEnd());
        item.setXDObject(new XDObjectImp(_info.getTimeZoneID(), _connection));
        items.fetchValues();
        return new XDTimeZoneInfoImp(_connection, item);
    }

    private Currency currency() throws XDException
    {
        // Currency.getInstance needs a country, so a language-only locale falls back to the US
        // currency.
        return Currency.getInstance(getLocale().getCountry().length() == 0 ? Locale.US : getLocale());
    }

    private LocaleInfo _info;
}
