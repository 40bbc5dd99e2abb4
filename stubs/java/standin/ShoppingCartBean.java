package standin;

import java.util.Vector;

import com.i2.explore.jaguar.common.dbdata.ColumnInfo;
import com.i2.explore.jaguar.common.dbdata.EditData;
import com.i2.explore.jaguar.common.dbdata.Field;
import com.i2.explore.jaguar.common.dbdata.LinkField;
import com.i2.explore.jaguar.common.dbdata.QueryResult;
import com.i2.explore.jaguar.common.dbdata.ShoppingCart;
import com.i2.explore.jaguar.common.dbdata.ShoppingCartGroup;
import com.i2.explore.jaguar.common.dbdata.UserGroupInfo;
import com.i2.explore.jaguar.common.dbdata.UserInfo;
import com.i2.explore.jaguar.common.dbdata.ViewInfo;
import com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo;
import com.i2.explore.util.ErrorInfo;
import com.i2.explore.xdapi.XDException;

/**
 * Stand-in for the catalog server's shopping cart service bean, not part of the product: the
 * users' carts, their items per cart group with suppliers, and carts assigned to user groups.
 * Cart names arrive as SQL string literals: a quote is doubled.
 */
public class ShoppingCartBean
{
	static final String QTY = "SCI_QTY", SUPPLIER = "SCI_SUPPLIER";

	Model _model = Model.get();
	Supply _supply = _model._supply;
	Catalog _catalog = _model._catalog;

	/** Makes the named user the one whose carts this session lists and creates. */
	public void setCurrentUser(EJBSessionInfo s, String userName) throws XDException
	{
		Model.User u = _model.user(userName);
		if (u == null)
			throw new XDException("Unknown user: " + userName);
		_model.session(s)._cartUserId = u._info.getId();
	}

	int cartUser(Model.Session ses)
	{
		return ses._cartUserId == 0 ? ses._userId : ses._cartUserId;
	}

	public Vector getShoppingCartNames(EJBSessionInfo s) throws XDException
	{
		int user = cartUser(_model.session(s));
		Vector v = new Vector();
		synchronized (_supply)
		{
			for (int i = 0; i < _supply._carts.size(); i++)
				if (cart(i)._ownerId == user)
					v.addElement(cart(i)._name);
		}
		return v;
	}

	public Vector getAllShoppingCartGroups(EJBSessionInfo s) throws XDException
	{
		_model.session(s);
		return _supply._cartGroups;
	}

	/** The group of the labelled class, or else of its nearest ancestor that has one; null when none has. */
	public ShoppingCartGroup getShoppingCartGroup(EJBSessionInfo s, String classLabel) throws XDException
	{
		_model.session(s);
		for (Catalog.Cls cls = OrganizerBean.byLabel(_catalog.cls("S_ROT_CLASS"), classLabel); cls != null; cls = cls._parent)
			for (int i = 0; i < _supply._cartGroups.size(); i++)
			{
				ShoppingCartGroup g = (ShoppingCartGroup) _supply._cartGroups.elementAt(i);
				if (g.getCatelogClass().equals(cls._name))
					return g;
			}
		return null;
	}

	public ShoppingCart createNewCart(EJBSessionInfo s, String cartName) throws XDException
	{
		Model.Session ses = _model.session(s);
		String name = decode(cartName);
		synchronized (_supply)
		{
			if (find(name, cartUser(ses)) != null)
				throw new XDException("A shopping cart named " + name + " already exists");
			Supply.Cart c = new Supply.Cart();
			c._id = _catalog.nextId();
			c._name = name;
			c._ownerId = cartUser(ses);
			_supply._carts.addElement(c);
			return info(c);
		}
	}

	public ShoppingCart getShoppingCartForUser(EJBSessionInfo s, String cartName, UserInfo user) throws XDException
	{
		_model.session(s);
		synchronized (_supply)
		{
			Supply.Cart c = find(decode(cartName), user.getId());
			return c == null ? null : info(c);
		}
	}

	public EditData deleteCart(EJBSessionInfo s, String cartName) throws XDException
	{
		Model.Session ses = _model.session(s);
		String name = decode(cartName);
		EditData ed = new EditData(new Vector(), 1);
		synchronized (_supply)
		{
			Supply.Cart c = find(name, ses._userId);
			if (c == null)
			{
				ed.setStatus(0, 4);
				ed.setErrorInfo(0, new ErrorInfo(new XDException("No shopping cart named " + name), null));
				return ed;
			}
			_supply._carts.removeElement(c);
			for (int i = _supply._cartItems.size() - 1; i >= 0; i--)
				if (item(i)._cartId == c._id)
					_supply._cartItems.removeElementAt(i);
		}
		ed.setStatus(0, 3);
		return ed;
	}

