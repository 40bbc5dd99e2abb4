package com.i2.explore.jaguar.common.dbdata;

import com.i2.explore.jaguar.common.core.StringUtils;

import java.io.Serializable;

/**
 * This class represents an AliasVariable object: a name that is looked up at runtime,
 * with an optional default value, and the result of that lookup.
 */
public class AliasVariableInfo implements Serializable
{
	/**
	 * The alias ID
	 */
	public int _id;

	/**
	 * The alias name
	 */
	public String _name;

	/**
	 * The alias value
	 */
	public String _value;

	/**
	 * The result of looking up the alias name
	 */
	public String _result = null;

	/**
	 * Constructor
	 */
	public AliasVariableInfo()
	{
		// With no name, aliasLookup in AttachmentInfo leaves this alias untouched, and only
		// _result is used.
		this(0, null, null);
	}

	/**
	 * Constructor
	 * @param id The alias ID
	 * @param name The alias name
	 * @param value The alias value
	 */
	public AliasVariableInfo(int id, String name, String value)
	{
		_id = id;
		_name = name;
		_value = value;
	}

	public String toString()
	{
		// The result part appears only once a lookup or setter has filled _result. NEWLINE splits
		// the text over two lines.
		return "{ _id = " + _id + ", _name = " + _name + StringUtils.NEWLINE + "  , _value = " + _value
				+ (_result == null ? "" : ", _result = " + _result) + " }";
	}

}
