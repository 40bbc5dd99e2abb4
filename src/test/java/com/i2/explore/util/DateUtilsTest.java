/*
 * Checks date handling: canonical dates with and without a time part, strict rejection of
 * impossible values, parsing with Java masks with and without separators, the message on a
 * mismatch, and converting the canonical SQL format into a Java mask.
 */
package com.i2.explore.util;

import static org.junit.Assert.*;

import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;

public class DateUtilsTest {
    @Test
    public void canonicalDatesRoundTrip() throws Exception {
        // The flag selects the canonical form with time; a parsed value formats back to the same
        // text, and without the flag only the date is written.
        Date d = DateUtils.parseCanonicalDate("2002-04-16-10.30.05", true);
        assertEquals("2002-04-16-10.30.05", DateUtils.formatDateAsCanonical(d, true));
        assertEquals("2002-04-16", DateUtils.formatDateAsCanonical(d, false));
        // The keyword sysdate counts as the current date.
        assertTrue(DateUtils.isCurrentDateUI("sysdate"));
    }

    @Test(expected = ParseException.class)
    public void canonicalDateRejectsMonth13() throws Exception {
        DateUtils.parseCanonicalDate("2004-13-01", false);
    }

    @Test
    public void parseIsStrictAndReportsTheMismatch() throws Exception {
        DateUtils.JavaDateFormat fmt = new DateUtils.JavaDateFormat("dd/MM/yyyy");
        assertEquals("2002-04-16",
                     DateUtils.formatDateAsCanonical(DateUtils.parse("16/04/2002", fmt, Locale.UK), false));
        try {
            // Day 32 is refused rather than rolled into the next month, and the message names both
            // the string and the mask.
            DateUtils.parse("32/04/2002", fmt, Locale.UK);
            fail();
        } catch (DateUtils.FormatMismatchException e) {
            assertEquals("Bad date string '32/04/2002' for format 'dd/MM/yyyy'", e.getLocalizedMessage(Locale.UK));
        }
        // A time after the date makes the string a timestamp for a date-only mask.
        assertTrue(DateUtils.isTimestamp("16/04/2002 10:30", fmt, Locale.UK));
    }

    @Test
    public void parsesMasksWithoutSeparators() throws Exception {
        Date d = DateUtils.parse("20020416", new DateUtils.JavaDateFormat("yyyyMMdd"), Locale.UK);
        assertEquals("2002-04-16", DateUtils.formatDateAsCanonical(d, false));
        // The two-digit-year mask yields the same day as the four-digit one.
        d = DateUtils.parse("160402", new DateUtils.JavaDateFormat("ddMMyy"), Locale.UK);
        assertEquals("2002-04-16", DateUtils.formatDateAsCanonical(d, false));
    }

    @Test
    public void convertsSqlFormats() throws Exception {
        assertEquals("yyyy-MM-dd",
                     DateUtils.sqlDateFormatToJavaDateFormat(DateUtils.CANONICAL_SQL_DATE_FORMAT).getFormat());
    }
}
