/*
 * Serializable holder of login data: a database version table, and user info tables stored per
 * database label in a Hashtable.
 */
package com.i2.explore.jaguar.common.dbdata;

import java.io.Serializable;
import java.util.Hashtable;

public class LoginCache implements Serializable
{
	public Hashtable getDBVersionTable()
	{
		return _dbVersionTable;
	}

	/**
	 * Returns null for a label that was never set.
	 */
	public Hashtable getUserInfoTable(String dbLabel)
	{
		return (Hashtable)_globalUserInfoTable.get( dbLabel );
	}

	public void setUserInfoTable( String dbLabel, Hashtable userInfoTable )
	{
		_globalUserInfoTable.put(dbLabel, userInfoTable);
	}

	private Hashtable _dbVersionTable = new Hashtable();

	private Hashtable _globalUserInfoTable = new Hashtable();

}
