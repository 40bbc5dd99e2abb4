package standin;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Stand-in for the catalog server's data, not part of the product: units of measure and their
 * formulas, shopping carts with their groups and items, and the valid values of properties.
 */
class Supply
{
	/** UomInfo, FormulaData and UomConversionRef (base unit, target unit, formula). */
	Vector _units = new Vector();
	Vector _formulas = new Vector();
	Vector _conversions = new Vector();

	/** Cart rows; ShoppingCartGroups; cart item rows; cart names assigned to user groups. */
	Vector _carts = new Vector();
	Vector _cartGroups = new Vector();
	Vector _cartItems = new Vector();
	Vector _groupCarts = new Vector();
	/** Ids (Integer) of the user groups whose members administer group carts. */
	Vector _cartAdminGroups = new Vector();
	/** Supplier row ids by catalog row id (Integer -> Vector of Integer), and the catalog columns of each group's cart view (group id -> String[]). */
	Hashtable _suppliers = new Hashtable();
	Hashtable _cartColumns = new Hashtable();

	/** Enumerated valid values by property column (-> Vector of Evv), ranges by column (-> String[2]), patterns by property id. */
	Hashtable _evvs = new Hashtable();
	Hashtable _ranges = new Hashtable();
	Hashtable _patterns = new Hashtable();

	/** A cart of a user. */
	static class Cart
	{
		int _id;
		String _name;
		int _ownerId;
	}

	/** A catalog row in a cart of one group, with its supplier and the values edited in the cart. */
	static class CartItem
	{
		int _id;
		int _cartId;
		int _groupId;
		int _rowId;
		int _supplierId;
		Hashtable _values = new Hashtable();
	}

	/** A cart name assigned to a user group, with the group type and the cart's owner. */
	static class GroupCart
	{
		String _cartName;
		int _groupId;
		String _type;
		int _ownerId;
	}

	/** An enumerated valid value: value, description, internal name and texts by locale group id (String[]{value, description}). */
	static class Evv
	{
		String _value;
		String _desc;
		String _internalName;
		Hashtable _localized = new Hashtable();
	}
}
