/*
 * Tests forms taken from a class, an object and a cacheable form, saving, publishing and deleting
 * form definitions and patterns, and union queries. One connection is shared by the tests, and
 * PARTS is looked up once. part finds an object through the default form of PARTS and serves the
 * object tests. Several tests check that augmenting an object's form with S_ROT_STATUS leaves
 * another class's detail form, read afterwards, without it.
 */
package com.i2.explore.jaguar.xdapiimp;

import static org.junit.Assert.*;

import com.i2.explore.xdapi.XDClass;
import com.i2.explore.xdapi.XDConnection;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDForm;
import com.i2.explore.xdapi.XDFormOptions;
import com.i2.explore.xdapi.XDItemSet;
import com.i2.explore.xdapi.XDObject;
import com.i2.explore.xdapi.XDPatternTypeENC;
import com.i2.explore.xdapi.XDUser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Forms from classes, objects and cacheable forms (J15), form definitions (J16) and union queries (J19) against the stand-in catalog. */
public class XDFormImpTest
{
	static XDConnection _conn;
	static XDClass _parts;

	@BeforeClass
	public static void connect() throws Exception
	{
		_conn = XDDriverImpTest.driver().connectToDB(XDDriverImpTest.CONFIG, "jsmith", "secret1", false, false);
		_parts = _conn.getXDClassByDBName("PARTS");
	}

	@AfterClass
	public static void close() throws Exception
	{
		_conn.close();
	}

	/** The object of the first part whose name fits the search value. */
	static XDObject part(XDConnection conn, String name) throws Exception
	{
		XDClass parts = conn.getXDClassByDBName("PARTS");
		XDForm form = parts.getDefaultXDForm();
		form.getXDFormPropertyByDBName("PRT_NAME").setStringValue(name);
		XDItemSet items = form.getXDItemSet();
		// The name must match exactly one row; the object is then looked up by that row's object
		// ID within PARTS.
		assertEquals(1, items.executeQuery());
		return conn.getXDObject(items.getXDItem(0).getObjectID(), parts);
	}

	@Test
	public void formsComeFromAClassAnObjectAndACacheableForm() throws Exception
	{
		XDForm form = _parts.getDefaultXDForm();
		assertEquals("DEFAULT", form.getName());
		assertSame(_parts, form.getBaseXDClass());
		assertNotNull(form.getXDFormPropertyByDBName("PRT_WEIGHT"));
		assertNull(_parts.getXDForm("No such form"));
		// The detail form of RESISTORS has the class property RES_OHMS but not S_ROT_STATUS.
		XDForm detail = _conn.getXDClassByDBName("RESISTORS").getDetailXDForm();
		assertNotNull(detail.getXDFormPropertyByDBName("RES_OHMS"));
		assertNull(detail.getXDFormPropertyByDBName("S_ROT_STATUS"));
		// Without augmenting, an object's form is that of its own class, so a resistor's form has
		// RES_OHMS.
		XDForm objectForm = part(_conn, "Resistor 1k").getPropertyPreferredXDForm(false);
		assertNotNull(objectForm.getXDFormPropertyByDBName("RES_OHMS"));
		// A form rebuilt from its cacheable form keeps the number of properties and the base
		// class.
		XDForm copy = _conn.createXDFormFromXDCacheableForm(form.getXDCacheableForm());
		assertEquals(form.getXDFormProperties().length, copy.getXDFormProperties().length);
		assertSame(_parts, copy.getBaseXDClass());
	}

	@Test
	public void theFormOfAnObjectIsThatOfItsOwnBottomClass() throws Exception
	{
		assertNotNull(part(_conn, "Resistor 47R").getPropertyPreferredXDForm(false).getXDFormPropertyByDBName("RES_OHMS"));
		XDForm capacitor = part(_conn, "Capacitor 1mF").getPropertyPreferredXDForm(false);
		assertNotNull(capacitor.getXDFormPropertyByDBName("CAP_FARAD"));
		assertNull(capacitor.getXDFormPropertyByDBName("RES_OHMS"));
	}

	@Test
	public void theBottomClassesOfAQueryAreThoseOfItsRows() throws Exception
	{
		XDForm form = _parts.getDefaultXDForm();
		form.getXDFormPropertyByDBName("PRT_NAME").setStringValue("Resistor*");
		// The cast to ClassSet exposes _classes; only rows of RESISTORS match Resistor*, so there
		// is one bottom class.
		XDClass[] bottom = ((XDBaseConnectionImp.ClassSet) form.getPagedBottomXDClasses())._classes;
		assertEquals(1, bottom.length);
		assertSame(_conn.getXDClassByDBName("RESISTORS"), bottom[0]);
	}

