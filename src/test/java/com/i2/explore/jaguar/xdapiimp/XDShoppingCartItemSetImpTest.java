package com.i2.explore.jaguar.xdapiimp;

import static org.junit.Assert.*;

import com.i2.explore.jaguar.common.dbdata.ShoppingCartGroup;
import com.i2.explore.jaguar.common.dbdata.UserGroupInfo;
import com.i2.explore.jaguar.common.dbdata.ViewInfo;
import com.i2.explore.jaguar.common.ejbintf.ShoppingCartService;
import com.i2.explore.xdapi.XDConnection;
import com.i2.explore.xdapi.XDEditOperationENC;
import com.i2.explore.xdapi.XDEditStatusENC;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDForm;
import com.i2.explore.xdapi.XDFormTypeENC;
import com.i2.explore.xdapi.XDItem;
import com.i2.explore.xdapi.XDItemSet;
import com.i2.explore.xdapi.XDShoppingCart;

import java.util.Arrays;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Shopping carts (J31) and supplier selection (J32) against the stand-in server's cart group over PARTS. */
public class XDShoppingCartItemSetImpTest
{
	static XDConnection conn;
	static XDBaseConnectionImp base;
	static XDShoppingCartGroupImp group;

	@BeforeClass
	public static void connect() throws Exception
	{
		conn = XDDriverImpTest.driver().connectToDB(XDDriverImpTest.CONFIG, "jsmith", "secret1", false, false);
		base = (XDBaseConnectionImp) conn;
		group = new XDShoppingCartGroupImp(base, (ShoppingCartGroup) base.getShoppingCartService().getAllShoppingCartGroups().elementAt(0));
	}

	@AfterClass
	public static void close() throws Exception
	{
		conn.close();
	}

	/** The cart's items of the group, as a caller binds them to the group's cart view. */
	static XDShoppingCartItemSetImp items(XDShoppingCart cart) throws Exception
	{
		ViewInfo view = group.getViewInfo();
		XDFormImp form = new XDFormImp(base, view.getBaseField(), XDFormTypeENC.RESULT, base._formOptions);
		return new XDShoppingCartItemSetImp(base, form, new Vector(Arrays.asList(form.getExpandedXDFormProperties(true))),
				(XDShoppingCartImp) cart, group, view);
	}

	static XDItem part(String number) throws Exception
	{
		XDForm form = conn.getXDClassByDBName("PARTS").getDefaultXDForm();
		form.getXDFormPropertyByDBName("PRT_NUMBER").setStringValue(number);
		XDItemSet parts = form.getXDItemSet();
		assertEquals(1, parts.executeQuery());
		return parts.getXDItem(0);
	}

	/** A new cart holding the two seeded cart parts, each with its catalog supplier. */
	static XDShoppingCartItemSetImp filledCart(String name) throws Exception
	{
		XDShoppingCartItemSetImp set = items(conn.getXDUser().createXDShoppingCart(name));
		String[] numbers = { "CR-1K", "CC-1U" };
		for (int i = 0; i < numbers.length; i++)
		{
			XDShoppingCartItemImp item = (XDShoppingCartItemImp) set.getXDItem(set.insertRowAtEnd());
			item.setReferenceXDItem(part(numbers[i]));
			item.setEditOperation(XDEditOperationENC.INSERT);
		}
		assertTrue(set.executeEdit());
		return set;
	}

