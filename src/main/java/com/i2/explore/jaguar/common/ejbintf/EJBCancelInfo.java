package com.i2.explore.jaguar.common.ejbintf;

import java.io.Serializable;

/**
 * Payload of an EJB_CANCEL message: the session whose running request is to be cancelled.
 */
public class EJBCancelInfo implements Serializable
{
	private long _sessionId;

	public EJBCancelInfo(long sessionId)
	{
		_sessionId = sessionId;
	}

	public long getSessionId()
	{
		return _sessionId;
	}
}
