package com.i2.explore.jaguar.common.ejbintf;

import com.i2.explore.xdapi.XDException;

/**
 * Thrown by the manager service for a log path that is not valid.
 */
public class EJBInValidPathException extends XDException
{
	public EJBInValidPathException()
	{
		super();
	}

	public EJBInValidPathException(String message)
	{
		super(message);
	}
}
