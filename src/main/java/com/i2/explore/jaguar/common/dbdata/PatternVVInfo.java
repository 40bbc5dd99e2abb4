package com.i2.explore.jaguar.common.dbdata;

import java.io.Serializable;

/**
 * A pattern valid value of a property: its type ("I" or "U"), label, value, comment and regular
 * expression.
 */
public class PatternVVInfo implements Serializable
{
	public PatternVVInfo(String type, String label, String value, String comment,
		String regularExpression)
	{
		_type = type;
		_label = label;
		_value = value;
		_comment = comment;
		_regularExpression = regularExpression;
	}

	public String getType()              { return _type; }
	public String getLabel()             { return _label; }
	public String getValue()             { return _value; }
	public String getComment()           { return _comment; }
	public String getRegularExpression() { return _regularExpression; }

	private String _type;
	private String _label;
	private String _value;
	private String _comment;
	private String _regularExpression;
}
