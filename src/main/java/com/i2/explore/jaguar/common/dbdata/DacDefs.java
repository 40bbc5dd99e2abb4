package com.i2.explore.jaguar.common.dbdata;

/**
 * Names of connection modes, commit modes and database vendors.
 */
public final class DacDefs
{
	public static final String DEDICATED = "DEDICATED";
	public static final String SHARED = "SHARED";
	public static final String MANUAL = "MANUAL";
	public static final String DB_VENDOR_DB2 = "db2";
}
