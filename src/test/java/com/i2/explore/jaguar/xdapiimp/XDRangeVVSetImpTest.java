/*
 * Checks the range valid values of the widget size property: the plain minimum and maximum, a
 * range set holding exactly one item, a range narrowed by another value on the form, and the
 * refusal for properties without a range. All tests share one connection, which is opened before
 * the first test and closed after the last.
 */
package com.i2.explore.jaguar.xdapiimp;

import static org.junit.Assert.*;

import com.i2.explore.xdapi.XDConnection;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDForm;
import com.i2.explore.xdapi.XDFormProperty;
import com.i2.explore.xdapi.XDRangeVV;
import com.i2.explore.xdapi.XDVVQueryTypeENC;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Range valid values (J35) of the stand-in server's property WIDGETS.WID_SIZE (0.5 to 12.5). */
public class XDRangeVVSetImpTest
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
	public void readsTheMinimumAndMaximum() throws Exception
	{
		XDRangeVVImp range = (XDRangeVVImp) XDEnumeratedVVSetImpTest.widget(conn, "WID_SIZE").getXDRangeVV(XDVVQueryTypeENC.VALID);
		// The limits come back as strings, not as numbers.
		assertEquals("0.5", range.getMinValue());
		assertEquals("12.5", range.getMaxValue());
		XDRangeVVSetImp set = new XDRangeVVSetImp((XDBaseConnectionImp) conn, (XDPropertyImp) XDEnumeratedVVSetImpTest.widget(conn, "WID_SIZE"), XDVVQueryTypeENC.VALID);
		// A range set counts one row, so asking for index 1 throws.
		assertEquals(1, set.executeQuery());
		try
		{
			set.getXDRangeVV(1);
			fail("a range has a second item");
		}
		catch (XDException expected)
		{
		}
	}

	@Test
	public void aQualifiedRangeSpansTheRowsTheFormSelects() throws Exception
	{
		XDForm form = conn.getXDClassByDBName("WIDGETS").getDefaultXDForm();
		form.getXDFormPropertyByDBName("WID_COLOR").setStringValue("Red");
		// With the color set on the form, the range covers only the sizes of the rows the form
		// selects, from 2.5 to 11.0 instead of the full 0.5 to 12.5.
		XDRangeVV range = form.getXDFormPropertyByDBName("WID_SIZE").getXDRangeVV(XDVVQueryTypeENC.VALID_IGNORE_CASCADE);
		// The range form's local properties are read by position: the minimum first, the maximum
		// second.
		XDFormProperty[] minMax = range.getXDForm().getLocalXDFormProperties();
		assertEquals("2.5", range.getStringValue(minMax[0]));
		assertEquals("11.0", range.getStringValue(minMax[1]));
	}

	@Test
	public void onlyNumericPropertiesWithARangeHaveOne() throws Exception
	{
		String[] columns = { "WID_COLOR", "S_ROT_NOTE_COUNT" };
		for (int i = 0; i < columns.length; i++)
			try
			{
				// Both the color column and the note count column throw XDException instead of
				// yielding a range.
				XDEnumeratedVVSetImpTest.widget(conn, columns[i]).getXDRangeVV(XDVVQueryTypeENC.VALID);
				fail(columns[i] + " has a range");
			}
			catch (XDException expected)
			{
			}
	}
}
