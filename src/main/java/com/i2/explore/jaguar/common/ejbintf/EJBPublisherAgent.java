/*
 * The constructor gets the topic session and the publisher, so a new agent is ready to publish.
 * cleanUp closes the publisher, then the session, then clears the cached topic for the URL. JMS
 * and naming failures are rethrown as XDException with the original exception attached.
 */
package com.i2.explore.jaguar.common.ejbintf;

import com.i2.explore.xdapi.XDException;

import javax.jms.JMSException;
import javax.jms.ObjectMessage;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;
import javax.naming.NamingException;

/**
 * Publishes XJSMessages on the cluster's message topic (EJBDefs.XJS_MESSAGES), each marked with
 * its type in the EJB_MESSAGEID property. cleanUp releases the topic session.
 */
public class EJBPublisherAgent
{
	private String _url;
	private TopicSession _tSession;
	private TopicPublisher _publisher;

	public EJBPublisherAgent(String url, String j2eeServer) throws XDException
	{
		_url = url;
		try
		{
			// The session must come first, because the publisher is created from it.
			_tSession = EJBClientCache.getTopicSession(url, j2eeServer, EJBDefs.XJS_T_CONNECTIONFACTORY);
			_publisher = _tSession.createPublisher(EJBClientCache.getJMSTopic(url, EJBDefs.XJS_MESSAGES, j2eeServer));
		}
		catch(JMSException e)
		{
			throw new XDException(e, e.getMessage());
		}
		catch(NamingException e)
		{
			throw new XDException(e, e.getMessage());
		}
	}

	public void publishMessage(XJSMessage message) throws XDException
	{
		try
		{
			ObjectMessage msg = _tSession.createObjectMessage(message);
			// The type is set as a string property before publishing, so receivers can read it
			// without unpacking the object.
			msg.setStringProperty(EJBDefs.EJB_MESSAGEID, message.getMessageType());
			_publisher.publish(msg);
		}
		catch(JMSException e)
		{
			throw new XDException(e, e.getMessage());
		}
	}

	public void cleanUp() throws XDException
	{
		try
		{
			// If closing the publisher throws, the session close and the cache cleanup are
			// skipped.
			_publisher.close();
			_tSession.close();
			EJBClientCache.cleanUpTopic(_url);
		}
		catch(JMSException e)
		{
			throw new XDException(e, e.getMessage());
		}
	}
}
