package com.i2.explore.jaguar.common.dbdata;

import java.io.Serializable;
import java.util.Vector;

/**
 * One page of a query's result: the SQL that made it, its columns (BasicColumnInfo) and its rows
 * (each a Vector of cell values in column order).
 */
public class QueryResult implements Serializable
{
	/**
	 * @param startRow index of the page's first row in the whole result
	 * @param rowCount number of rows of the whole result
	 */
	public QueryResult(String sql, Vector columnInfos, Vector rows, int startRow, int rowCount)
	{
		_sql = sql;
		_columnInfos = columnInfos;
		_rows = rows;
		_startRow = startRow;
		_rowCount = rowCount;
	}

	public String getSql()
	{
		return _sql;
	}

	public Vector getColumnInfos()
	{
		return _columnInfos;
	}

	public int getStartRow()
	{
		return _startRow;
	}

	public int getRowCount()
	{
		return _rowCount;
	}

	/**
	 * The number of rows in this page.
	 */
	public int rowsize()
	{
		return _rows.size();
	}

	public Object getResult(int row, int col)
	{
		return ((Vector)_rows.elementAt(row)).elementAt(col);
	}

	/**
	 * @return the index of the column with that alias, or -1
	 */
	public int getColumnIndex(String columnAlias)
	{
		for (int i = 0; i < _columnInfos.size(); i++)
			if (columnAlias.equals(((BasicColumnInfo)_columnInfos.elementAt(i)).getColumnAlias()))
				return i;
		return -1;
	}

	/**
	 * The cell of the column with that alias as a string; null if the cell is null or no column
	 * has the alias.
	 */
	public String getValue(String columnAlias, int row)
	{
		int col = getColumnIndex(columnAlias);
		Object value = col < 0 ? null : getResult(row, col);
		return value == null ? null : value.toString();
	}

	private String _sql;
	private Vector _columnInfos;
	private Vector _rows;
	private int _startRow;
	private int _rowCount;
}
