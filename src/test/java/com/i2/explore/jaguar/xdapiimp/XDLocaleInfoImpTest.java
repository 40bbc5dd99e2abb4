/*
 * Checks locale formats, locale groups and the time zone. Each test opens its own connection
 * through XDUserImpTest.connect and closes it in a finally block. The session locale and a second
 * locale, reached as a metamodel object, format the same date and number, so the expected strings
 * differ only by locale.
 */
package com.i2.explore.jaguar.xdapiimp;

import static org.junit.Assert.*;

import com.i2.explore.xdapi.XDConnection;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDLocaleGroup;
import com.i2.explore.xdapi.XDLocaleInfo;
import com.i2.explore.xdapi.XDTimeZoneInfo;

import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

/** Locales, locale groups and formatting (J38) and time zones (J39) against the stand-in server. */
public class XDLocaleInfoImpTest
{
	@Test
	public void sessionLocaleFormatsAndItsGroups() throws Exception
	{
		XDConnection c = XDUserImpTest.connect("jsmith", "secret1");
		try
		{
			// GregorianCalendar counts months from 0, so month 6 is the seventh month, which both
			// date formats below show as 07.
			Date d = new GregorianCalendar(2004, 6, 1, 13, 5, 9).getTime();
			XDLocaleInfo l = c.getXDLocaleInfo();
			assertEquals("HH24:MI:SS", l.getTimeFormat());
			assertEquals("07/01/2004 13:05:09", l.formatTimestamp(d));
			// With these arguments 1234.5 gets a thousands separator and two decimals.
			assertEquals("1,234.50", l.formatDouble(1234.5, 2, 2, true));
			assertTrue(l.getBooleanValue("TRUE"));
			// The two-argument form returns its default for an unreadable word instead of
			// throwing, unlike the one-argument call below.
			assertTrue(l.getBooleanValue("maybe", true));
			try
			{
				l.getBooleanValue("maybe");
				fail("a word that is neither true nor false was read");
			}
			catch (XDException expected)
			{
			}
			// The object's metamodel form is a locale whose formats use dots in dates and in
			// grouping, and a comma for decimals.
			XDLocaleInfo de = (XDLocaleInfo) c.getXDObject("2").getMetamodelXDObject();
			assertEquals("01.07.2004", de.formatDate(d));
			assertEquals("1.234,50", de.formatDouble(1234.5, 2, 2, true));
			assertEquals("Falsch", de.getBooleanWord(false));
			// assertSame: the locale holds the same XDUOM instance that the connection returns for
			// that code and symbol.
			assertSame(c.getXDUOM("USD", "$"), l.getCurrencyXDUOM());
			assertSame(c.getXDUOM("EUR", "\u20ac"), de.getCurrencyXDUOM());

			XDLocaleGroup def = c.getDefaultXDLocaleGroup();
			assertEquals(def.getObjectID(), l.getXDLocaleGroup().getObjectID());
			// Of the three groups two are active, and the second locale's group is the second
			// active one.
			assertEquals(3, c.getXDLocaleGroups().length);
			XDLocaleGroup[] active = c.getActiveXDLocaleGroups();
			assertEquals(2, active.length);
			assertEquals(de.getXDLocaleGroup().getObjectID(), active[1].getObjectID());
		}
		finally
		{
			c.close();
		}
	}

	@Test
	public void timeZoneOfTheSessionLocale() throws Exception
	{
		XDConnection c = XDUserImpTest.connect("jsmith", "secret1");
		try
		{
			XDTimeZoneInfo tz = c.getXDLocaleInfo().getXDTimeZoneInfo();
			assertEquals("EST", tz.getName());
			assertEquals("Eastern Standard Time", tz.getDescription());
			// The offset is in hours as a double and is compared exactly.
			assertEquals(-5.0, tz.getOffSetFromGMT(), 0);
		}
		finally
		{
			c.close();
		}
	}
}
