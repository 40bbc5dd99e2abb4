/*
 * Both constructors only pass their arguments up to ESBException; the second keeps an XDException
 * as the cause next to the message, and neither adds state.
 */
package com.i2.explore.jaguar.server.bridge.com;

import com.i2.explore.xdapi.XDException;

/***************************************************
 * ESBTransactionCancelledException is an ESBException for a cancelled transaction.
 */
public class ESBTransactionCancelledException extends ESBException
{
	public ESBTransactionCancelledException(String rawErrorMessage)
	{
		super(rawErrorMessage);
	}

	public ESBTransactionCancelledException(XDException e, String errorMessage)
	{
		super(e, errorMessage);
	}
}
