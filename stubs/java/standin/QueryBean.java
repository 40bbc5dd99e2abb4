package standin;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import com.i2.explore.jaguar.common.dbdata.BasicColumnInfo;
import com.i2.explore.jaguar.common.dbdata.Field;
import com.i2.explore.jaguar.common.dbdata.FormOptions;
import com.i2.explore.jaguar.common.dbdata.LinkField;
import com.i2.explore.jaguar.common.dbdata.QueryOptions;
import com.i2.explore.jaguar.common.dbdata.QueryResult;
import com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo;
import com.i2.explore.util.ValuePair;
import com.i2.explore.xdapi.XDException;

/**
 * Stand-in for the catalog server's query service bean, not part of the product: field trees of
 * the views of a class, and queries over the stand-in catalog's rows by the search values of a
 * field tree, with their results kept per session and query id for paging.
 */
public class QueryBean
{
	Model _model = Model.get();
	Catalog _catalog = _model._catalog;

	public LinkField getQueryFieldTree(EJBSessionInfo s, String table, String ownerTable, String viewName, FormOptions fo) throws XDException
	{
		return viewTree(s, table, ownerTable, viewName, 2);
	}

	public LinkField getEditFieldTree(EJBSessionInfo s, String table, String view, FormOptions fo) throws XDException
	{
		return viewTree(s, table, table, view, 3);
	}

	/** A stored view the session's user may see, else the class's DEFAULT view; null if neither. */
	LinkField viewTree(EJBSessionInfo s, String table, String owner, String viewName, int fieldType) throws XDException
	{
		_model.session(s);
		Catalog.Cls c = _catalog.clsOrFail(table);
		Catalog.View v = _catalog.view(owner == null ? table : owner, viewName);
		if (v != null && MMEditBean.visible(_model, s, v))
			return (LinkField) v._tree.deepClone();
		return "DEFAULT".equals(viewName) ? _catalog.defaultTree(c, viewName, fieldType, true) : null;
	}

	public LinkField getPropPreferredFieldTree(EJBSessionInfo s, String table, FormOptions fo) throws XDException
	{
		_model.session(s);
		return _catalog.defaultTree(_catalog.clsOrFail(table), "DETAIL", 3, fo._mergeBaseClassProps);
	}

	/** The property tree of the object's bottom class. */
	public LinkField getPropPreferredFieldTree(EJBSessionInfo s, String table, String objId, FormOptions fo) throws XDException
	{
		_model.session(s);
		return _catalog.defaultTree(rowOrFail(table, objId)._cls, "DETAIL", 3, fo._mergeBaseClassProps);
	}

	Catalog.Row rowOrFail(String table, String objId) throws XDException
	{
		Catalog.Row r = objId == null ? null : _catalog.row(Integer.parseInt(objId));
		if (r == null || table != null && !r._cls.isBelow(_catalog.clsOrFail(table)))
			throw new XDException("No object " + objId + (table == null ? "" : " in class " + table));
		return r;
	}

	public String getBottomTable(EJBSessionInfo s, String table, ValuePair rowId) throws XDException
	{
		_model.session(s);
		return rowOrFail(table, rowId.getValue())._cls._name;
	}

	/** The distinct bottom classes of the matching rows, one page of their names. */
	public Vector getBottomSearchTables(EJBSessionInfo s, String baseTable, LinkField baseField, int startIndex, int pagesize, QueryOptions options)
			throws XDException
	{
		Vector rows = query(s, baseTable, baseField);
		Vector names = new Vector();
		for (int i = 0; i < rows.size(); i++)
		{
			String name = ((Catalog.Row) rows.elementAt(i))._cls._name;
			if (!names.contains(name))
				names.addElement(name);
		}
		return new Vector(names.subList(Math.min(startIndex, names.size()), Math.min(startIndex + pagesize, names.size())));
	}

	public QueryResult executeQuery(EJBSessionInfo s, String baseTable, LinkField baseField, int startRow, int pageSize, int queryID) throws XDException
	{
		return executeQuery(s, baseTable, baseField, startRow, pageSize, null, queryID);
	}

	/** Runs the query, keeps its rows under the session and query id, and returns the first page. */
	public QueryResult executeQuery(EJBSessionInfo s, String baseTable, LinkField baseField, int startRow, int pageSize, QueryOptions options, int queryID)
			throws XDException
	{
		return keep(s, queryID, baseField, query(s, baseTable, baseField), startRow, pageSize);
	}

	public QueryResult executeUnionQuery(EJBSessionInfo s, String baseTable, LinkField baseField, Vector otherBaseFields, int startRow, int pageSize,
			QueryOptions options, int queryID, boolean allowDuplicates) throws XDException
	{
		return keep(s, queryID, baseField, union(s, baseTable, baseField, otherBaseFields, allowDuplicates), startRow, pageSize);
	}

