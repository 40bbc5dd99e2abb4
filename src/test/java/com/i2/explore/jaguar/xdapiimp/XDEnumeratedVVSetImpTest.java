/*
 * Tests listing, sorting, filtering, paging and lookup by internal name of the enumerated valid
 * values of the WIDGETS color property, and the language-specific texts that another user sees.
 * One connection is shared by the tests, and widget gives a property of the default form of
 * WIDGETS for any connection.
 */
package com.i2.explore.jaguar.xdapiimp;

import static org.junit.Assert.*;

import com.i2.explore.xdapi.XDConnection;
import com.i2.explore.xdapi.XDEnumeratedVVSet;
import com.i2.explore.xdapi.XDFormProperty;
import com.i2.explore.xdapi.XDSortDirectionENC;
import com.i2.explore.xdapi.XDVVQueryTypeENC;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Enumerated valid values (J34) of the stand-in server's property WIDGETS.WID_COLOR (five colors). */
public class XDEnumeratedVVSetImpTest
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

	/** A property of the default form of WIDGETS. */
	static XDFormProperty widget(XDConnection c, String column) throws Exception
	{
		return c.getXDClassByDBName("WIDGETS").getDefaultXDForm().getXDFormPropertyByDBName(column);
	}

	@Test
	public void listsSortsFiltersAndPagesTheValues() throws Exception
	{
		// The batch size in force when the set is created sets its page size to 2; restoring 100
		// afterwards does not change that.
		conn.setDefaultBatchSize(2);
		XDEnumeratedVVSetImp set = (XDEnumeratedVVSetImp) widget(conn, "WID_COLOR").getXDEnumeratedVVSet(XDVVQueryTypeENC.VALID, true, false);
		conn.setDefaultBatchSize(100);
		((XDFormPropertyImp) set.getValueXDFormProperty()).setSort(1, XDSortDirectionENC.DESCENDING);
		// executeQuery returns only the first page (2), while getTotalItemCount gives all 5;
		// descending order puts White first and Black at index 4.
		assertEquals(2, set.executeQuery());
		assertEquals(5, set.getTotalItemCount());
		assertEquals("White", set.getXDEnumeratedVV(0).getValue());
		assertEquals("Snow white", set.getXDEnumeratedVV(0).getVVDescription());
		assertEquals("Black", set.getXDEnumeratedVV(4).getValue());
		assertEquals("BLK", set.getXDEnumeratedVV(4).getInternalName());
		assertEquals("Black", set.getValue(4));
		assertEquals("Jet black", set.getVVDescription(4));

		// B* keeps only the values starting with B; in descending order Blue comes before Black.
		set.getValueXDFormProperty().setStringValue("B*");
		assertEquals(2, set.executeQuery());
		assertEquals(2, set.getTotalItemCount());
		assertEquals("Blue", set.getXDEnumeratedVV(0).getValue());
	}

	@Test
	public void findsAValueByItsInternalNameIgnoringCase() throws Exception
	{
		XDFormProperty color = widget(conn, "WID_COLOR");
		// The lookup ignores case, so grn finds Green, and an unknown internal name gives null.
		assertEquals("Green", color.getXDEnumeratedVVByInternalName("grn", false).getValue());
		assertNull(color.getXDEnumeratedVVByInternalName("PNK", false));
	}

	@Test
	public void aGermanUserReadsTheGermanTexts() throws Exception
	{
		XDConnection de = XDDriverImpTest.driver().connectToDB(XDDriverImpTest.CONFIG, "mmueller", "geheim2", false, false);
		try
		{
			XDEnumeratedVVSet set = widget(de, "WID_COLOR").getXDEnumeratedVVSet(XDVVQueryTypeENC.VALID, true, false);
			set.executeQuery();
			// The other user's session gets the German value and description for the first value.
			assertEquals("Rot", set.getXDEnumeratedVV(0).getValue());
			assertEquals("Bright red (de)", set.getXDEnumeratedVV(0).getVVDescription());
		}
		finally
		{
			de.close();
		}
	}

	/**
	 * A property without enumerated values makes getXDEnumeratedVVSet throw XDException.
	 */
	@Test(expected = com.i2.explore.xdapi.XDException.class)
	public void aPropertyWithoutEnumeratedValuesHasNoValidSet() throws Exception
	{
		widget(conn, "WID_CODE").getXDEnumeratedVVSet(XDVVQueryTypeENC.VALID, true, false);
	}
}
