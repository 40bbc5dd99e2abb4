package com.i2.explore.jaguar.server.bridge.ddv;

import com.i2.explore.xdapi.XDException;

/**
 *
 * EncodeException - base exception thrown by encoding methods
 */
public class EncodeException extends XDException
{
	/**
	 * Sibling of DecodeException; both sit directly under XDException.
	 */
	public EncodeException(String errorMessage)
	{
		super(errorMessage);
	}
}
