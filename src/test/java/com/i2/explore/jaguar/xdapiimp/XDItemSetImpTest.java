/*
 * Runs queries on the PARTS default form with search values, a sort and a small batch size, then
 * checks rows, totals and paging. parts returns a fresh default form on each call. names runs that
 * form's query and joins the PRT_NAME column of every row with commas. Column IDs, sort keys and
 * the batch size are reached through the XDItemSetImp and XDFormPropertyImp casts, so these tests
 * depend on those classes as well as on the interfaces.
 */
package com.i2.explore.jaguar.xdapiimp;

import static org.junit.Assert.*;

import com.i2.explore.xdapi.XDConnection;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDForm;
import com.i2.explore.xdapi.XDItemSet;
import com.i2.explore.xdapi.XDSortDirectionENC;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Queries with search values, sorting and paging (J17) against the stand-in catalog. */
public class XDItemSetImpTest
{
	static XDConnection _conn;

	@BeforeClass
	public static void connect() throws Exception
	{
		_conn = XDDriverImpTest.driver().connectToDB(XDDriverImpTest.CONFIG, "jsmith", "secret1", false, false);
	}

	@AfterClass
	public static void close() throws Exception
	{
		_conn.close();
	}

	static XDForm parts() throws Exception
	{
		return _conn.getXDClassByDBName("PARTS").getDefaultXDForm();
	}

	/** The part names the form's query finds, in result order. */
	static String names(XDForm form) throws Exception
	{
		XDItemSet items = form.getXDItemSet();
		// getColumnID maps the form property to the column index that getStringValue(row, col)
		// reads.
		int col = ((XDItemSetImp)items).getColumnID((XDFormPropertyImp)form.getXDFormPropertyByDBName("PRT_NAME"));
		StringBuffer buf = new StringBuffer();
		for (int i = 0, n = items.executeQuery(); i < n; i++)
			buf.append(i == 0 ? "" : ",").append(items.getStringValue(i, col));
		return buf.toString();
	}

	@Test
	public void queryIsSearchedSortedAndPaged() throws Exception
	{
		XDForm form = parts();
		// A range search value, with the two bounds joined by two dots.
		form.getXDFormPropertyByDBName("PRT_WEIGHT").setStringValue("0.4..1.2");
		((XDFormPropertyImp)form.getXDFormPropertyByDBName("PRT_QTY")).setSort(1, XDSortDirectionENC.DESCENDING);
		XDItemSet items = form.getXDItemSet();
		((XDItemSetImp)items)._batchSize = 3;
		int name = ((XDItemSetImp)items).getColumnID((XDFormPropertyImp)form.getXDFormPropertyByDBName("PRT_NAME"));
		assertEquals(3, items.executeQuery());
		assertEquals(7, items.getTotalItemCount());
		assertEquals("Connector 2 pin", items.getStringValue(0, name));
		// Reading row 6 loads the page that holds it. With 7 rows in batches of 3 that page starts
		// at row 6 and holds 1 row, which is what getNumberOfRows then reports.
		assertEquals("Resistor 220R", items.getStringValue(6, name));
		assertEquals(1, items.getNumberOfRows());
		// Asking for the page at row 3 returns its 3 rows, so row 3 can be read through getXDItem.
		assertEquals(3, items.getPageStartingAtItem(3));
		assertEquals("Resistor 10k", items.getXDItem(3).getStringValue(form.getXDFormPropertyByDBName("PRT_NAME")));
		try
		{
			// Rows are indexed 0 to 6, so row 7 is one past the end.
			items.getXDItem(7);
			fail("a row past the end was returned");
		}
		catch (XDException expected)
		{
		}
	}

	@Test
	public void searchValuesMatchByType() throws Exception
	{
		XDForm form = parts();
		// The lower-case wildcard still matches names that begin with a capital letter, so the
		// match ignores case.
		form.getXDFormPropertyByDBName("PRT_NAME").setStringValue("res*");
		form.getXDFormPropertyByDBName("PRT_RELEASE").setStringValue(">=2002-01-01");
		assertEquals("Resistor 47R,Resistor 220R", names(form));
		// clearAllValues empties every search value, so the next query starts without the earlier
		// criteria.
		form.clearAllValues();
		form.getXDFormPropertyByDBName("PRT_QTY").setStringValue("80");
		assertEquals("Resistor 47R", names(form));
		form.clearAllValues();
		form.getXDFormPropertyByDBName("PRT_NAME").setStringValue("Connector ? pin");
		// A dotted path reaches a property of the related supplier class.
		form.getXDFormPropertyByUniqueIdentificationString("PRT_SUPPLIER.SUP_NAME").setStringValue("Boltworks");
		assertEquals("Connector 9 pin,Connector 2 pin", names(form));
	}
}