	public Vector getShoppingCartUserAdminGroups(EJBSessionInfo s) throws XDException
	{
		Vector groups = _model.groups(_model.user(_model.session(s)._userId));
		for (int i = groups.size() - 1; i >= 0; i--)
			if (!_supply._cartAdminGroups.contains(Integer.valueOf(((UserGroupInfo) groups.elementAt(i)).getGroupId())))
				groups.removeElementAt(i);
		return groups;
	}

	/** Assigns one of the session user's carts to a group; the group's members then see it. */
	public void assignCartForGroup(EJBSessionInfo s, String cartName, UserGroupInfo group, String groupType) throws XDException
	{
		Model.Session ses = _model.session(s);
		String name = decode(cartName);
		synchronized (_supply)
		{
			if (find(name, ses._userId) == null)
				throw new XDException("No shopping cart named " + name);
			removeCartForGroup(s, cartName, group);
			Supply.GroupCart gc = new Supply.GroupCart();
			gc._cartName = name;
			gc._groupId = group.getGroupId();
			gc._type = groupType;
			gc._ownerId = ses._userId;
			_supply._groupCarts.addElement(gc);
		}
	}

	public void removeCartForGroup(EJBSessionInfo s, String cartName, UserGroupInfo group) throws XDException
	{
		_model.session(s);
		synchronized (_supply)
		{
			Supply.GroupCart gc = groupCart(group, decode(cartName));
			if (gc != null)
				_supply._groupCarts.removeElement(gc);
		}
	}

	public Vector getGroupDefinedShoppingCartNames(EJBSessionInfo s, UserGroupInfo group) throws XDException
	{
		_model.session(s);
		Vector v = new Vector();
		synchronized (_supply)
		{
			for (int i = 0; i < _supply._groupCarts.size(); i++)
			{
				Supply.GroupCart gc = (Supply.GroupCart) _supply._groupCarts.elementAt(i);
				if (gc._groupId == group.getGroupId())
					v.addElement(gc._cartName);
			}
		}
		return v;
	}

	/** The group type the carts were assigned to the group with, or null when it has none. */
	public String getShoppingGroupAliasForGroup(EJBSessionInfo s, UserGroupInfo group) throws XDException
	{
		_model.session(s);
		synchronized (_supply)
		{
			for (int i = 0; i < _supply._groupCarts.size(); i++)
			{
				Supply.GroupCart gc = (Supply.GroupCart) _supply._groupCarts.elementAt(i);
				if (gc._groupId == group.getGroupId())
					return gc._type;
			}
		}
		return null;
	}

	public UserInfo getCartOwner(EJBSessionInfo s, UserGroupInfo group, String cartName) throws XDException
	{
		_model.session(s);
		Supply.GroupCart gc = groupCart(group, decode(cartName));
		return gc == null ? null : _model.user(gc._ownerId)._info;
	}

	public ShoppingCart getShoppingCartForGroup(EJBSessionInfo s, String cartName, UserGroupInfo group) throws XDException
	{
		_model.session(s);
		synchronized (_supply)
		{
			Supply.GroupCart gc = groupCart(group, decode(cartName));
			Supply.Cart c = gc == null ? null : find(gc._cartName, gc._ownerId);
			return c == null ? null : info(c);
		}
	}

	public ViewInfo getShoppingCartViewInfo(EJBSessionInfo s, ShoppingCartGroup group) throws XDException
	{
		_model.session(s);
		return view(group.getCatelogClass(), group.getSCConfigName(), cartColumns(group));
	}

	public ViewInfo getSupplierViewInfo(EJBSessionInfo s, ShoppingCartGroup group) throws XDException
	{
		_model.session(s);
		Catalog.Cls cls = _catalog.cls(supplierClass(group));
		String[] cols = new String[cls._props.size()];
		for (int i = 0; i < cols.length; i++)
			cols[i] = ((Catalog.Prop) cls._props.elementAt(i))._name;
		return view(cls._name, "DEFAULT", cols);
	}

	public QueryResult loadShoppingCart(EJBSessionInfo s, String cartName, ShoppingCartGroup group, ViewInfo viewInfo, int pageSize) throws XDException
	{
		return loadShoppingCart(s, cartName, group, viewInfo, pageSize, _model.session(s)._userId);
	}

