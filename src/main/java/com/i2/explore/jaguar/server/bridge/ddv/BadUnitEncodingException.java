package com.i2.explore.jaguar.server.bridge.ddv;

/**
 * BadUnitEncodingException - thrown when getNextParam() returns an unexpected level
 */
class BadUnitEncodingException extends DecodeException
{
	public BadUnitEncodingException(int expectedLevel, int gotLevel)
	{
		// Example text: "Wrong return from getNextParam():  Expected 2, got 3".
		super("Wrong return from getNextParam():  Expected " + expectedLevel + ", got " + gotLevel);
	}
}
