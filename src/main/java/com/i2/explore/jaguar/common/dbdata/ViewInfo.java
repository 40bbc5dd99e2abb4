package com.i2.explore.jaguar.common.dbdata;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A stored view of a class: its field tree and its result columns (ColumnInfo).
 */
public class ViewInfo implements Serializable
{
	public ViewInfo(String viewName, LinkField baseField, Vector columnInfos)
	{
		_viewName = viewName;
		_baseField = baseField;
		_columnInfos = columnInfos;
	}

	public String getViewName()
	{
		return _viewName;
	}

	public LinkField getBaseField()
	{
		return _baseField;
	}

	/**
	 * A new Vector of the view's columns for a form of that type ('R' for a result form); the
	 * caller may add to it.
	 */
	public Vector getColumnInfos(LocaleInfo localeInfo, char formType)
	{
		return (Vector)_columnInfos.clone();
	}

	/**
	 * Removes the search value ("VALUE") from every field of the tree.
	 */
	public void clearSearchValues(LocaleInfo localeInfo)
	{
		clearValues(_baseField);
	}

	private static void clearValues(Field field)
	{
		field.removeProperty("VALUE");
		Enumeration elems = field instanceof LinkField ? ((LinkField)field).getChildren().elements()
			: field instanceof CompositeField ? ((CompositeField)field).getSubordinateElems() : null;
		while (elems != null && elems.hasMoreElements())
			clearValues((Field)elems.nextElement());
	}

	private String _viewName;
	private LinkField _baseField;
	private Vector _columnInfos;
}
