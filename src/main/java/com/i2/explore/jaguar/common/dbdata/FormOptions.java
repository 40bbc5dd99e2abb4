package com.i2.explore.jaguar.common.dbdata;

import java.io.Serializable;

/**
 * Options of the field trees the query and edit services build.
 */
public class FormOptions implements Serializable
{
	/**
	 * True to include the properties of the base classes in a property form.
	 */
	public boolean _mergeBaseClassProps = false;

	/**
	 * The limit set through XDFormOptions.setMainFormNestedPKLimit.
	 */
	public int _mainFormNestedPKLimit = 0;
}
