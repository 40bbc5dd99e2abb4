package standin;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import com.i2.explore.jaguar.common.dbdata.ColumnInfo;
import com.i2.explore.jaguar.common.dbdata.Field;
import com.i2.explore.jaguar.common.dbdata.LinkField;
import com.i2.explore.jaguar.common.dbdata.QueryOptions;
import com.i2.explore.jaguar.common.dbdata.QueryResult;
import com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo;
import com.i2.explore.jaguar.common.ejbintf.EvvQueryInfo;
import com.i2.explore.xdapi.XDException;

/**
 * Stand-in for the catalog server's query service bean, not part of the product: the valid values
 * of properties (enumerated, range and pattern) from the stand-in model.
 */
public class QueryValuesPart
{
	static final String INTERNAL_NAME = "S_EVV_INTERNAL_NAME";

	Model _model = Model.get();
	Supply _supply = _model._supply;

	/**
	 * The column's enumerated valid values in the query's locale group, filtered by value and description (* and %
	 * match any text), sorted by value or description, one page of them; columns value, description, internal name.
	 */
	public QueryResult getEnumValidValues(EJBSessionInfo s, EvvQueryInfo q) throws XDException
	{
		_model.session(s);
		Vector rows = new Vector();
		Vector evvs = evvs(q._columnName);
		for (int i = 0; i < evvs.size(); i++)
		{
			Vector row = row((Supply.Evv) evvs.elementAt(i), q._localeGroupId);
			if (matches(q._valueFilterString, (String) row.elementAt(0)) && matches(q._descFilterString, (String) row.elementAt(1)))
				rows.addElement(row);
		}
		final int col = q._valueSortDir != null ? 0 : 1;
		final String dir = q._valueSortDir != null ? q._valueSortDir : q._descSortDir;
		if (dir != null)
			Collections.sort(rows, new Comparator()
			{
				public int compare(Object a, Object b)
				{
					int c = ((String) ((Vector) a).elementAt(col)).compareTo((String) ((Vector) b).elementAt(col));
					return dir.equals("D") ? -c : c;
				}
			});
		Vector page = new Vector();
		for (int i = q._startRow; i < rows.size() && page.size() < q._batchSize; i++)
			page.addElement(withId(i, (Vector) rows.elementAt(i)));
		keep(s, q, rows);
		return new QueryResult("EVV " + q._columnName, columns(q), page, q._startRow, rows.size());
	}

	/** The enumerated valid value of the column whose internal name is the query's, case ignored; none or one row. */
	public QueryResult getEnumValidValuesByInternalName(EJBSessionInfo s, EvvQueryInfo q) throws XDException
	{
		_model.session(s);
		Vector rows = new Vector();
		Vector evvs = evvs(q._columnName);
		for (int i = 0; i < evvs.size() && rows.isEmpty(); i++)
		{
			Supply.Evv e = (Supply.Evv) evvs.elementAt(i);
			if (e._internalName.equalsIgnoreCase(q._internalName))
				rows.addElement(withId(i, row(e, q._localeGroupId)));
		}
		return new QueryResult("EVV " + q._columnName, columns(q), rows, 0, rows.size());
	}

	/** The number of the column's enumerated valid values whose value matches the search field's value. */
	public int getEnumValidValueCount(EJBSessionInfo s, String baseTable, String columnName, String columnOwnerTable, Field searchField,
			QueryOptions options) throws XDException
	{
		_model.session(s);
		Vector evvs = evvs(columnName);
		int n = 0;
		for (int i = 0; i < evvs.size(); i++)
			if (matches(searchField.getProperty("VALUE"), ((Supply.Evv) evvs.elementAt(i))._value))
				n++;
		return n;
	}

	/** One row [min, max] of the column's allowed range, or no row when it has none. */
	public QueryResult getRangeValidValues(EJBSessionInfo s, String baseTable, String columnName, String columnOwnerTable, String columnAlias)
			throws XDException
	{
		_model.session(s);
		String[] range = (String[]) _supply._ranges.get(columnName);
		Vector cols = new Vector();
		cols.addElement(new ColumnInfo("MIN_VALUE"));
		cols.addElement(new ColumnInfo("MAX_VALUE"));
		Vector rows = new Vector();
		if (range != null)
		{
			Vector row = new Vector();
			row.addElement(range[0]);
			row.addElement(range[1]);
			rows.addElement(row);
		}
		return new QueryResult("RANGE " + columnName, cols, rows, 0, rows.size());
	}

