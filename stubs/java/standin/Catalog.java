package standin;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import com.i2.explore.jaguar.common.dbdata.Field;
import com.i2.explore.jaguar.common.dbdata.LinkField;
import com.i2.explore.jaguar.common.dbdata.TableInfo;
import com.i2.explore.xdapi.XDException;

/**
 * Stand-in for the catalog server's metamodel and item tables, not part of the product: the class
 * tree with each class's properties, the rows of every class by object id, and the views (field
 * trees) stored for a class. Values are Strings; dates canonical, pointers the target row's id.
 */
public class Catalog
{
	Model _model;
	Cls _root;
	Hashtable _classes = new Hashtable();
	Hashtable _rows = new Hashtable();
	Vector _rowOrder = new Vector();
	private int _lastId = 10000;
	/** Stored views by "owner class|name" (View); query results by "session id/query id" ({ LinkField, Vector of Row }). */
	Hashtable _views = new Hashtable();
	Hashtable _results = new Hashtable();
	/** Saved search patterns ({ PatternHeaderInfo, PatternInfo }). */
	Vector _patterns = new Vector();

	/** A class: id, DB name, label, its place in the tree and its own properties. */
	static class Cls
	{
		int _id;
		String _name;
		String _label;
		Cls _parent;
		Vector _children = new Vector();
		Vector _props = new Vector();

		/** The inherited properties, the root's first, then the class's own. */
		Vector allProps()
		{
			Vector v = _parent == null ? new Vector() : _parent.allProps();
			v.addAll(_props);
			return v;
		}

		boolean isBelow(Cls ancestor)
		{
			for (Cls c = this; c != null; c = c._parent)
				if (c == ancestor)
					return true;
			return false;
		}
	}

	/** A property (column) of a class; a pointer names the class it points to and the key columns shown under it. */
	static class Prop
	{
		int _id;
		String _name;
		String _label;
		String _type;
		Cls _owner;
		String _target;
		String[] _keys = { };
		Properties _attrs = new Properties();
	}

	/** A row: its object id, bottom class and values by column. */
	static class Row
	{
		int _id;
		Cls _cls;
		Hashtable _values = new Hashtable();

		String get(String column)
		{
			return (String) _values.get(column);
		}
	}

	/** A stored view of a class: a saved field tree, its owner, and the users and groups it is published to. */
	static class View
	{
		int _id;
		LinkField _tree;
		int _ownerId;
		Vector _users = new Vector();
		Vector _groups = new Vector();
		boolean _preferred;
		boolean _propertyPreferred;
	}

	Catalog(Model m)
	{
		_model = m;
	}

	/** Ids of classes, properties and rows start above those of users, groups and organizer objects. */
	synchronized int nextId()
	{
		return ++_lastId;
	}

	synchronized Cls cls(String dbName)
	{
		for (Enumeration e = _classes.elements(); e.hasMoreElements();)
		{
			Cls c = (Cls) e.nextElement();
			if (c._name.equals(dbName))
				return c;
		}
		return null;
	}

	synchronized Cls cls(int id)
	{
		return (Cls) _classes.get(Integer.valueOf(id));
	}

	Cls clsOrFail(String dbName) throws XDException
	{
		Cls c = cls(dbName);
		if (c == null)
			throw new XDException("Unknown class " + dbName);
		return c;
	}

	synchronized Row row(int id)
	{
		return (Row) _rows.get(Integer.valueOf(id));
	}

	/** The rows whose bottom class is cls or below it, in insertion order. */
	synchronized Vector rows(Cls cls)
	{
		Vector v = new Vector();
		for (int i = 0; i < _rowOrder.size(); i++)
		{
			Row r = (Row) _rowOrder.elementAt(i);
			if (r._cls.isBelow(cls))
				v.addElement(r);
		}
		return v;
	}

	/** The property of cls or of an ancestor with that column name, or null. */
	Prop prop(Cls cls, String column)
	{
		Vector all = cls.allProps();
		for (int i = 0; i < all.size(); i++)
			if (((Prop) all.elementAt(i))._name.equals(column))
				return (Prop) all.elementAt(i);
		return null;
	}

	synchronized Prop prop(int id)
	{
		for (Enumeration e = _classes.elements(); e.hasMoreElements();)
		{
			Vector props = ((Cls) e.nextElement())._props;
			for (int i = 0; i < props.size(); i++)
				if (((Prop) props.elementAt(i))._id == id)
					return (Prop) props.elementAt(i);
		}
		return null;
	}

	synchronized Cls addClass(String parentDbName, String dbName, String label)
	{
		Cls c = new Cls();
		c._id = nextId();
		c._name = dbName;
		c._label = label;
		c._parent = parentDbName == null ? null : cls(parentDbName);
		if (c._parent != null)
			c._parent._children.addElement(c);
		else if (_root == null)
			_root = c;
		_classes.put(Integer.valueOf(c._id), c);
		return c;
	}

