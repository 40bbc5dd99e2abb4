package com.i2.explore.jaguar.server.bridge.com;

/***************************************************
 * ESBConfirmationException is an ESBException raised for confirmation cases
 */
public class ESBConfirmationException extends ESBException
{
	/**
	 * Carries only the raw text; nothing is set beyond what ESBException stores.
	 */
	public ESBConfirmationException(String rawErrorMessage)
	{
		super(rawErrorMessage);
	}

	/**
	 * No XDException overload here, so any wrapped cause goes through the Throwable form.
	 */
	public ESBConfirmationException(Throwable e, String errorMessage)
	{
		super(e, errorMessage);
	}
}
