package com.i2.explore.jaguar.common.ejbintf;

import java.io.Serializable;

/**
 * A message published to the cluster's message topic: its type (one of the EJBDefs.EJB_* keys)
 * and its data.
 */
public class XJSMessage implements Serializable
{
	private String _messageType;
	private Serializable _data;

	public XJSMessage(String messageType, Serializable data)
	{
		_messageType = messageType;
		_data = data;
	}

	public String getMessageType()
	{
		return _messageType;
	}

	public Serializable getData()
	{
		return _data;
	}
}
