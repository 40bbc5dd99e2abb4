package com.i2.explore.jaguar.common.dbdata;

import java.io.Serializable;

/**
 * The ShoppingCart object.
 */
public class ShoppingCart implements Serializable
{

	/**
	 * Creates a ShoppingCart object.
	 *
	 * @param objId       shoppingCart object id
	 * @param cartName    shoppingCart name
	 * @param description shoppingCart description
	 * @param status      shoppingCart status
	 * @param noOfItems   number of items within shopping cart
	 * @param userInfo    shoppingCart's owner info
	 */
	public ShoppingCart(int objId, String cartName, String description, String status, int noOfItems, UserInfo userInfo)
	{

		// _objId is private and has no setter, so the id is fixed at construction. Of the other
		// values, only the name has a setter; the rest change only through direct writes to their
		// public fields.
		_objId = objId;
		_cartName = cartName;
		_desc = description;
		_status = status;
		_noOfItems = noOfItems;
		_userInfo = userInfo;
	}


	/**
	 * get shopping Cart object id.
	 * @return int shopping Cart object Id
	 */
	public int getId()
	{
		return _objId;
	}


	/**
	 * get shopping Cart name.
	 * @return String shopping Cart name
	 */
	public String getCartName()
	{
		return _cartName;
	}

	/**
	 * set shopping Cart name.
	 * @param cartName shopping Cart name
	 */
	public void setCartName(String cartName)
	{
		_cartName = cartName;
	}

	/**
	 * get shopping Cart description.
	 * @return String shopping Cart description
	 */
	public String getDescription()
	{
		return _desc;
	}

	/**
	 * get shopping Cart status.
	 * @return String shopping Cart status
	 */
	public String getStatus()
	{
		return _status;

	}

	/**
	 * get number of items in shopping Cart.
	 * @return int number of items in shopping Cart
	 */
	public int getNumberOfItems()
	{
		// This returns the count given to the constructor. It is not recomputed from any items,
		// and nothing here checks it against them.
		return _noOfItems;
	}

	/**
	 * get shopping Cart's owner.
	 * @return UserInfo shopping Cart's owner
	 */
	public UserInfo getOwner()
	{
		// This returns the same UserInfo reference that was passed in, so changes made to that
		// object are seen through the cart.
		return _userInfo;
	}

	/**
	 * shopping Cart object id.
	 */
	private int _objId;
	/**
	 * number of items in shopping cart.
	 */
	public int _noOfItems;

	/**
	 * shoppingCart name.
	 */
	public String _cartName;


	/**
	 * shoppingCart description.
	 */
	public String _desc;



	/**
	 * shoppingCart owner.
	 */
	public UserInfo _userInfo;

	/**
	 * shoppingCart status.
	 */
	public String _status;

}
