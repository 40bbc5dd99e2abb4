package com.i2.explore.jaguar.common.dbdata;

import com.i2.explore.xdapi.XDException;

/**
 * Raised when a field-tree operation names a field that is not there.
 */
public class FieldException extends XDException
{
	public FieldException(String msg)
	{
		super(msg);
	}
}
