/*
 * Exercises shopping carts through the public API: creating carts for the session user, filling
 * them with parts found by number, editing and deleting cart items, deleting carts, and listing
 * and switching an item's supplier. It also covers the errors for duplicate names, classes without
 * a cart group and wrong suppliers. The helpers find one item by a property value, fill a new cart
 * with two fixed parts, and read a cart's items through a chosen connection. All tests share one
 * class-wide connection whose carts are seen by other connections, so each test uses its own cart
 * name, since a repeated name throws.
 */
package com.i2.explore.jaguar.xdapiimp;

import static org.junit.Assert.*;

import com.i2.explore.xdapi.XDConnection;
import com.i2.explore.xdapi.XDEditOperationENC;
import com.i2.explore.xdapi.XDEditStatusENC;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDForm;
import com.i2.explore.xdapi.XDFormProperty;
import com.i2.explore.xdapi.XDItem;
import com.i2.explore.xdapi.XDItemSet;
import com.i2.explore.xdapi.XDShoppingCart;
import com.i2.explore.xdapi.XDShoppingCartGroup;
import com.i2.explore.xdapi.XDShoppingCartItem;
import com.i2.explore.xdapi.XDShoppingCartItemSet;

import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Shopping carts (J31) and supplier selection (J32) through the public API, against the stand-in server's cart group over PARTS. */
public class XDShoppingCartItemSetImpTest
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
	 * Queries the class's default form with one property set and requires exactly one hit, so a
	 * value that matches none or several fails here.
	 */
	static XDItem item(String classDbName, String propDbName, String value) throws Exception
	{
		XDForm form = conn.getXDClassByDBName(classDbName).getDefaultXDForm();
		form.getXDFormPropertyByDBName(propDbName).setStringValue(value);
		XDItemSet items = form.getXDItemSet();
		assertEquals(1, items.executeQuery());
		return items.getXDItem(0);
	}

	/** A new cart of jsmith holding the two seeded cart parts, each with its catalog supplier. */
	static XDShoppingCart filledCart(String name) throws Exception
	{
		XDShoppingCart cart = conn.getXDUser().createXDShoppingCart(name);
		item("PARTS", "PRT_NUMBER", "CR-1K").addItemToXDShoppingCart(cart);
		item("PARTS", "PRT_NUMBER", "CC-1U").addItemToXDShoppingCart(cart);
		return cart;
	}

	/** The cart's items of the one cart group, as the connection that reads them sees it. */
	static XDShoppingCartItemSet items(XDConnection c, String cartName) throws Exception
	{
		// Requires exactly one cart group, reads the cart's items for it and runs the query before
		// returning, so callers can read rows at once.
		XDShoppingCartGroup[] groups = c.getXDShoppingCartServices().getXDShoppingCartGroups();
		assertEquals(1, groups.length);
		XDShoppingCartItemSet set = c.getXDUser().getXDShoppingCart(cartName).getXDShoppingCartItemSet(groups[0]);
		set.executeQuery();
		return set;
	}

	static String value(XDShoppingCartItemSet set, int row, String dbName) throws Exception
	{
		return set.getXDItem(row).getStringValue(set.getXDForm().getXDFormPropertyByDBName(dbName));
	}

	@Test
	public void cartLifeCycleWithItemsAddedUpdatedAndDeleted() throws Exception
	{
		String name = "Bob's parts";
		filledCart(name);
		// A second connection of the same user sees the cart that was created on the first one.
		XDConnection other = XDDriverImpTest.driver().connectToDB(XDDriverImpTest.CONFIG, "jsmith", "secret1", false, false);
		try
		{
			assertTrue(Arrays.asList(other.getXDUser().getXDShoppingCartNames()).contains(name));
			XDShoppingCartItemSet set = items(other, name);
			assertEquals(2, set.getNumberOfRows());
			assertEquals(2, set.getTotalItemCount());
			// Rows keep the order in which the parts were added; each starts with quantity 1 and
			// its own supplier value.
			assertEquals("CR-1K", value(set, 0, "PRT_NUMBER"));
			assertEquals("CC-1U", value(set, 1, "PRT_NUMBER"));
			assertEquals("1", value(set, 0, "SCI_QTY"));
			assertEquals("1", value(set, 1, "SCI_QTY"));
			assertEquals("59101", value(set, 0, "SCI_SUPPLIER"));
			assertEquals("59102", value(set, 1, "SCI_SUPPLIER"));

			XDShoppingCartItem first = set.getXDShoppingCartItem(0);
			first.setStringValue(set.getXDForm().getXDFormPropertyByDBName("SCI_QTY"), "5");
			// Each edit takes effect by setting its operation and calling executeEdit; the status
			// afterwards reports the outcome.
			first.setEditOperation(XDEditOperationENC.MODIFY);
			first.executeEdit();
			assertSame(XDEditStatusENC.MODIFIED, first.getEditStatus());
			XDShoppingCartItem second = set.getXDShoppingCartItem(1);
			second.setEditOperation(XDEditOperationENC.DELETE);
			second.executeEdit();
			assertSame(XDEditStatusENC.DELETED, second.getEditStatus());

			// Rereading through the first connection shows both edits made on the other one: one
			// row is left, with quantity 5.
			set = items(conn, name);
			assertEquals(1, set.getNumberOfRows());
			assertEquals("CR-1K", value(set, 0, "PRT_NUMBER"));
			assertEquals("5", value(set, 0, "SCI_QTY"));

			XDShoppingCart cart = other.getXDUser().getXDShoppingCart(name);
			other.getXDUser().deleteXDShoppingCart(cart);
			// A cart deleted through one connection is gone for the other as well, and deleting
			// the same cart object again throws.
			assertNull(conn.getXDUser().getXDShoppingCart(name));
			try
			{
				other.getXDUser().deleteXDShoppingCart(cart);
				fail("deleted a cart twice");
			}
			catch (XDException expected)
			{
			}
		}
		finally
		{
			other.close();
		}
	}

	@Test
	public void anItemOfAClassWithoutCartGroupIsRefused() throws Exception
	{
		XDShoppingCart cart = conn.getXDUser().createXDShoppingCart("Suppliers too");
		try
		{
			// The supplier class has no cart group, so adding one of its items throws and the cart
			// stays empty.
			item("SUPPLIERS", "SUP_NAME", "Acme").addItemToXDShoppingCart(cart);
			fail("a supplier was put into a cart");
		}
		catch (XDException expected)
		{
		}
		assertEquals(0, items(conn, "Suppliers too").getTotalItemCount());
	}

	@Test
	public void cartNamesAreUniquePerUserAndCartsBelongToTheirOwner() throws Exception
	{
		conn.getXDUser().createXDShoppingCart("Spares");
		try
		{
			// Cart names are unique per user: creating a second cart with the same name throws.
			conn.getXDUser().createXDShoppingCart("Spares");
			fail("created a cart twice");
		}
		catch (XDException expected)
		{
		}
		assertEquals("Purchasing", conn.getXDUser().getAdminGroups()[0].getName());
		// Another user neither finds the cart by name nor sees it in the list of cart names.
		XDConnection other = XDDriverImpTest.driver().connectToDB(XDDriverImpTest.CONFIG, "mmueller", "geheim2", false, false);
		try
		{
			assertNull(other.getXDUser().getXDShoppingCart("Spares"));
			assertFalse(Arrays.asList(other.getXDUser().getXDShoppingCartNames()).contains("Spares"));
		}
		finally
		{
			other.close();
		}
	}

	@Test
	public void suppliersOfAnItemAndChangingTheSupplier() throws Exception
	{
		filledCart("Supplier pick");
		XDShoppingCartItemSet set = items(conn, "Supplier pick");
		XDShoppingCartItem resistor = set.getXDShoppingCartItem(0);
		XDItemSet suppliers = resistor.getSupplierXDItemSet();
		// This part has two suppliers, which come back in the order asserted below.
		assertEquals(2, suppliers.executeQuery());
		assertEquals(2, suppliers.getTotalItemCount());
		XDFormProperty supplierName = suppliers.getXDForm().getXDFormPropertyByDBName("SUP_NAME");
		assertEquals("Circuit Ltd", suppliers.getXDItem(0).getStringValue(supplierName));
		assertEquals("Diode Depot", suppliers.getXDItem(1).getStringValue(supplierName));
		// The supplier change shows on the cart item at once and also in a fresh read of the cart.
		resistor.changeSupplier(suppliers.getXDItem(1));
		assertEquals("59102", resistor.getStringValue(set.getXDForm().getXDFormPropertyByDBName("SCI_SUPPLIER")));
		assertEquals("59102", value(items(conn, "Supplier pick"), 0, "SCI_SUPPLIER"));
		try
		{
			// A part is not a supplier, so passing one throws XDException.
			resistor.changeSupplier(item("PARTS", "PRT_NUMBER", "CR-1K"));
			fail("a part was taken as a supplier");
		}
		catch (XDException expected)
		{
		}
	}
}
