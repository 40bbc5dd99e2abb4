/*
 * Gathers the parts of a saved query so they can be passed together. Only the organizer name is
 * set at construction. Each other part stays null until its setter is called, and no setter checks
 * or links the parts, so readers must allow for any of the five to be null.
 */
package com.i2.explore.jaguar.common.dbdata;

import java.io.Serializable;

/**
 * A saved query to store: its field tree, pattern, organizer item and operation.
 */
public class UserQueryHolder implements Serializable
{
	public UserQueryHolder(String organizerName)
	{
		_organizerName = organizerName;
	}

	public void setFieldTree(LinkField fieldTree)                   { _fieldTree = fieldTree; }
	public void setPatternHeaderInfo(PatternHeaderInfo headerInfo)  { _patternHeaderInfo = headerInfo; }
	public void setPatternInfo(PatternInfo patternInfo)             { _patternInfo = patternInfo; }
	public void setOrganizerItemInfo(OrganizerItemInfo itemInfo)    { _organizerItemInfo = itemInfo; }
	public void setOperationInfo(OperationInfo operationInfo)       { _operationInfo = operationInfo; }

	public String getOrganizerName()                { return _organizerName; }
	public LinkField getFieldTree()                 { return _fieldTree; }
	public PatternHeaderInfo getPatternHeaderInfo() { return _patternHeaderInfo; }
	public PatternInfo getPatternInfo()             { return _patternInfo; }
	public OrganizerItemInfo getOrganizerItemInfo() { return _organizerItemInfo; }
	public OperationInfo getOperationInfo()         { return _operationInfo; }

	/**
	 * The organizer name is the only value fixed at construction, and it has no setter.
	 */
	private String _organizerName;
	private LinkField _fieldTree = null;
	private PatternHeaderInfo _patternHeaderInfo = null;
	private PatternInfo _patternInfo = null;
	private OrganizerItemInfo _organizerItemInfo = null;
	private OperationInfo _operationInfo = null;
}
