/*
 * Declares the remote calls for named shopping carts: listing and loading carts, counting and
 * changing their items, choosing suppliers, and assigning carts to user groups. Carts are named by
 * a String. Most item calls take a ShoppingCartGroup, and the loading and counting calls also take
 * a ViewInfo, the type that getShoppingCartViewInfo and getSupplierViewInfo return. Changes come
 * back as EditData, QueryResult, Vector or int. Every method may throw RemoteException or
 * XDException.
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

import java.rmi.RemoteException;
import java.util.Vector;

import javax.ejb.EJBObject;

/**
 * Remote interface of the shopping cart service bean; each call takes the caller's EJBSessionInfo first.
 */
public interface EJBShoppingCartService extends EJBObject
{
	Vector getShoppingCartNames(EJBSessionInfo sessionInfo) throws RemoteException, XDException;
	Vector getAllShoppingCartGroups(EJBSessionInfo sessionInfo) throws RemoteException, XDException;
	/**
	 * Takes a page size but no start row. The overload at the end adds a user id.
	 */
	QueryResult loadShoppingCart(EJBSessionInfo sessionInfo, String cartName, ShoppingCartGroup shoppingCartGroup, ViewInfo viewInfo, int pageSize) throws RemoteException, XDException;
	/**
	 * Counts items using the same cart, group and view arguments as loadShoppingCart. A later
	 * overload adds a user id.
	 */
	int getItemCount(EJBSessionInfo sessionInfo, String cartName, ShoppingCartGroup shoppingCartGroup, ViewInfo viewInfo) throws RemoteException, XDException;
	ViewInfo getShoppingCartViewInfo(EJBSessionInfo sessionInfo, ShoppingCartGroup shoppingCartGroup) throws RemoteException, XDException;
	/**
	 * Looks up a group by a class label.
	 */
	ShoppingCartGroup getShoppingCartGroup(EJBSessionInfo sessionInfo, String classLabel) throws RemoteException, XDException;
	ViewInfo getSupplierViewInfo(EJBSessionInfo sessionInfo, ShoppingCartGroup shoppingCartGroup) throws RemoteException, XDException;
	/**
	 * Lists suppliers for the object whose int id is CSObjId, one page of pageSize rows.
	 */
	QueryResult getSupplierList(EJBSessionInfo sessionInfo, int CSObjId, ShoppingCartGroup shoppingCartGroup, ViewInfo viewInfo, int pageSize) throws RemoteException, XDException;
	/**
	 * This form picks the supplier by rowId within an earlier QueryResult, qr. The other
	 * changeSupplier takes a supplier id string instead.
	 */
	QueryResult changeSupplier(EJBSessionInfo sessionInfo, QueryResult qr, int rowId, String SCObjId, ViewInfo SupViewInfo, ViewInfo SCViewInfo, ShoppingCartGroup shoppingCartGroup) throws RemoteException, XDException;
	/**
	 * Takes item ids but no cart name and returns an int. deleteItems takes the same arguments but
	 * returns EditData.
	 */
	int deleteItemsFromCart(EJBSessionInfo sessionInfo, Vector ids, ShoppingCartGroup shoppingCartGroup) throws RemoteException, XDException;
	/**
	 * Deletes a cart by name and returns EditData.
	 */
	EditData deleteCart(EJBSessionInfo sessionInfo, String cartName) throws RemoteException, XDException;
	/**
	 * Copies from oldCartName to newCartName together with an EditData, and returns a Vector.
	 */
	Vector saveAsToCart(EJBSessionInfo sessionInfo, String newCartName, String oldCartName, EditData editData) throws RemoteException, XDException;
	/**
	 * Has the same parameters as saveItemsToCart; only the name tells new from existing.
	 */
	EditData saveItemsToNewCart(EJBSessionInfo sessionInfo, String cartName, Vector idVector, ShoppingCartGroup shoppingCartGroup) throws RemoteException, XDException;
	/**
	 * Besides the item ids, this call takes a Vector of supplier ids.
	 */
	EditData addItemsToCart(EJBSessionInfo sessionInfo, String cartName, Vector ids, ShoppingCartGroup shoppingCartGroup, Vector supIds) throws RemoteException, XDException;
	EditData updateItemsInCart(EJBSessionInfo sessionInfo, String cartName, EditData data, ShoppingCartGroup shoppingCartGroup) throws RemoteException, XDException;
	/**
	 * Creates an empty cart by name and returns the ShoppingCart.
	 */
	ShoppingCart createNewCart(EJBSessionInfo sessionInfo, String cartName) throws RemoteException, XDException;
	/**
	 * Names a user by string for the session.
	 */
	void setCurrentUser(EJBSessionInfo sessionInfo, String userName) throws RemoteException, XDException;
	/**
	 * The group calls take a UserGroupInfo to list, alias, assign, remove and read the owner of
	 * carts per group.
	 */
	Vector getGroupDefinedShoppingCartNames(EJBSessionInfo sessionInfo, UserGroupInfo group) throws RemoteException, XDException;
	String getShoppingGroupAliasForGroup(EJBSessionInfo sessionInfo, UserGroupInfo group) throws RemoteException, XDException;
	Vector getShoppingCartUserAdminGroups(EJBSessionInfo sessionInfo) throws RemoteException, XDException;
	void removeCartForGroup(EJBSessionInfo sessionInfo, String cartName, UserGroupInfo group) throws RemoteException, XDException;
	/**
	 * Unlike removeCartForGroup, this call also takes a groupType string.
	 */
	void assignCartForGroup(EJBSessionInfo sessionInfo, String cartName, UserGroupInfo group, String groupType) throws RemoteException, XDException;
	UserInfo getCartOwner(EJBSessionInfo sessionInfo, UserGroupInfo group, String cartName) throws RemoteException, XDException;
	/**
	 * Fetches one cart by name for a given user; the next call does the same for a group.
	 */
	ShoppingCart getShoppingCartForUser(EJBSessionInfo sessionInfo, String cartName, UserInfo user) throws RemoteException, XDException;
	ShoppingCart getShoppingCartForGroup(EJBSessionInfo sessionInfo, String cartName, UserGroupInfo group) throws RemoteException, XDException;
	/**
	 * Takes the same arguments as saveItemsToNewCart, including the id Vector and the group.
	 */
	EditData saveItemsToCart(EJBSessionInfo sessionInfo, String cartName, Vector idVector, ShoppingCartGroup shoppingCartGroup) throws RemoteException, XDException;
	QueryResult changeSupplier(EJBSessionInfo sessionInfo, String supplierId, String SCObjId, ViewInfo SupViewInfo, ViewInfo SCViewInfo, ShoppingCartGroup shoppingCartGroup) throws RemoteException, XDException;
	EditData deleteItems(EJBSessionInfo sessionInfo, Vector ids, ShoppingCartGroup shoppingCartGroup) throws RemoteException, XDException;
	/**
	 * Like the earlier getItemCount, plus an int user id.
	 */
	int getItemCount(EJBSessionInfo sessionInfo, String cartName, ShoppingCartGroup shoppingCartGroup, ViewInfo viewInfo, int userid) throws RemoteException, XDException;
	QueryResult loadShoppingCart(EJBSessionInfo sessionInfo, String cartName, ShoppingCartGroup shoppingCartGroup, ViewInfo viewInfo, int pageSize, int userid) throws RemoteException, XDException;
}
