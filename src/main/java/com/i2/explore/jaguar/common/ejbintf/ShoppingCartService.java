/*
 * Declares the calls that manage shopping carts: listing and loading carts by name within a
 * ShoppingCartGroup, counting and paging their items, choosing suppliers, adding, saving and
 * deleting items, and assigning carts to user groups. Many item writes return EditData;
 * loadShoppingCart and getCount come in a second form with an int userid, and cleanup takes no
 * arguments.
 */
package com.i2.explore.jaguar.common.ejbintf;

import com.i2.explore.jaguar.common.dbdata.EditData;
import com.i2.explore.jaguar.common.dbdata.QueryResult;
import com.i2.explore.jaguar.common.dbdata.ShoppingCart;
import com.i2.explore.jaguar.common.dbdata.ShoppingCartGroup;
import com.i2.explore.jaguar.common.dbdata.UserGroupInfo;
import com.i2.explore.jaguar.common.dbdata.UserInfo;
import com.i2.explore.jaguar.common.dbdata.ViewInfo;
import com.i2.explore.xdapi.XDException;

import java.io.Serializable;
import java.util.Vector;

/**
 * Session-free client view of the shopping cart service: shopping carts and their items.
 */
public interface ShoppingCartService extends Serializable
{
	Vector getShoppingCartNames() throws XDException;
	Vector getAllShoppingCartGroups() throws XDException;
	/**
	 * Takes a pageSize but no start row, unlike the QueryService paging calls.
	 */
	QueryResult loadShoppingCart(String cartName, ShoppingCartGroup shoppingCartGroup, ViewInfo viewInfo, int pageSize) throws XDException;
	/**
	 * getCount takes the same cart, group and view as loadShoppingCart, without the page size.
	 */
	int getCount(String cartName, ShoppingCartGroup shoppingCartGroup, ViewInfo viewInfo) throws XDException;
	ViewInfo getShoppingCartViewInfo(ShoppingCartGroup shoppingCartGroup) throws XDException;
	ShoppingCartGroup getShoppingCartGroup(String classLabel) throws XDException;
	ViewInfo getSupplierViewInfo(ShoppingCartGroup shoppingCartGroup) throws XDException;
	QueryResult getSupplierList(int CSObjId, ShoppingCartGroup shoppingCartGroup, ViewInfo viewInfo, int pageSize) throws XDException;
	/**
	 * changeSupplier has two forms: this one takes a QueryResult and a row id, the later one a
	 * supplier id string; both return a QueryResult.
	 */
	QueryResult changeSupplier(QueryResult qr, int rowId, String SCObjId, ViewInfo SupViewInfo, ViewInfo SCViewInfo, ShoppingCartGroup shoppingCartGroup) throws XDException;
	/**
	 * deleteItemsFromCart returns an int, while deleteItems below returns EditData for the same
	 * ids and group.
	 */
	int deleteItemsFromCart(Vector ids, ShoppingCartGroup shoppingCartGroup) throws XDException;
	EditData deleteCart(String cartName) throws XDException;
	Vector saveAsToCart(String newCartName, String oldCartName, EditData editData) throws XDException;
	EditData saveItemsToNewCart(String cartName, Vector idVector, ShoppingCartGroup shoppingCartGroup) throws XDException;
	/**
	 * supIds is passed next to ids; no other add or save call takes supplier ids.
	 */
	EditData addItemsToCart(String cartName, Vector ids, ShoppingCartGroup shoppingCartGroup, Vector supIds) throws XDException;
	EditData updateItemsInCart(String cartName, EditData data, ShoppingCartGroup shoppingCartGroup) throws XDException;
	ShoppingCart createNewCart(String cartName) throws XDException;
	/**
	 * Takes the user by name, where the group and owner calls take UserGroupInfo and UserInfo.
	 */
	void setCurrentUser(String userName) throws XDException;
	Vector getGroupDefinedShoppingCartNames(UserGroupInfo group) throws XDException;
	String getShoppingGroupAliasForGroup(UserGroupInfo group) throws XDException;
	Vector getShoppingCartUserAdminGroups() throws XDException;
	void removeCartForGroup(String cartName, UserGroupInfo group) throws XDException;
	/**
	 * assignCartForGroup takes a groupType string that removeCartForGroup does not.
	 */
	void assignCartForGroup(String cartName, UserGroupInfo group, String groupType) throws XDException;
	UserInfo getCartOwner(UserGroupInfo group, String cartName) throws XDException;
	ShoppingCart getShoppingCartForUser(String cartName, UserInfo user) throws XDException;
	ShoppingCart getShoppingCartForGroup(String cartName, UserGroupInfo group) throws XDException;
	EditData saveItemsToCart(String cartName, Vector idVector, ShoppingCartGroup shoppingCartGroup) throws XDException;
	QueryResult changeSupplier(String supplierId, String SCObjId, ViewInfo SupViewInfo, ViewInfo SCViewInfo, ShoppingCartGroup shoppingCartGroup) throws XDException;
	EditData deleteItems(Vector ids, ShoppingCartGroup shoppingCartGroup) throws XDException;
	/**
	 * The userid forms of getCount and loadShoppingCart take the same arguments as the earlier
	 * forms plus the user id last.
	 */
	int getCount(String cartName, ShoppingCartGroup shoppingCartGroup, ViewInfo viewInfo, int userid) throws XDException;
	QueryResult loadShoppingCart(String cartName, ShoppingCartGroup shoppingCartGroup, ViewInfo viewInfo, int pageSize, int userid) throws XDException;
	void cleanup() throws XDException;
}