	/** One row [min, max] of the column of the field aliased columnAliasMin, over the rows that the base field selects; nulls when none. */
	public QueryResult getQualifiedRangeValidValues(EJBSessionInfo s, String baseTable, LinkField baseField, String columnAliasMin, String columnAliasMax,
			QueryOptions options) throws XDException
	{
		QueryBean q = new QueryBean();
		Vector rows = q.match(s, baseTable, baseField);
		Vector fields = QueryBean.columns(baseField);
		Field f = null;
		for (int i = 0; i < fields.size(); i++)
			if (columnAliasMin.equals(((Field) fields.elementAt(i)).getProperty("COLUMN_ALIAS")))
				f = (Field) fields.elementAt(i);
		if (f == null)
			throw new XDException("No field aliased " + columnAliasMin);
		String min = null, max = null;
		for (int i = 0; i < rows.size(); i++)
		{
			String v = q.value((Catalog.Row) rows.elementAt(i), f);
			if (v != null && (min == null || QueryBean.Search.compare(v, min, f.getProperty("TYPE")) < 0))
				min = v;
			if (v != null && (max == null || QueryBean.Search.compare(v, max, f.getProperty("TYPE")) > 0))
				max = v;
		}
		Vector cols = new Vector();
		cols.addElement(new ColumnInfo(columnAliasMin));
		cols.addElement(new ColumnInfo(columnAliasMax));
		Vector row = new Vector();
		row.addElement(min);
		row.addElement(max);
		Vector rowsOut = new Vector();
		rowsOut.addElement(row);
		return new QueryResult("RANGE " + f.getProperty("DB_NAME"), cols, rowsOut, 0, 1);
	}

	/** The pattern valid values (PatternVVInfo) of a property. */
	public Vector getPatternValidValues(EJBSessionInfo s, int propId) throws XDException
	{
		_model.session(s);
		Vector v = (Vector) _supply._patterns.get(Integer.valueOf(propId));
		return v == null ? new Vector() : v;
	}

	/** Keeps the rows under the query id, as rows of a tree with one field per column, for the query service's fetchPage. */
	void keep(EJBSessionInfo s, EvvQueryInfo q, Vector rows)
	{
		Vector cols = columns(q);
		cols.removeElementAt(0);
		LinkField tree = new LinkField(3);
		tree.addProperty("BASE_TABLE", q._baseTable);
		for (int c = 0; c < cols.size(); c++)
		{
			Field f = new Field(3);
			f.addProperty("DB_NAME", ((ColumnInfo) cols.elementAt(c)).getColumnAlias());
			f.addProperty("COLUMN_ALIAS", ((ColumnInfo) cols.elementAt(c)).getColumnAlias());
			tree.addChild(f);
		}
		Vector kept = new Vector();
		for (int i = 0; i < rows.size(); i++)
		{
			Catalog.Row r = new Catalog.Row();
			r._id = i;
			for (int c = 0; c < cols.size(); c++)
				if (((Vector) rows.elementAt(i)).elementAt(c) != null)
					r._values.put(((ColumnInfo) cols.elementAt(c)).getColumnAlias(), ((Vector) rows.elementAt(i)).elementAt(c));
			kept.addElement(r);
		}
		_model._catalog._results.put(s.getSessionId() + "/" + q._queryId, new Object[] { tree, kept });
	}

	Vector evvs(String columnName) throws XDException
	{
		Vector v = (Vector) _supply._evvs.get(columnName);
		if (v == null)
			throw new XDException("Column " + columnName + " has no enumerated valid values");
		return v;
	}

	/** Value, description and internal name, the first two in the locale group's language when it has them. */
	static Vector row(Supply.Evv e, int localeGroupId)
	{
		String[] texts = (String[]) e._localized.get(Integer.valueOf(localeGroupId));
		Vector row = new Vector();
		row.addElement(texts == null ? e._value : texts[0]);
		row.addElement(texts == null ? e._desc : texts[1]);
		row.addElement(e._internalName);
		return row;
	}

	/** The row with its index in the list as OBJ_ID first, as the query service's pages have it. */
	static Vector withId(int index, Vector row)
	{
		Vector v = new Vector(row);
		v.insertElementAt(String.valueOf(index), 0);
		return v;
	}

	/** OBJ_ID, value, description, internal name. */
	static Vector columns(EvvQueryInfo q)
	{
		Vector cols = new Vector();
		String[] aliases = { "OBJ_ID", q._evvValueAlias, q._evvDescAlias, INTERNAL_NAME };
		for (int i = 0; i < aliases.length; i++)
		{
			ColumnInfo c = new ColumnInfo(aliases[i]);
			c.setType('c');
			cols.addElement(c);
		}
		return cols;
	}

	/** A null filter matches everything; * and % stand for any text. */
	static boolean matches(String filter, String value)
	{
		if (filter == null)
			return true;
		String[] parts = filter.split("[*%]", -1);
		StringBuffer regex = new StringBuffer();
		for (int i = 0; i < parts.length; i++)
			regex.append(i > 0 ? ".*" : "").append(java.util.regex.Pattern.quote(parts[i]));
		return value != null && value.matches(regex.toString());
	}
}