	/** The first pageSize items of the owner's cart in the group, with the cart view's columns and OBJ_ID. */
	public QueryResult loadShoppingCart(EJBSessionInfo s, String cartName, ShoppingCartGroup group, ViewInfo viewInfo, int pageSize, int userid)
			throws XDException
	{
		_model.session(s);
		Vector items = items(cartName, group, userid);
		String[] cols = cartColumns(group);
		Vector rows = new Vector();
		for (int i = 0; i < items.size() && i < pageSize; i++)
			rows.addElement(cartRow((Supply.CartItem) items.elementAt(i), cols));
		return new QueryResult("LOAD CART " + cartName, columns(cols), rows, 0, items.size());
	}

	public int getItemCount(EJBSessionInfo s, String cartName, ShoppingCartGroup group, ViewInfo viewInfo) throws XDException
	{
		return getItemCount(s, cartName, group, viewInfo, _model.session(s)._userId);
	}

	public int getItemCount(EJBSessionInfo s, String cartName, ShoppingCartGroup group, ViewInfo viewInfo, int userid) throws XDException
	{
		_model.session(s);
		return items(cartName, group, userid).size();
	}

	/** The suppliers offered for the catalog row of a cart item, with the supplier view's columns and OBJ_ID. */
	public QueryResult getSupplierList(EJBSessionInfo s, int cartItemId, ShoppingCartGroup group, ViewInfo viewInfo, int pageSize) throws XDException
	{
		_model.session(s);
		Vector ids = suppliers(cartItem(cartItemId));
		Catalog.Cls cls = _catalog.cls(supplierClass(group));
		String[] cols = new String[cls._props.size()];
		for (int i = 0; i < cols.length; i++)
			cols[i] = ((Catalog.Prop) cls._props.elementAt(i))._name;
		Vector rows = new Vector();
		for (int i = 0; i < ids.size() && i < pageSize; i++)
		{
			Catalog.Row r = _catalog.row(((Integer) ids.elementAt(i)).intValue());
			Vector row = new Vector();
			for (int c = 0; c < cols.length; c++)
				row.addElement(r._values.get(cols[c]));
			row.addElement(String.valueOf(r._id));
			rows.addElement(row);
		}
		return new QueryResult("SUPPLIERS OF " + cartItemId, columns(cols), rows, 0, ids.size());
	}

	/** Makes the supplier in row rowId of a supplier list the cart item's supplier; returns the cart item's row. */
	public QueryResult changeSupplier(EJBSessionInfo s, QueryResult qr, int rowId, String SCObjId, ViewInfo SupViewInfo, ViewInfo SCViewInfo,
			ShoppingCartGroup group) throws XDException
	{
		Model.Session ses = _model.session(s);
		Supply.CartItem item = cartItem(Integer.parseInt(SCObjId));
		Integer supplier = Integer.valueOf(qr.getValue("OBJ_ID", rowId - qr.getStartRow()));
		if (!suppliers(item).contains(supplier))
			throw new XDException("Supplier " + supplier + " does not supply item " + SCObjId);
		String[] cols = cartColumns(group);
		synchronized (_supply)
		{
			if (cart(item)._ownerId != ses._userId)
				throw new XDException("Current user is not the owner of this cart");
			item._supplierId = supplier.intValue();
			Vector rows = new Vector();
			rows.addElement(cartRow(item, cols));
			return new QueryResult("CHANGE SUPPLIER " + SCObjId, columns(cols), rows, 0, 1);
		}
	}

	/** Adds catalog rows of the group's class to the session user's cart, the i-th with the i-th supplier id. */
	public EditData addItemsToCart(EJBSessionInfo s, String cartName, Vector ids, ShoppingCartGroup group, Vector supIds) throws XDException
	{
		Model.Session ses = _model.session(s);
		String[] cols = cartColumns(group);
		EditData ed = new EditData(columns(cols), ids.size(), 1, true);
		synchronized (_supply)
		{
			Supply.Cart c = ownCart(cartName, ses);
			for (int i = 0; i < ids.size(); i++)
			{
				Catalog.Row r = _catalog.row(Integer.parseInt((String) ids.elementAt(i)));
				if (r == null || !isA(r._cls, _catalog.cls(group.getCatelogClass())))
				{
					fail(ed, i, "Item " + ids.elementAt(i) + " is not in class " + group.getCatelogClass());
					continue;
				}
				Supply.CartItem item = new Supply.CartItem();
				item._id = _catalog.nextId();
				item._cartId = c._id;
				item._groupId = group.getId();
				item._rowId = r._id;
				item._values.put(QTY, "1");
				if (i < supIds.size())
					item._supplierId = Integer.parseInt((String) supIds.elementAt(i));
				_supply._cartItems.addElement(item);
				result(ed, i, item, cols, 1);
			}
		}
		return ed;
	}

