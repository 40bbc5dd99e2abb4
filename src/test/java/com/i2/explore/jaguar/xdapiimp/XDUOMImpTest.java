/*
 * Checks units of measure: conversions both ways by factor and by formula, the target list,
 * lookups that find nothing, and conversions between unrelated units. It also covers currency
 * conversion through a third currency, rates tied to a date, and lookups with the full unit cache
 * switched on. The unit a conversion is called on is the source, and its first argument is the
 * target.
 */
package com.i2.explore.jaguar.xdapiimp;

import static org.junit.Assert.*;

import com.i2.explore.util.DateUtils;
import com.i2.explore.xdapi.XDConnection;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDUOM;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Units of measure and conversions (J33) against the stand-in server's units, formulas and exchange rates. */
public class XDUOMImpTest
{
	static XDConnection conn;

	@BeforeClass
	public static void connect() throws Exception
	{
		conn = XDDriverImpTest.driver().connectToDB(XDDriverImpTest.CONFIG, "jsmith", "secret1", false, false);
	}

	@AfterClass
	public static void close() throws Exception
	{
		conn.close();
	}

	/**
	 * Results are compared as numbers with a tolerance, not as text.
	 */
	static double num(String s)
	{
		return Double.parseDouble(s);
	}

	@Test
	public void convertsBothWaysAndListsTargets() throws Exception
	{
		XDUOM m = conn.getXDUOM("Meter", "m"), cm = conn.getXDUOM("Centimeter", "cm");
		XDUOM c = conn.getXDUOM("Celsius", "degC"), f = conn.getXDUOM("Fahrenheit", "degF");
		assertEquals("LENGTH", m.getType());
		// A factor conversion: 2.5 meters give 250 centimeters, and 250 centimeters give 2.5
		// meters back.
		assertEquals(250, num(m.convertCanonicalStringValue(cm, "2.5")), 1e-9);
		assertEquals(2.5, num(cm.convertCanonicalStringValue(m, "250")), 1e-9);
		// A formula conversion: 100 Celsius give 212 Fahrenheit, and 212 Fahrenheit give 100
		// Celsius.
		assertEquals(212, num(c.convertCanonicalStringValue(f, "100")), 1e-9);
		assertEquals(100, num(f.convertCanonicalStringValue(c, "212")), 1e-9);
		// Converting a unit to itself hands back the text unchanged, so this result is compared as
		// a string.
		assertEquals("7", m.convertCanonicalStringValue(m, "7"));
		XDUOM[] targets = m.getTargetUOMs();
		assertEquals(2, targets.length);
		// The centimeter comes first, and the meter itself is the last target.
		assertEquals("cm", targets[0].getLabel());
		assertSame(m, targets[1]);
	}

	@Test
	public void unknownUnitIsNullAndUnrelatedUnitsDoNotConvert() throws Exception
	{
		assertNull(conn.getXDUOM("Parsec", "pc"));
		// The second argument is the label, so a type name in that place finds nothing.
		assertNull(conn.getXDUOM("Meter", "LENGTH"));
		try
		{
			conn.getXDUOM("Meter", "m").convertCanonicalStringValue(conn.getXDUOM("Celsius", "degC"), "1");
			fail("meter converted to Celsius");
		}
		catch (XDException expected)
		{
		}
	}

	@Test
	public void triangulatesThroughTheReferenceCurrency() throws Exception
	{
		XDUOM usd = conn.getXDUOM("USD", "$"), eur = conn.getXDUOM("EUR", "\u20ac"), gbp = conn.getXDUOM("GBP", "\u00a3");
		try
		{
			// Without the triangulation flag the call throws; with the flag, 100 converts to 88
			// through the middle currency.
			eur.convertCanonicalStringValue(usd, gbp, "100", false);
			fail("converted without triangulation");
		}
		catch (XDException expected)
		{
		}
		assertEquals(88, num(eur.convertCanonicalStringValue(usd, gbp, "100", true)), 1e-9);
	}

	@Test
	public void convertsWithTheExchangeRateOfTheDate() throws Exception
	{
		XDUOM usd = conn.getXDUOM("USD", "$"), eur = conn.getXDUOM("EUR", "\u20ac");
		// The rate for the given date applies; a date that has no rate throws.
		assertEquals(109, num(eur.convertCanonicalStringValue(usd, "100", DateUtils.parseCanonicalDate("2024-01-15", false))), 1e-9);
		try
		{
			eur.convertCanonicalStringValue(usd, "100", DateUtils.parseCanonicalDate("2024-03-01", false));
			fail("converted without a rate for the date");
		}
		catch (XDException expected)
		{
		}
	}

	@Test
	public void fullCacheFindsUnitsAndFormulasInTheEntityGroups() throws Exception
	{
		XDConnection full = XDDriverImpTest.driver().connectToDB(XDDriverImpTest.CONFIG, "jsmith", "secret1", false, false);
		try
		{
			full.setFullUOMCache(true);
			XDUOM f = full.getXDUOM("Fahrenheit", "degF");
			assertNotNull(f);
			assertNull(full.getXDUOM("Parsec", "pc"));
			assertEquals(100, num(f.convertCanonicalStringValue(full.getXDUOM("Celsius", "degC"), "212")), 1e-9);
			// There is one target besides the unit itself, the same as without the full cache.
			assertEquals(1, full.getXDUOM("Meter", "m").getTargetUOMs().length - 1);
		}
		finally
		{
			full.close();
		}
	}
}
