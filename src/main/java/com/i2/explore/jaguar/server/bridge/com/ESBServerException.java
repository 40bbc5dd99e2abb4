package com.i2.explore.jaguar.server.bridge.com;

import com.i2.explore.xdapi.XDException;

/***************************************************
 * ESBServerException is an ESBException that records whether the server
 * reported a cancelled transaction.
 */
public class ESBServerException extends ESBException
{
	/**
	 * rawErrorMessage must be non-null, because setLocMsg calls msg.length().
	 */
	public ESBServerException(String rawErrorMessage)
	{
		super(rawErrorMessage);
		setLocMsg(rawErrorMessage);
	}

	/**
	 * The base message comes from getMessage(), but setLocMsg uses toString(), so the cancel check
	 * runs on toString().
	 */
	public ESBServerException(XDException e)
	{
		super(e, e.getMessage());
		setLocMsg(e.toString());
	}

	/**
	 * Skips setLocMsg, so isCppCancel stays false whatever errorMessage says.
	 */
	public ESBServerException(XDException e, String errorMessage)
	{
		super(e, errorMessage);
	}

	public ESBServerException(Throwable e)
	{
		super(e, e.getMessage());
		setLocMsg(e.toString());
	}

	public ESBServerException(Throwable e, String errorMessage)
	{
		super(e, errorMessage);
	}

	public boolean isCppCancel()
	{
		return _isCppCancel;
	}

	private boolean _isCppCancel = false;
	private static final String TRANSACTION_CANCELLED =	"Transaction Cancelled"; // the string used to compare to the errorMsg
	
	/**
	 * Also sets the localized error, using msg as its single format argument.
	 */
	private void setLocMsg(String msg)
	{
		Object o[] = new Object[1];
		o[0] = msg;
		setLocalizedErrorWithFormat(o);
		
		// A message starting with "Transaction Cancelled" marks a cancel from the C++ side
		String msgTrim = msg.length() > TRANSACTION_CANCELLED.length() ? 
							msg.substring(0, TRANSACTION_CANCELLED.length()) : msg;
						
		// Compares the first 21 characters, the length of TRANSACTION_CANCELLED. "Transaction
		// Cancelled by user" matches. A message shorter than 21 characters matches only if it
		// equals the constant exactly.
		if( msgTrim.equals(TRANSACTION_CANCELLED) ) 
			_isCppCancel = true;
	}
}
