/*
 * Exercises item editing on the CONNECTORS class and expression evaluation over PARTS through one
 * connection that all tests share, opened once before the class and closed once after it. The
 * helper connector adds a row to an item set, fills in the name and pin count and marks the row
 * for insert. The helper pins re-queries by name through a fresh default form and joins the pin
 * counts with commas, so an empty string means no row matched. Edits go through a detail-edit form
 * but are checked through that separate query, so each assertion reads what the server stored, not
 * the item's own values.
 */
package com.i2.explore.jaguar.xdapiimp;

import static org.junit.Assert.*;

import com.i2.explore.xdapi.XDConnection;
import com.i2.explore.xdapi.XDEditOperationENC;
import com.i2.explore.xdapi.XDEditStatusENC;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDForm;
import com.i2.explore.xdapi.XDItem;
import com.i2.explore.xdapi.XDItemSet;

import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Items inserted, modified and deleted, and expressions evaluated (J20), against the stand-in catalog. */
public class XDItemImpTest
{
	/**
	 * Shared by every test and by pins. It is set in connect and closed in close, so no test may
	 * close it itself.
	 */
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

	/** A new row of the item set, with the given part name and pin count, for an insert. */
	static XDItem connector(XDItemSet items, String name, String pins) throws Exception
	{
		XDForm form = items.getXDForm();
		// insertRowAtEnd returns the index of the new row, and getXDItem turns that index into the
		// item to fill.
		XDItem item = items.getXDItem(items.insertRowAtEnd());
		item.setStringValue(form.getXDFormPropertyByDBName("PRT_NAME"), name);
		item.setStringValue(form.getXDFormPropertyByDBName("CON_PINS"), pins);
		// The row is only marked for insert here. Callers send it themselves, either one item at a
		// time or as a batch through the connection.
		item.setEditOperation(XDEditOperationENC.INSERT);
		return item;
	}

	/** The pin counts of the connectors with that name. */
	static String pins(String name) throws Exception
	{
		XDForm form = _conn.getXDClassByDBName("CONNECTORS").getDefaultXDForm();
		form.getXDFormPropertyByDBName("PRT_NAME").setStringValue(name);
		XDItemSet items = form.getXDItemSet();
		StringBuffer buf = new StringBuffer();
		// n is the match count from executeQuery. With no match the loop never runs, and the
		// result is the empty string.
		for (int i = 0, n = items.executeQuery(); i < n; i++)
			buf.append(i == 0 ? "" : ",").append(items.getXDItem(i).getStringValue(form.getXDFormPropertyByDBName("CON_PINS")));
		return buf.toString();
	}

	@Test
	public void itemIsInsertedModifiedAndDeleted() throws Exception
	{
		XDItemSet items = _conn.getXDClassByDBName("CONNECTORS").getDetailEditXDForm().getXDItemSet();
		XDItem item = connector(items, "Connector 4 pin", "4");
		assertTrue(item.executeEdit());
		assertSame(XDEditStatusENC.INSERTED, item.getEditStatus());
		assertNotNull(item.getObjectID());
		assertEquals("4", pins("Connector 4 pin"));
		// The same item object is reused for the modify and the delete, relying on the object ID
		// that the insert filled in above.
		item.setStringValue(items.getXDForm().getXDFormPropertyByDBName("CON_PINS"), "5");
		item.setEditOperation(XDEditOperationENC.MODIFY);
		assertTrue(item.executeEdit());
		assertSame(XDEditStatusENC.MODIFIED, item.getEditStatus());
		assertEquals("5", pins("Connector 4 pin"));
		item.setEditOperation(XDEditOperationENC.DELETE);
		assertTrue(item.executeEdit());
		assertSame(XDEditStatusENC.DELETED, item.getEditStatus());
		assertEquals("", pins("Connector 4 pin"));
	}

	@Test
	public void eachItemGetsItsOwnStatusInTheOrderSent() throws Exception
	{
		XDForm form = _conn.getXDClassByDBName("CONNECTORS").getDetailEditXDForm();
		XDItemSet items = form.getXDItemSet();
		Vector sent = new Vector();
		sent.addElement(connector(items, "Connector 6 pin", "six"));
		sent.addElement(connector(items, "Connector 8 pin", "8"));
		// Both rows go to the server in one call. The returned vector holds only the items that
		// failed.
		Vector failed = _conn.executeEdit(form, sent);
		assertEquals(1, failed.size());
		XDItem bad = (XDItem)failed.elementAt(0);
		// The pin count "six" is rejected. assertSame proves the failed entry is the very object
		// sent first, and its exception message quotes the bad value.
		assertSame(sent.elementAt(0), bad);
		assertSame(XDEditStatusENC.FAILED, bad.getEditStatus());
		assertTrue(bad.getEditXDException().getMessage().indexOf("six") >= 0);
		assertSame(XDEditStatusENC.INSERTED, ((XDItem)sent.elementAt(1)).getEditStatus());
		// The first row's failure does not stop the second: the first is absent and the second is
		// stored.
		assertEquals("", pins("Connector 6 pin"));
		assertEquals("8", pins("Connector 8 pin"));
	}

	@Test
	public void expressionsAreEvaluatedOverTheRowsOfAClass() throws Exception
	{
		_conn.evaluateExpression("PRT_TOTAL_WEIGHT", true, true, false);
		XDForm form = _conn.getXDClassByDBName("PARTS").getDefaultXDForm();
		form.getXDFormPropertyByDBName("PRT_NAME").setStringValue("Washer");
		XDItemSet items = form.getXDItemSet();
		assertEquals(1, items.executeQuery());
		// The stored total weight is read as text and parsed back to a double, then compared
		// within 1e-9.
		assertEquals(500.0, Double.parseDouble(items.getXDItem(0).getStringValue(form.getXDFormPropertyByDBName("PRT_TOTAL_WEIGHT"))), 1e-9);
		// The batch form returns one entry per expression, in input order: null for success and an
		// error text for failure.
		String[] errors = _conn.evaluateExpression(new String[] { "PRT_TOTAL_WEIGHT", "PRT_NAME" }, "PARTS", true);
		assertNull(errors[0]);
		assertNotNull(errors[1]);
		_conn.evaluateAllExpressionInClass("Connectors");
		_conn.evaluateExpression("PRT_WEIGHT * (PRT_QTY + 1)");
		try
		{
			// Without its closing parenthesis the expression must raise XDException. Reaching fail
			// means it was accepted.
			_conn.evaluateExpression("PRT_WEIGHT * (PRT_QTY");
			fail("an expression without its closing parenthesis was accepted");
		}
		catch (XDException expected)
		{
		}
	}
}