	QueryResult keep(EJBSessionInfo s, int queryID, LinkField field, Vector rows, int start, int size)
	{
		_catalog._results.put(s.getSessionId() + "/" + queryID, new Object[] { field, rows });
		return page(field, rows, start, size);
	}

	public QueryResult fetchPage(EJBSessionInfo s, String table, int startRow, int pageSize, int queryId) throws XDException
	{
		return fetchPage(s, table, startRow, pageSize, null, queryId);
	}

	/** A page of the rows kept for the query id. */
	public QueryResult fetchPage(EJBSessionInfo s, String table, int startRow, int pageSize, QueryOptions options, int queryId) throws XDException
	{
		_model.session(s);
		Object[] kept = (Object[]) _catalog._results.get(s.getSessionId() + "/" + queryId);
		if (kept == null)
			throw new XDException("No query with id " + queryId);
		return page((LinkField) kept[0], (Vector) kept[1], startRow, pageSize);
	}

	public QueryResult fetchPage(EJBSessionInfo s, String table, String sql, int startRow, int pageSize, LinkField baseField) throws XDException
	{
		return page(baseField, query(s, table, baseField), startRow, pageSize);
	}

	public QueryResult fetchPage(EJBSessionInfo s, String table, String sql, int startRow, int pageSize, QueryOptions options, LinkField baseField)
			throws XDException
	{
		return fetchPage(s, table, sql, startRow, pageSize, baseField);
	}

	public void removeQueryId(EJBSessionInfo s, int queryId) throws XDException
	{
		_model.session(s);
		_catalog._results.remove(s.getSessionId() + "/" + queryId);
	}

	public int getCount(EJBSessionInfo s, String table, LinkField baseField) throws XDException
	{
		return query(s, table, baseField).size();
	}

	public int getCount(EJBSessionInfo s, String table, LinkField baseField, QueryOptions options) throws XDException
	{
		return getCount(s, table, baseField);
	}

	public int getUnionCount(EJBSessionInfo s, String table, LinkField baseField, Vector otherBaseFields, QueryOptions options, boolean allowDuplicates)
			throws XDException
	{
		return union(s, table, baseField, otherBaseFields, allowDuplicates).size();
	}

	/** The rows with the given ids, in that order. */
	public QueryResult getIndividualRows(EJBSessionInfo s, String table, LinkField baseField, Vector rowIds, QueryOptions options) throws XDException
	{
		_model.session(s);
		Vector rows = new Vector();
		for (int i = 0; i < rowIds.size(); i++)
			rows.addElement(rowOrFail(table, rowIds.elementAt(i).toString()));
		return page(baseField, rows, 0, rows.size());
	}

	/** The rows of the base field's matches and of each other field's, sorted by the base field; duplicates dropped unless allowed. */
	Vector union(EJBSessionInfo s, String table, LinkField baseField, Vector others, boolean allowDuplicates) throws XDException
	{
		Vector rows = new Vector(match(s, table, baseField));
		for (int i = 0; i < others.size(); i++)
		{
			Vector more = match(s, table, (LinkField) others.elementAt(i));
			for (int k = 0; k < more.size(); k++)
				if (allowDuplicates || !rows.contains(more.elementAt(k)))
					rows.addElement(more.elementAt(k));
		}
		sort(rows, baseField);
		return rows;
	}

	Vector query(EJBSessionInfo s, String table, LinkField field) throws XDException
	{
		Vector rows = match(s, table, field);
		sort(rows, field);
		return rows;
	}

	/** The rows of the field's base class (else table) and below it that match every search value of the tree. */
	Vector match(EJBSessionInfo s, String table, LinkField field) throws XDException
	{
		_model.session(s);
		String base = field.getProperty("BASE_TABLE");
		Vector rows = _catalog.rows(_catalog.clsOrFail(base == null ? table : base));
		Vector v = new Vector();
		for (int i = 0; i < rows.size(); i++)
			if (matches((Catalog.Row) rows.elementAt(i), field))
				v.addElement(rows.elementAt(i));
		return v;
	}

	boolean matches(Catalog.Row r, LinkField tree) throws XDException
	{
		Vector fields = columns(tree);
		for (int i = 0; i < fields.size(); i++)
		{
			Field f = (Field) fields.elementAt(i);
			String search = f.getProperty("VALUE");
			if (search != null && search.length() > 0 && !Search.matches(value(r, f), search, f.getProperty("TYPE")))
				return false;
		}
		return true;
	}

	/** The fields of a tree that give result columns: its properties and the key fields under its pointers, at any depth; related forms are skipped. */
	static Vector columns(LinkField tree)
	{
		Vector v = new Vector();
		for (int i = 0; i < tree.getChildren().size(); i++)
		{
			Field f = (Field) tree.getChildren().elementAt(i);
			if ("Y".equals(f.getProperty("RELATED")))
				continue;
			v.addElement(f);
			if (f instanceof LinkField)
				v.addAll(columns((LinkField) f));
		}
		return v;
	}