	/** Stores the quantities of the rows' items (by object id) in the session user's cart. */
	public EditData updateItemsInCart(EJBSessionInfo s, String cartName, EditData data, ShoppingCartGroup group) throws XDException
	{
		Model.Session ses = _model.session(s);
		String[] cols = cartColumns(group);
		EditData ed = new EditData(columns(cols), data.rowSize(), 2, true);
		synchronized (_supply)
		{
			Supply.Cart c = ownCart(cartName, ses);
			for (int i = 0; i < data.rowSize(); i++)
			{
				Supply.CartItem item = find(Integer.parseInt(data.getObjectId(i)));
				if (item == null || item._cartId != c._id || item._groupId != group.getId())
				{
					fail(ed, i, "Item " + data.getObjectId(i) + " is not in cart " + c._name);
					continue;
				}
				if (data.getColumnIndex(QTY) >= 0 && data.isValueSpecified(i, QTY))
					item._values.put(QTY, data.getValue(i, QTY));
				result(ed, i, item, cols, 2);
			}
		}
		return ed;
	}

	/** Removes the session user's cart items (by object id) of the group. */
	public EditData deleteItems(EJBSessionInfo s, Vector ids, ShoppingCartGroup group) throws XDException
	{
		Model.Session ses = _model.session(s);
		EditData ed = new EditData(new Vector(), ids.size(), 4, true);
		synchronized (_supply)
		{
			for (int i = 0; i < ids.size(); i++)
			{
				Supply.CartItem item = find(Integer.parseInt((String) ids.elementAt(i)));
				if (item == null || item._groupId != group.getId() || cart(item)._ownerId != ses._userId)
					fail(ed, i, "Item " + ids.elementAt(i) + " is not in a cart of yours");
				else
				{
					_supply._cartItems.removeElement(item);
					ed.setObjectId(i, (String) ids.elementAt(i));
					ed.setStatus(i, 3);
				}
			}
		}
		return ed;
	}

	/** A cart name from its SQL string literal form; a lone quote cannot occur in one. */
	static String decode(String literal) throws XDException
	{
		if (literal.replace("''", "").indexOf('\'') >= 0)
			throw new XDException("Malformed cart name: " + literal);
		return literal.replace("''", "'");
	}

	Supply.Cart cart(int i)
	{
		return (Supply.Cart) _supply._carts.elementAt(i);
	}

	Supply.CartItem item(int i)
	{
		return (Supply.CartItem) _supply._cartItems.elementAt(i);
	}

	Supply.Cart find(String name, int ownerId)
	{
		for (int i = 0; i < _supply._carts.size(); i++)
			if (cart(i)._ownerId == ownerId && cart(i)._name.equals(name))
				return cart(i);
		return null;
	}

	Supply.CartItem find(int itemId)
	{
		for (int i = 0; i < _supply._cartItems.size(); i++)
			if (item(i)._id == itemId)
				return item(i);
		return null;
	}

	Supply.Cart cart(Supply.CartItem item)
	{
		for (int i = 0; i < _supply._carts.size(); i++)
			if (cart(i)._id == item._cartId)
				return cart(i);
		return null;
	}

	Supply.CartItem cartItem(int itemId) throws XDException
	{
		synchronized (_supply)
		{
			Supply.CartItem item = find(itemId);
			if (item == null)
				throw new XDException("No shopping cart item " + itemId);
			return item;
		}
	}

	Supply.Cart ownCart(String cartName, Model.Session ses) throws XDException
	{
		Supply.Cart c = find(decode(cartName), ses._userId);
		if (c == null)
			throw new XDException("No shopping cart named " + decode(cartName));
		return c;
	}

	Supply.GroupCart groupCart(UserGroupInfo group, String name)
	{
		synchronized (_supply)
		{
			for (int i = 0; i < _supply._groupCarts.size(); i++)
			{
				Supply.GroupCart gc = (Supply.GroupCart) _supply._groupCarts.elementAt(i);
				if (gc._groupId == group.getGroupId() && gc._cartName.equals(name))
					return gc;
			}
		}
		return null;
	}

	ShoppingCart info(Supply.Cart c)
	{
		int n = 0;
		for (int i = 0; i < _supply._cartItems.size(); i++)
			if (item(i)._cartId == c._id)
				n++;
		return new ShoppingCart(c._id, c._name, null, "ACTIVE", n, _model.user(c._ownerId)._info);
	}

