/*
 * Checks object identity, audit fields and the typed metamodel object behind an ID, using one
 * connection shared by the class. Objects found by name through XDFormImpTest.part are re-read by
 * ID through getXDObject, so identity and audit values come from the ID lookup. One test inserts a
 * supplier to see which audit fields the server fills in, then deletes it.
 */
package com.i2.explore.jaguar.xdapiimp;

import static org.junit.Assert.*;

import com.i2.explore.xdapi.XDClass;
import com.i2.explore.xdapi.XDConnection;
import com.i2.explore.xdapi.XDEditOperationENC;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDForm;
import com.i2.explore.xdapi.XDItem;
import com.i2.explore.xdapi.XDItemSet;
import com.i2.explore.xdapi.XDLocaleInfo;
import com.i2.explore.xdapi.XDObject;
import com.i2.explore.xdapi.XDUser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Object identity, audit information and metamodel objects (J21) against the stand-in catalog. */
public class XDObjectImpTest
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

	@Test
	public void objectKnowsItsIdentityClassAndAuditInformation() throws Exception
	{
		XDObject found = XDFormImpTest.part(_conn, "Resistor 10k");
		XDObject obj = _conn.getXDObject(found.getObjectID());
		// Two lookups of the same part must be equal, and a lookup of a different part must not
		// be.
		assertTrue(obj.equals(found));
		assertFalse(obj.equals(XDFormImpTest.part(_conn, "Bolt M4")));
		// getBottomXDClass gives the most specific class, as the same XDClass instance that the
		// connection returns by DB name.
		assertSame(_conn.getXDClassByDBName("RESISTORS"), obj.getBottomXDClass());
		assertEquals("ACTIVE", obj.getDataEntryStatus());
		assertEquals("jsmith", obj.getLastModifiedXDUser().getLabel());
		assertEquals("sysadm", obj.getCreateXDUser().getLabel());
		assertNotNull(obj.getCreateTimestamp());
		assertEquals(0, obj.getNumberOfNotes());
		// An empty ID yields an object without an object ID instead of throwing.
		assertNull(_conn.getXDObject("").getObjectID());
	}

	@Test
	public void theServerFillsTheAuditInformationOfAnInsertedAndASeededObject() throws Exception
	{
		XDForm form = _conn.getXDClassByDBName("SUPPLIERS").getDefaultXDForm();
		XDItemSet items = form.getXDItemSet();
		XDItem item = items.getXDItem(items.insertRowAtEnd());
		item.setStringValue(form.getXDFormPropertyByDBName("SUP_NAME"), "Audit Works");
		item.setEditOperation(XDEditOperationENC.INSERT);
		// Only the name is set. Creator, modifier, status and both timestamps are then checked as
		// filled in by the server.
		assertTrue(item.executeEdit());
		XDObject obj = _conn.getXDObject(item.getObjectID());
		assertEquals("jsmith", obj.getCreateXDUser().getLabel());
		assertEquals("jsmith", obj.getLastModifiedXDUser().getLabel());
		assertEquals("ACTIVE", obj.getDataEntryStatus());
		assertNotNull(obj.getCreateTimestamp());
		assertNotNull(obj.getLastModifiedTimestamp());
		// A seeded object read by ID keeps its seeded creator, not the user who is logged in.
		assertEquals("sysadm", _conn.getXDObject("58001").getCreateXDUser().getLabel());
		// Removes the supplier inserted above.
		item.setEditOperation(XDEditOperationENC.DELETE);
		assertTrue(item.executeEdit());
	}

	@Test
	public void metamodelObjectIsTheTypedObjectOfItsBottomClass() throws Exception
	{
		XDClass resistors = _conn.getXDClassByDBName("RESISTORS");
		// For a class object, the metamodel object is the very XDClass instance that the
		// connection returns.
		assertSame(resistors, _conn.getXDObject(resistors.getObjectID()).getMetamodelXDObject());
		assertEquals("mmueller", ((XDUser)_conn.getXDObject("102").getMetamodelXDObject()).getLabel());
		assertTrue(_conn.getXDObject("2").getMetamodelXDObject() instanceof XDLocaleInfo);
		try
		{
			// A plain part has no typed metamodel object, so the call must throw, and the message
			// names the Parts class.
			_conn.getXDObject(XDFormImpTest.part(_conn, "Washer").getObjectID()).getMetamodelXDObject();
			fail("a part was returned as a metamodel object");
		}
		catch (XDException expected)
		{
			assertTrue(expected.getMessage().indexOf("Parts") >= 0);
		}
	}
}
