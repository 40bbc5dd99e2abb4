package standin;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import com.i2.explore.jaguar.common.dbdata.ClassSearchOptions;
import com.i2.explore.jaguar.common.dbdata.TableInfo;
import com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo;
import com.i2.explore.xdapi.XDException;

/**
 * Stand-in for the catalog server's class browser bean, not part of the product: the class tree
 * of the stand-in catalog, looked up by DB name, name (label) or id, and paged.
 */
public class ClassBrowserBean
{
	Model _model = Model.get();
	Catalog _catalog = _model._catalog;

	public TableInfo getRootTable(EJBSessionInfo s) throws XDException
	{
		_model.session(s);
		return _catalog.info(_catalog._root, false);
	}

	/** The root with its whole tree; the stand-in has one label per class, whatever the caller's locale. */
	public TableInfo getTableHierarchy(EJBSessionInfo s, String callerLocale) throws XDException
	{
		_model.session(s);
		return _catalog.tree(_catalog._root);
	}

	public int getDescendantTableCount(EJBSessionInfo s, String tablename) throws XDException
	{
		_model.session(s);
		return count(_catalog.clsOrFail(tablename)) - 1;
	}

	static int count(Catalog.Cls c)
	{
		int n = 1;
		for (int i = 0; i < c._children.size(); i++)
			n += count((Catalog.Cls) c._children.elementAt(i));
		return n;
	}

	/** The class with its children [beginIndex, beginIndex + itemCount); a count of 0 gives all from beginIndex. */
	public TableInfo getTableChildren(EJBSessionInfo s, String tablename, int beginIndex, int itemCount) throws XDException
	{
		_model.session(s);
		Catalog.Cls c = _catalog.clsOrFail(tablename);
		TableInfo t = _catalog.info(c, true);
		for (int i = beginIndex; i < c._children.size() && (itemCount <= 0 || i < beginIndex + itemCount); i++)
			t.addChild(_catalog.info((Catalog.Cls) c._children.elementAt(i), false));
		return t;
	}

	public TableInfo getTableParents(EJBSessionInfo s, String tableName) throws XDException
	{
		_model.session(s);
		Catalog.Cls c = _catalog.cls(tableName);
		return c == null ? null : _catalog.info(c, true);
	}

	public TableInfo getTableParentsByName(EJBSessionInfo s, String tablename) throws XDException
	{
		return byLabel(s, tablename);
	}

	public TableInfo getTableParentsByDisplayLabel(EJBSessionInfo s, String displaylabel) throws XDException
	{
		return byLabel(s, displaylabel);
	}

	/** The class whose name, its label, is the given one, with its parents; null if none. */
	TableInfo byLabel(EJBSessionInfo s, String label) throws XDException
	{
		Vector all = all(s);
		for (int i = 0; i < all.size(); i++)
			if (((Catalog.Cls) all.elementAt(i))._label.equals(label))
				return _catalog.info((Catalog.Cls) all.elementAt(i), true);
		return null;
	}

	Vector all(EJBSessionInfo s) throws XDException
	{
		_model.session(s);
		synchronized (_catalog)
		{
			return new Vector(_catalog._classes.values());
		}
	}

	/** Every class, sorted by label, from startFrom; numToReturn 0 gives all. */
	public Vector getTableList(EJBSessionInfo s, ClassSearchOptions options, int startFrom, int numToReturn) throws XDException
	{
		Vector all = all(s);
		Collections.sort(all, new Comparator()
		{
			public int compare(Object a, Object b)
			{
				return ((Catalog.Cls) a)._label.compareToIgnoreCase(((Catalog.Cls) b)._label);
			}
		});
		Vector v = new Vector();
		for (int i = startFrom; i < all.size() && (numToReturn <= 0 || i < startFrom + numToReturn); i++)
			v.addElement(_catalog.info((Catalog.Cls) all.elementAt(i), true));
		return v;
	}

	public TableInfo getTableById(EJBSessionInfo s, int tableid) throws XDException
	{
		_model.session(s);
		Catalog.Cls c = _catalog.cls(tableid);
		if (c == null)
			throw new XDException("No class with id " + tableid);
		return _catalog.info(c, true);
	}
}