	@Test
	public void augmentingAnObjectFormLeavesLaterClassFormsAlone() throws Exception
	{
		// With true, the object's form gains S_ROT_STATUS, yet the CONNECTORS detail form read
		// afterwards lacks it.
		assertNotNull(part(_conn, "Resistor 220R").getPropertyPreferredXDForm(true).getXDFormPropertyByDBName("S_ROT_STATUS"));
		assertNull(_conn.getXDClassByDBName("CONNECTORS").getDetailXDForm().getXDFormPropertyByDBName("S_ROT_STATUS"));
	}

	@Test
	public void augmentingWithTheConnectionsOptionsLeavesLaterClassFormsAlone() throws Exception
	{
		XDClass connectors = _conn.getXDClassByDBName("CONNECTORS");
		assertNotNull(part(_conn, "Resistor 1k").getPropertyPreferredXDForm(true, _conn.getXDFormOptions()).getXDFormPropertyByDBName("S_ROT_STATUS"));
		assertNull(connectors.getDetailXDForm().getXDFormPropertyByDBName("S_ROT_STATUS"));
		XDFormOptions options = _conn.getXDFormOptions();
		// Setting the same options on the connection and augmenting again must still leave the
		// class form alone.
		_conn.setXDFormOptions(options);
		assertNotNull(part(_conn, "Resistor 47R").getPropertyPreferredXDForm(true, options).getXDFormPropertyByDBName("S_ROT_STATUS"));
		assertNull(connectors.getDetailXDForm().getXDFormPropertyByDBName("S_ROT_STATUS"));
	}

	@Test
	public void formDefinitionIsSavedPublishedConcealedAndDeleted() throws Exception
	{
		XDForm form = _parts.getDefaultXDForm();
		form.setName("Light parts");
		// The search value <1 is saved with the form and reads back from the saved copy.
		form.getXDFormPropertyByDBName("PRT_WEIGHT").setStringValue("<1");
		form.saveXDFormToDB();
		XDForm saved = _parts.getXDForm("Light parts");
		assertEquals("<1", ((XDFormPropertyImp)saved.getXDFormPropertyByDBName("PRT_WEIGHT")).getStringValue());
		saved.saveXDFormAsPatternToDB("light", XDPatternTypeENC.SEARCHRESULT);
		// Deleting the same pattern a second time throws.
		saved.deletePatternFromDB("light", XDPatternTypeENC.SEARCHRESULT);
		try
		{
			saved.deletePatternFromDB("light", XDPatternTypeENC.SEARCHRESULT);
			fail("a deleted pattern was deleted again");
		}
		catch (XDException expected)
		{
		}

		XDConnection other = XDDriverImpTest.driver().connectToDB(XDDriverImpTest.CONFIG, "mmueller", "geheim2", false, false);
		try
		{
			XDClass otherParts = other.getXDClassByDBName("PARTS");
			// The other user sees the form only after it is published to them; after it is
			// concealed and that connection's metamodel cache is invalidated, the lookup gives
			// null again.
			assertNull(otherParts.getXDForm("Light parts"));
			_conn.getXDCustomService().publishXDForm(saved, new XDUser[] { other.getXDUser() }, null);
			assertNotNull(otherParts.getXDForm("Light parts"));
			_conn.getXDCustomService().concealXDForm(saved, new XDUser[] { other.getXDUser() }, null);
			other.invalidateMetamodelCache();
			assertNull(otherParts.getXDForm("Light parts"));
		}
		finally
		{
			other.close();
		}
		// Deleting the form means the class no longer finds Light parts.
		saved.deleteXDFormFromDB();
		assertNull(_parts.getXDForm("Light parts"));
	}

	@Test
	public void unionQueryJoinsTheRowsOfItsForms() throws Exception
	{
		XDForm form = _parts.getDefaultXDForm();
		// The union form is made before the criteria are set, and each form gets its own
		// criterion; the query returns the rows matching either one, 4 in all.
		XDForm union = form.createXDFormForUnionQuery();
		form.getXDFormPropertyByDBName("PRT_NAME").setStringValue("Resistor 1*");
		union.getXDFormPropertyByDBName("PRT_QTY").setStringValue(">=1000");
		XDItemSet items = form.getXDItemSet();
		assertEquals(4, items.executeQuery());
		assertEquals(4, items.getTotalItemCount());
		assertEquals(1, form.getUnionXDForms().length);
	}
}
