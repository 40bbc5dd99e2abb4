/*
 * Checks the pattern valid values of the widget code property: their order and types, validating
 * strings against their regular expressions, looking a pattern up by label, and the error for a
 * malformed expression. All tests share one connection, which is opened before the first test and
 * closed after the last.
 */
package com.i2.explore.jaguar.xdapiimp;

import static org.junit.Assert.*;

import com.i2.explore.xdapi.XDConnection;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDPatternVV;
import com.i2.explore.xdapi.XDPatternVVTypeENC;

import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Pattern valid values and validation (J36) of the stand-in server's property WIDGETS.WID_CODE. */
public class XDPatternVVImpTest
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

	@Test
	public void readsThePatternsAndValidatesAgainstThem() throws Exception
	{
		XDPatternVV[] patterns = XDEnumeratedVVSetImpTest.widget(conn, "WID_CODE").getXDPatternVVs();
		assertEquals(2, patterns.length);
		// The order is fixed: the UNIX-type pattern comes first.
		assertSame(XDPatternVVTypeENC.UNIX, patterns[0].getType());
		assertSame(XDPatternVVTypeENC.I2, patterns[1].getType());
		assertEquals("WG-0000", patterns[0].getValue());
		Vector expressions = new Vector();
		for (int i = 0; i < patterns.length; i++)
			expressions.addElement(patterns[i].getRegularExpression());
		// Values of both shapes pass against the same list, while a value with one extra leading
		// character fails.
		assertTrue(XDPatternVVImp.validate("WG-0001", expressions));
		assertTrue(XDPatternVVImp.validate("L00003", expressions));
		assertFalse(XDPatternVVImp.validate("XWG-0001", expressions));
		// An empty list has nothing to match, so validation returns false rather than true.
		assertFalse(XDPatternVVImp.validate("WG-0001", new Vector()));
	}

	@Test
	public void findsAPatternOfThePropertyByLabel() throws Exception
	{
		XDPatternVVImp first = (XDPatternVVImp) XDEnumeratedVVSetImpTest.widget(conn, "WID_CODE").getXDPatternVVs()[0];
		assertEquals("L00000", first.getPatternVVFromDB("Legacy code").getValue());
		try
		{
			// A label that no pattern of the property carries throws XDException instead of giving
			// null.
			first.getPatternVVFromDB("No such pattern");
			fail("found a pattern that is not there");
		}
		catch (XDException expected)
		{
		}
	}

	@Test(expected = XDException.class)
	public void aMalformedExpressionIsReported() throws Exception
	{
		Vector expressions = new Vector();
		expressions.addElement("[A-Z");
		// An unclosed bracket makes validate throw XDException instead of counting as a non-match.
		XDPatternVVImp.validate("A", expressions);
	}
}
