package com.i2.explore.jaguar.common.dbdata;

import com.i2.explore.xdapi.XDException;

import java.io.Serializable;

/**
 * The UserGroupInfo class represents information about a user group.
 */

public class UserGroupInfo implements Serializable
{

	/**
	 * Create a UserGroupInfo object.
	 * @param name the name of this group.
	 * @param id the id of this group.
	 * @param descr a short description.
	 * @param isPreferred true if this group is the user's preferred group.
	 */
	public UserGroupInfo(String name, int id, String descr, boolean isPreferred)
	{
		// Localized labels start null and are set only through setLoczGroupLabel(). Until then,
		// getLoczGroupLabel() returns the name.
		_name = name;
		_id = id;
		_descr = descr;
		_isPreferred = isPreferred;
	}

	/**
	 * Return a string representation of this gorup information.
	 */
	@Override
	public String toString()
	{
		// Example output: "User group: { name=A, id=4, descr=null, pref=true }". Localized labels
		// are not included.
		StringBuffer buffer = new StringBuffer();
		buffer.append("User group: {");
		buffer.append(" name=");
		buffer.append(_name);
		buffer.append(", id=");
		buffer.append(_id);
		buffer.append(", descr=");
		buffer.append(_descr);
		buffer.append(", pref=");
		buffer.append(_isPreferred);
		buffer.append(" }");
		return buffer.toString();
	}

	/**
	 * Sets localized group label
	 *
	 * @param loczGrpLabel localized group label
	 */
	public void setLoczGroupLabel(LocaleText loczGrpLabel)
	{
		_groupLabelText = loczGrpLabel;
	}

	/**
	 * Returns group label in corresponding {@code localeInfo}.
	 *
	 * @param localeInfo {@link LocaleInfo} object
	 * @return group label
	 * @throws XDException when failing to get localized group label
	 */
	public String getLoczGroupLabel(LocaleInfo localeInfo) throws XDException
	{
		// Unlike TableView.getViewLabel(LocaleInfo), the mapping is read before the localized text
		// is checked, so localeInfo must be non-null even when no labels are set.
		LocaleInfo.MetamodelMap metamodelMap = localeInfo.getMetamodelMapping();
		if (metamodelMap == null)
		{
			// All three fallbacks return the plain group name, which may itself be null.
			return getName();
		}
		if (_groupLabelText == null)
		{
			return getName();
		}
		String loczGroupLabeld = metamodelMap.getUserGroupLabel(_groupLabelText);
		if (loczGroupLabeld == null)
		{
			return getName();
		}
		else
		{
			return loczGroupLabeld;
		}
	}
	/**
	 * Get the name of the group.
	 * @return the name of the group.
	 */
	public String getName()
	{
		return _name;
	}

	/**
	 * Set the name of the group.
	 * @param name the name of the group.
	 */
	public void setName(String name)
	{
		_name = name;
	}

	/**
	 * Get the id of the group.
	 * @return the id of the group.
	 */
	public int getGroupId()
	{
		return _id;
	}

	/**
	 * Set the id of this group.
	 * @param id the id of this group.
	 */
	public void setGroupId(int id)
	{
		_id = id;
	}

	/**
	 * Get a short description of the group.
	 * @return a short description of the group.
	 */
	public String getDescr()
	{
		return _descr;
	}


	/**
	 * Set a short description of the group.
	 * @param descr a short description of the group.
	 */
	public void setDescr(String descr)
	{
		_descr = descr;
	}

	/**
	 * Indicates if this is a preferred group.
	 * @return true if this is a preferred group.
	 */
	public boolean isPreferred()
	{
		return _isPreferred;
	}

	/**
	 * Set if this is a preferred group.
	 * @param isPref true if this is a preferred group.
     */
	public void setIsPreferred(boolean isPref)
	{
		_isPreferred = isPref;
	}

	/**
	 * True if this is the preferred group.
	 */
	private boolean _isPreferred = false;

	/**
	 * Group name.
	 */
	private String _name;

	/**
	 * Group id.
	 */
	private int _id;

	/**
	 * Group description.
	 */
	private String _descr;

	/**
	 * Group localized labels
	 */
	private LocaleText _groupLabelText;

}