	/** The items of a user's cart in a group, in the order they were added. */
	Vector items(String cartName, ShoppingCartGroup group, int userId) throws XDException
	{
		String name = decode(cartName);
		Vector v = new Vector();
		synchronized (_supply)
		{
			Supply.Cart c = find(name, userId);
			if (c == null)
				throw new XDException("No shopping cart named " + name);
			for (int i = 0; i < _supply._cartItems.size(); i++)
				if (item(i)._cartId == c._id && item(i)._groupId == group.getId())
					v.addElement(item(i));
		}
		return v;
	}

	Vector suppliers(Supply.CartItem item)
	{
		Vector v = (Vector) _supply._suppliers.get(Integer.valueOf(item._rowId));
		return v == null ? new Vector() : v;
	}

	/** The class the group's supplier pointer points to. */
	String supplierClass(ShoppingCartGroup group) throws XDException
	{
		Catalog.Prop p = _catalog.prop(_catalog.cls(group.getCatelogClass()), group.getPointerName());
		if (p == null)
			throw new XDException("Cart group " + group.getTypeName() + " has no supplier");
		return p._target;
	}

	/** The catalog columns of the group's cart view, then quantity and supplier. */
	String[] cartColumns(ShoppingCartGroup group)
	{
		String[] catalogCols = (String[]) _supply._cartColumns.get(Integer.valueOf(group.getId()));
		String[] cols = new String[catalogCols.length + 2];
		System.arraycopy(catalogCols, 0, cols, 0, catalogCols.length);
		cols[cols.length - 2] = QTY;
		cols[cols.length - 1] = SUPPLIER;
		return cols;
	}

	Vector cartRow(Supply.CartItem item, String[] cols)
	{
		Catalog.Row r = _catalog.row(item._rowId);
		Vector row = new Vector();
		for (int c = 0; c < cols.length; c++)
			row.addElement(cols[c] == SUPPLIER ? (item._supplierId == 0 ? null : String.valueOf(item._supplierId))
					: item._values.containsKey(cols[c]) ? item._values.get(cols[c]) : r._values.get(cols[c]));
		row.addElement(String.valueOf(item._id));
		return row;
	}

	/** The result columns: one per column name (its alias), then OBJ_ID. */
	static Vector columns(String[] cols)
	{
		Vector v = new Vector();
		for (int i = 0; i < cols.length; i++)
			v.addElement(new ColumnInfo(cols[i]));
		v.addElement(new ColumnInfo("OBJ_ID"));
		return v;
	}

	/** A view of the class with one result field per column. */
	ViewInfo view(String table, String viewName, String[] cols)
	{
		Catalog.Cls cls = _catalog.cls(table);
		LinkField root = new LinkField(3);
		root.addProperty("NAME", viewName);
		root.addProperty("BASE_TABLE", table);
		root.addProperty("OWNER_TABLE", table);
		for (int i = 0; i < cols.length; i++)
		{
			Catalog.Prop p = _catalog.prop(cls, cols[i]);
			Field f = p != null ? _catalog.field(p, 3) : new Field(3);
			if (p == null)
			{
				f.addProperty("DB_NAME", cols[i]);
				f.addProperty("COLUMN_ALIAS", cols[i]);
				f.addProperty("OWNER_TABLE", "S_SCI_CLASS");
				f.addProperty("LABEL", cols[i] == QTY ? "Quantity" : "Supplier");
				f.addProperty("TYPE", cols[i] == QTY ? "i" : "g");
			}
			f.addProperty("DISPLAY_ORDER", String.valueOf(i + 1));
			root.addChild(f);
		}
		Vector columns = columns(cols);
		columns.removeElementAt(cols.length);
		return new ViewInfo(viewName, root, columns);
	}

	static boolean isA(Catalog.Cls cls, Catalog.Cls ancestor)
	{
		for (; cls != null; cls = cls._parent)
			if (cls == ancestor)
				return true;
		return false;
	}

	static void fail(EditData ed, int row, String message)
	{
		ed.setStatus(row, 4);
		ed.setErrorInfo(row, new ErrorInfo(new XDException(message), null));
	}

	void result(EditData ed, int row, Supply.CartItem item, String[] cols, int status)
	{
		Vector values = cartRow(item, cols);
		for (int c = 0; c < cols.length; c++)
			ed.setValue(row, cols[c], (String) values.elementAt(c));
		ed.setObjectId(row, String.valueOf(item._id));
		ed.setStatus(row, status);
	}
}
