package com.i2.explore.jaguar.server.bridge.ddv;

import com.i2.explore.xdapi.XDException;

/**
 *
 * DecodeException - base exception thrown by decoding methods
 */
public class DecodeException extends XDException
{
	/**
	 * Base of the decode errors in this package, so a caller can catch them all as one type.
	 */
	public DecodeException(String errorMessage)
	{
		super(errorMessage);
	}
}
