package com.i2.explore.jaguar.common.dbdata;

import java.io.Serializable;

/**
 * A result column: name, alias, DB name path, type code and display width.
 */
public class BasicColumnInfo implements EditColumnInfo, Serializable
{
	public BasicColumnInfo()
	{
	}

	public BasicColumnInfo(String columnName)
	{
		_columnName = columnName;
	}

	public String getColumnName()
	{
		return _columnName;
	}

	/**
	 * The alias, or the column name when no alias is set.
	 */
	public String getColumnAlias()
	{
		return _columnAlias != null ? _columnAlias : _columnName;
	}

	public void setColumnAlias(String alias)
	{
		_columnAlias = alias;
	}

	/**
	 * The path of DB names from the base class to the column, or the column name when none is
	 * set.
	 */
	public String getDBNamePath()
	{
		return _dbNamePath != null ? _dbNamePath : _columnName;
	}

	public char getType()
	{
		return _type;
	}

	public void setType(char type)
	{
		_type = type;
	}

	public void setWidth(int width)
	{
		_width = width;
	}

	/**
	 * Copies the base column members of from into this column.
	 */
	public void copy(BasicColumnInfo from)
	{
		_columnName = from._columnName;
		_columnAlias = from._columnAlias;
		_dbNamePath = from._dbNamePath;
		_type = from._type;
		_width = from._width;
	}

	private String _columnName = null;
	private String _columnAlias = null;
	private String _dbNamePath = null;
	private char _type = 'c';
	private int _width = 0;
}