	synchronized Prop addProp(String clsDbName, String column, String label, String type)
	{
		Prop p = new Prop();
		p._id = nextId();
		p._name = column;
		p._label = label;
		p._type = type;
		p._owner = cls(clsDbName);
		p._owner._props.addElement(p);
		return p;
	}

	Prop addPointer(String clsDbName, String column, String label, String targetDbName, String[] keys)
	{
		Prop p = addProp(clsDbName, column, label, "g");
		p._target = targetDbName;
		p._keys = keys;
		return p;
	}

	Row addRow(String clsDbName, String[] columnValuePairs)
	{
		return addRow(clsDbName, nextId(), columnValuePairs);
	}

	/** Adds a row with the given id; root audit columns not given are filled. */
	synchronized Row addRow(String clsDbName, int id, String[] columnValuePairs)
	{
		Row r = new Row();
		r._id = id;
		r._cls = cls(clsDbName);
		String now = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss").format(new Date());
		r._values.put("S_ROT_STATUS", "ACTIVE");
		r._values.put("S_ROT_TIME_STAMP", now);
		r._values.put("S_ROT_CREATE_DATE", now);
		r._values.put("S_ROT_NOTE_COUNT", "0");
		r._values.put("S_ROT_ATT_COUNT", "0");
		for (int i = 0; i + 1 < columnValuePairs.length; i += 2)
			if (columnValuePairs[i + 1] != null)
				r._values.put(columnValuePairs[i], columnValuePairs[i + 1]);
		_rows.put(Integer.valueOf(id), r);
		_rowOrder.addElement(r);
		return r;
	}

	synchronized void removeRow(int id)
	{
		_rowOrder.removeElement(_rows.remove(Integer.valueOf(id)));
	}

	/** The class as a TableInfo; withParents links it to copies of its ancestors. */
	TableInfo info(Cls c, boolean withParents)
	{
		TableInfo t = new TableInfo(c._id, c._name, c._label);
		if (withParents && c._parent != null)
			info(c._parent, true).addChild(t);
		return t;
	}

	/** The class as a TableInfo with its whole subtree. */
	TableInfo tree(Cls c)
	{
		TableInfo t = info(c, false);
		for (int i = 0; i < c._children.size(); i++)
			t.addChild(tree((Cls) c._children.elementAt(i)));
		return t;
	}

	/**
	 * The field of a property: type 2 for a search form, 3 otherwise. A pointer is a LinkField
	 * holding the key columns of the class it points to.
	 */
	Field field(Prop p, int fieldType)
	{
		Field f;
		if (p._type.equals("g"))
		{
			LinkField l = new LinkField(fieldType);
			Cls target = cls(p._target);
			for (int i = 0; i < p._keys.length; i++)
			{
				Field k = field(prop(target, p._keys[i]), fieldType);
				k.addProperty("UNDER_POINTER", "Y");
				k.addProperty("COLUMN_ALIAS", p._name + "." + p._keys[i]);
				l.addChild(k);
			}
			f = l;
			f.addProperty("BASE_TABLE", p._target);
		}
		else
			f = new Field(fieldType);
		for (Enumeration e = p._attrs.propertyNames(); e.hasMoreElements();)
		{
			String k = (String) e.nextElement();
			f.addProperty(k, p._attrs.getProperty(k));
		}
		f.addProperty("PROP_ID", String.valueOf(p._id));
		f.addProperty("DB_NAME", p._name);
		f.addProperty("COLUMN_ALIAS", p._name);
		f.addProperty("LABEL", p._label);
		f.addProperty("TYPE", p._type);
		f.addProperty("OWNER_TABLE", p._owner._name);
		return f;
	}

	/**
	 * The default field tree of a class: the properties of the class and its ancestors, in order;
	 * those of the root class only for the root itself or withRoot.
	 */
	LinkField defaultTree(Cls c, String viewName, int fieldType, boolean withRoot)
	{
		LinkField root = new LinkField(fieldType);
		root.addProperty("NAME", viewName);
		root.addProperty("LABEL", c._label);
		root.addProperty("BASE_TABLE", c._name);
		root.addProperty("OWNER_TABLE", c._name);
		root.addProperty("CONFIG_ID", String.valueOf(c._id));
		Vector props = c.allProps();
		for (int i = 0; i < props.size(); i++)
		{
			Prop p = (Prop) props.elementAt(i);
			if (p._owner != _root || withRoot || c == _root)
			{
				Field f = field(p, fieldType);
				f.addProperty("DISPLAY_ORDER", String.valueOf(root.getChildren().size() + 1));
				root.addChild(f);
			}
		}
		return root;
	}

	synchronized View view(String owner, String name)
	{
		return (View) _views.get(owner + "|" + name);
	}
}
