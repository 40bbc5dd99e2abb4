package com.i2.explore.jaguar.server.bridge.com;

import com.i2.explore.xdapi.XDException;

/***************************************************
 * ESBException is the base class for the ESB exceptions of the Bridge Layer
 */
public class ESBException extends XDException
{
	public ESBException(String rawErrorMessage)
	{
		super(rawErrorMessage);
	}

	/**
	 * Java picks this over the Throwable overload when the cause's static type is XDException.
	 */
	public ESBException(XDException e, String errorMessage)
	{
		super(e, errorMessage);
	}

	public ESBException(Throwable e, String errorMessage)
	{
		super(e, errorMessage);
	}
}
