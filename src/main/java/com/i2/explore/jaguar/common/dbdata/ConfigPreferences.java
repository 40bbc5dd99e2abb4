/*
 * Collects, through its add and enable calls, the related configuration object ids, the user names
 * and the group names, plus the two preferred flags. Each add appends to its list, duplicates
 * included, and both flags start false.
 */
package com.i2.explore.jaguar.common.dbdata;

import java.io.Serializable;
import java.util.Vector;

/**
 * Whom a form configuration is published to or revoked from, and whether it becomes preferred.
 */
public class ConfigPreferences implements Serializable
{
	public void addRelatedConfigObjId(String objId)
	{
		_relatedConfigObjIds.addElement(objId);
	}

	public void addUserName(String userName)
	{
		_userNames.addElement(userName);
	}

	public void addGroupName(String groupName)
	{
		_groupNames.addElement(groupName);
	}

	public void enablePreferred(boolean preferred)
	{
		_preferred = preferred;
	}

	public void enablePropertyPreferred(boolean propertyPreferred)
	{
		_propertyPreferred = propertyPreferred;
	}

	/**
	 * The getters hand out the object's own Vectors, so a caller's changes to them alter these
	 * preferences.
	 */
	public Vector getRelatedConfigObjIds() { return _relatedConfigObjIds; }
	public Vector getUserNames()           { return _userNames; }
	public Vector getGroupNames()          { return _groupNames; }
	public boolean isPreferred()           { return _preferred; }
	public boolean isPropertyPreferred()   { return _propertyPreferred; }

	private Vector _relatedConfigObjIds = new Vector();
	private Vector _userNames = new Vector();
	private Vector _groupNames = new Vector();
	private boolean _preferred = false;
	private boolean _propertyPreferred = false;
}
