package com.i2.explore.jaguar.server.bridge.ddv;

/**
 * UnknownEncodeTypeException - thrown when the encoder used an unknown JavaType
 */
class UnknownEncodeTypeException extends DecodeException
{
	UnknownEncodeTypeException(int type)
	{
		// For type 7 the message reads "Unknown JavaType 7 used by encoder".
		super("Unknown JavaType " + type + " used by encoder");
	}
}
