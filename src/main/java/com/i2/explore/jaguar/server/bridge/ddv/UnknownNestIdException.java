package com.i2.explore.jaguar.server.bridge.ddv;

/**
 * UnknownNestIdException - thrown when an unknown nesting id is found
 */
class UnknownNestIdException extends DecodeException
{
	UnknownNestIdException(int nestId)
	{
		// For id 5 the message reads "Unknown nesting id 5".
		super("Unknown nesting id " + nestId);
	}
}