	/** The row's value for a field; a key field under a pointer reads the row pointed to. */
	String value(Catalog.Row r, Field f)
	{
		Field pointer = f.getParent();
		if (pointer != null && pointer.getParent() != null)
		{
			String target = value(r, pointer);
			r = target == null ? null : _catalog.row(Integer.parseInt(target));
		}
		return r == null ? null : r.get(f.getProperty("DB_NAME"));
	}

	/** Sorts by the fields with a sort order, lowest order first. */
	void sort(Vector rows, LinkField tree)
	{
		final Vector keys = new Vector();
		Vector fields = columns(tree);
		for (int i = 0; i < fields.size(); i++)
			if (((Field) fields.elementAt(i)).getProperty("SORT_DIR") != null)
				keys.addElement(fields.elementAt(i));
		Collections.sort(keys, new Comparator()
		{
			public int compare(Object a, Object b)
			{
				return Integer.parseInt(((Field) a).getProperty("SORT_ORDER")) - Integer.parseInt(((Field) b).getProperty("SORT_ORDER"));
			}
		});
		Collections.sort(rows, new Comparator()
		{
			public int compare(Object a, Object b)
			{
				for (int i = 0; i < keys.size(); i++)
				{
					Field f = (Field) keys.elementAt(i);
					int c = Search.compare(value((Catalog.Row) a, f), value((Catalog.Row) b, f), f.getProperty("TYPE"));
					if (c != 0)
						return "D".equals(f.getProperty("SORT_DIR")) ? -c : c;
				}
				return 0;
			}
		});
	}

	/** Rows [start, start+size) projected to the tree's columns by alias, with OBJ_ID first. */
	QueryResult page(LinkField tree, Vector rows, int start, int size)
	{
		Vector fields = columns(tree);
		Vector infos = new Vector();
		infos.addElement(new BasicColumnInfo("OBJ_ID"));
		for (int i = 0; i < fields.size(); i++)
		{
			Field f = (Field) fields.elementAt(i);
			BasicColumnInfo ci = new BasicColumnInfo(f.getProperty("DB_NAME"));
			ci.setColumnAlias(f.getProperty("COLUMN_ALIAS"));
			ci.setType(f.getProperty("TYPE") == null ? 'c' : f.getProperty("TYPE").charAt(0));
			infos.addElement(ci);
		}
		Vector page = new Vector();
		for (int i = Math.max(start, 0); i < rows.size() && i < start + size; i++)
		{
			Catalog.Row r = (Catalog.Row) rows.elementAt(i);
			Vector cells = new Vector();
			cells.addElement(String.valueOf(r._id));
			for (int k = 0; k < fields.size(); k++)
				cells.addElement(value(r, (Field) fields.elementAt(k)));
			page.addElement(cells);
		}
		return new QueryResult("SELECT * FROM " + tree.getProperty("BASE_TABLE"), infos, page, start, rows.size());
	}

	/** Search values: "@@" not null, comparisons (>, >=, <, <=), ranges "low..high", and for strings '*' and '?' wildcards (case ignored). */
	static class Search
	{
		static boolean matches(String value, String search, String type)
		{
			if (search.equals("@@"))
				return value != null;
			if (value == null)
				return false;
			int range = search.indexOf("..");
			if (range > 0)
				return compare(value, search.substring(0, range).trim(), type) >= 0 && compare(value, search.substring(range + 2).trim(), type) <= 0;
			String[] ops = { ">=", "<=", ">", "<" };
			for (int i = 0; i < ops.length; i++)
				if (search.startsWith(ops[i]))
				{
					int c = compare(value, search.substring(ops[i].length()).trim(), type);
					return i == 0 ? c >= 0 : i == 1 ? c <= 0 : i == 2 ? c > 0 : c < 0;
				}
			if (isNumber(type))
				return compare(value, search, type) == 0;
			return wildcard(value.toLowerCase(), search.toLowerCase(), 0, 0);
		}

		static boolean isNumber(String type)
		{
			return "i".equals(type) || "f".equals(type) || "g".equals(type);
		}

		static boolean wildcard(String s, String p, int si, int pi)
		{
			if (pi == p.length())
				return si == s.length();
			char c = p.charAt(pi);
			if (c == '*')
				return wildcard(s, p, si, pi + 1) || si < s.length() && wildcard(s, p, si + 1, pi);
			if (c == '\\' && pi + 1 < p.length())
				c = p.charAt(++pi);
			else if (c == '?')
				return si < s.length() && wildcard(s, p, si + 1, pi + 1);
			return si < s.length() && s.charAt(si) == c && wildcard(s, p, si + 1, pi + 1);
		}

		/** Numbers by value, other values as text (canonical dates sort as text); null last. */
		static int compare(String a, String b, String type)
		{
			if (a == null || b == null)
				return a == b ? 0 : a == null ? 1 : -1;
			if (isNumber(type))
				return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
			return a.compareToIgnoreCase(b);
		}
	}
}
