package com.i2.explore.jaguar.common.dbdata;

/**
 * What EditData needs of a column: the keys it finds the column by.
 */
public interface EditColumnInfo
{
	String getDBNamePath();

	String getColumnAlias();
}