	@Test
	public void cartLifeCycleWithItemsAddedUpdatedAndDeleted() throws Exception
	{
		String name = "Bob's parts";
		XDShoppingCartItemSetImp set = filledCart(name);
		assertTrue(Arrays.asList(conn.getXDUser().getXDShoppingCartNames()).contains(name));
		XDShoppingCart cart = conn.getXDUser().getXDShoppingCart(name);
		assertEquals(name, cart.getLabel());
		int supplier = set.getNumberOfColumns() - 1, qty = supplier - 1;

		set = items(cart);
		assertEquals(2, set.executeQuery());
		assertEquals(2, set.getTotalItemCount());
		assertEquals("59101", set.getStringValue(0, supplier));
		assertEquals("59102", set.getStringValue(1, supplier));

		XDShoppingCartItemImp first = (XDShoppingCartItemImp) set.getXDShoppingCartItem(0);
		first.setStringValue(qty, "5");
		first.setEditOperation(XDEditOperationENC.MODIFY);
		XDShoppingCartItemImp second = (XDShoppingCartItemImp) set.getXDShoppingCartItem(1);
		second.setEditOperation(XDEditOperationENC.DELETE);
		assertTrue(set.executeEdit());
		assertSame(XDEditStatusENC.MODIFIED, first.getEditStatus());
		assertSame(XDEditStatusENC.DELETED, second.getEditStatus());
		assertEquals(1, set.executeQuery());
		assertEquals("5", set.getStringValue(0, qty));

		conn.getXDUser().deleteXDShoppingCart(cart);
		assertNull(conn.getXDUser().getXDShoppingCart(name));
		try
		{
			conn.getXDUser().deleteXDShoppingCart(cart);
			fail("deleted a cart twice");
		}
		catch (XDException expected)
		{
		}
	}

	@Test
	public void cartNamesAreUniquePerUserAndCartsBelongToTheirOwner() throws Exception
	{
		XDShoppingCart cart = conn.getXDUser().createXDShoppingCart("Spares");
		try
		{
			conn.getXDUser().createXDShoppingCart("Spares");
			fail("created a cart twice");
		}
		catch (XDException expected)
		{
		}
		XDConnection other = XDDriverImpTest.driver().connectToDB(XDDriverImpTest.CONFIG, "mmueller", "geheim2", false, false);
		try
		{
			XDBaseConnectionImp o = (XDBaseConnectionImp) other;
			XDUserImp jsmith = new XDUserImp(o, o.getUserService().getUserInfo("jsmith"));
			XDShoppingCart theirs = jsmith.getXDShoppingCart("Spares");
			assertEquals(cart.getLabel(), theirs.getLabel());
			assertNull(other.getXDUser().getXDShoppingCart("Spares"));
			assertTrue(java.util.Arrays.asList(jsmith.getXDShoppingCartNames()).contains("Spares"));
			assertFalse(java.util.Arrays.asList(other.getXDUser().getXDShoppingCartNames()).contains("Spares"));
		}
		finally
		{
			other.close();
		}
	}

	@Test
	public void groupCartsNameTheirOwner() throws Exception
	{
		conn.getXDUser().createXDShoppingCart("Team order");
		UserGroupInfo purchasing = ((XDGroupImp) conn.getXDUser().getAdminGroups()[0])._info;
		assertEquals("Purchasing", purchasing.getName());
		ShoppingCartService scs = base.getShoppingCartService();
		scs.assignCartForGroup("Team order", purchasing, "SHARED");
		assertEquals(Arrays.asList("Team order"), scs.getGroupDefinedShoppingCartNames(purchasing));
		assertEquals("jsmith", scs.getCartOwner(purchasing, "Team order").getName());
		assertEquals("Team order", scs.getShoppingCartForGroup("Team order", purchasing).getCartName());
		scs.removeCartForGroup("Team order", purchasing);
		assertTrue(scs.getGroupDefinedShoppingCartNames(purchasing).isEmpty());
	}

	@Test
	public void suppliersOfAnItemAndChangingTheSupplier() throws Exception
	{
		XDShoppingCartItemSetImp set = items(filledCart("Supplier pick").getXDShoppingCart());
		set.executeQuery();
		int supplier = set.getNumberOfColumns() - 1;
		XDShoppingCartItemImp resistor = (XDShoppingCartItemImp) set.getXDShoppingCartItem(0);
		XDItemSet suppliers = resistor.getSupplierXDItemSet();
		assertEquals(2, suppliers.executeQuery());
		assertEquals(2, suppliers.getTotalItemCount());
		assertEquals("Diode Depot", suppliers.getStringValue(1, 0));
		resistor.changeSupplier(suppliers.getXDItem(1));
		assertEquals("59102", resistor.getStringValue(supplier));
		set.executeQuery();
		assertEquals("59102", set.getStringValue(0, supplier));
		try
		{
			resistor.changeSupplier(part("CR-1K"));
			fail("a part was taken as a supplier");
		}
		catch (XDException expected)
		{
		}
	}
}
