package com.i2.explore.jaguar.common.dbdata;

import java.io.Serializable;

/**
 * Wrapper class for the definition of a script.
 */
public class ScriptInfo implements Serializable
{
	/**
	 * default constructor.
	 */
	public ScriptInfo()
	{
	}

	/**
	 * constructor with id.
	 * @param id an integer id.
	 */
	public ScriptInfo(int id)
	{
		// The id can only be set here. There is no setter, so an object built with the default
		// constructor keeps id 0.
		_id = id;
	}
	/**
	 * get the script id.
	 */
	public int getId()
	{
		return _id;
	}

	/**
	 * sets the script name.
	 * @param name the script name.
	 */
	public void setScriptName(String name)
	{
		// The name starts as null until this setter is called.
		_scriptName = name;
	}

	/**
	 * gets the script name.
	 * @return the script name.
	 */
	public String getScriptName()
	{
		return _scriptName;
	}

	/**
	 * gets the script  text.
	 * @return the script text.
	 */
	public String getScriptText()
	{
		// This returns a new String built from the buffer, so later appends do not change strings
		// already returned. It is empty, never null, when nothing has been appended.
		return _scriptText.toString();
	}

	/**
	 * appends the supplied text to the script text.
	 * @param txt the text to add.
	 */
	public void appendScriptText(String txt)
	{
		// Text accumulates across calls in call order and cannot be reset or replaced, so a script
		// has to be built in pieces.
		_scriptText.append(txt);
	}

	/**
	 * sets the script type.
	 * @param type the type of the script.
	 */
	public void setScriptType(String type)
	{
		_scriptType = type;
	}

	/**
	 *  gets the script type.
	 * @return the script type.
	 */
	public String getScriptType()
	{
		return _scriptType;
	}

	/**
	 * sets where the script is defined.
	 * @param useLocation where the script is defined.
	 */
	public void setUseLocation(String useLocation)
	{
		// Stored in _definedFor. The accessors call the same value the use location.
		_definedFor = useLocation;
	}
	/**
	 * gets where the script is defined.
	 * @return the where the script is defined.
	 */
	public String getUseLocation()
	{
		return _definedFor;
	}

	/**
	 * gets the status of the script.
	 */
	public int getStatus()
	{
		return _status;
	}
	/**
	 * sets the status of the script.
     */
	public void setStatus(int status)
	{
		_status = status;
	}

	/**
	 * the status of the script.
	 */
	private int _status = 0;
	/**
	 * the script text.
	 */
	private StringBuffer _scriptText = new StringBuffer();

	/**
	 * the type of the script.
	 */
	private String _scriptType = null;

	/**
	 * the script name.
	 */
	private String _scriptName = null;
	/**
	 * the script id.
	 */
	private int _id = 0;
	/**
	 * the where the script is defined for.
	 */
	private String _definedFor = null;
}
