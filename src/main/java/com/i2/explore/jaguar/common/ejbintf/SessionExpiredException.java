package com.i2.explore.jaguar.common.ejbintf;

import com.i2.explore.xdapi.XDException;

/**
 * Thrown by the manager service for a call for a session that has expired or is unknown.
 */
public class SessionExpiredException extends XDException
{
	public SessionExpiredException()
	{
		super();
	}

	public SessionExpiredException(String message)
	{
		super(message);
	}
}
