package com.i2.explore.jaguar.common.ejbintf;

import com.i2.explore.util.URLParser;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDInternalException;
import com.i2.explore.xdapi.XDServerInternalException;

import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicSession;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Process-wide static caches of JNDI contexts, looked-up objects and JMS connections, keyed by
 * provider URL. setClusterInfo must be called before isClusterMode or any JMS method, because
 * _ejbClusterInfo starts null.
 */
public class EJBClientCache
{
	private static String _j2eeServer;
	private static boolean _clusterMode = false;
	private static EJBClusterInfo _ejbClusterInfo;

	/**
	 * The connection tables map a URL to its shared connection. The counter tables map that
	 * connection to the number of sessions handed out and not yet released.
	 */
	private static Hashtable _qConnectionTable = new Hashtable();	// syntax: skey(string) QueueConnection
	private static Hashtable _tConnectionTable = new Hashtable();
	private static Hashtable _qCounterTable = new Hashtable();
	private static Hashtable _tCounterTable = new Hashtable();

	private static Map _jndiObjectMap = Collections.synchronizedMap(new HashMap());
	private static Map _ctxTable = Collections.synchronizedMap(new HashMap());

	private static Object _jndiMapLock = new Object();
	private static Object _ctxMapLock = new Object();

	private static boolean _adminRunning = true;

	public static Context getInitialContext(String url) throws XDException
	{
		return getInitialContext(url,null);
	}

	// return the ctxTable(url,context) object of the parm passed
	public static Context getInitialContext(String url,String j2eeServer) throws XDException
	{
		URLParser urlp;
		Hashtable ht;

		// is the context for the passed url already present ?
		if( _ctxTable.containsKey(url) )
		{
			return (Context) _ctxTable.get(url);
		}
		//incase specified url is null ...
		if( url.equals(EJBDefs.NULL_URL) )
		{
			synchronized( _ctxMapLock )
			{
				// Checked again under the lock so that only one context is created per URL.
				if( !_ctxTable.containsKey(EJBDefs.NULL_URL) )
				{
					try
					{
						_ctxTable.put(EJBDefs.NULL_URL,new InitialContext());
					}
					catch(NamingException ne)
					{
						ne.printStackTrace();
						throw new XDInternalException(ne.getMessage());
					}
				}
			}

			return (Context) _ctxTable.get(url);
		}
		//-- prepare the substitutions
		urlp = new URLParser(url);
		String[] substs = new String[]{urlp.getProtocol(),urlp.getHost(),urlp.getPort()};

		// getInstance uses the substitutions only on its first call, so the protocol, host and
		// port of the first URL seen stay in effect for all later URLs.
		EJBContextFactoryStore cfs = EJBContextFactoryStore.getInstance(substs);

		ht = cfs.getContextProperties(j2eeServer);

		// No properties means the server type is unknown both to the bundle and to the default
		// map.
		if( ht.size() < 1 )
			throw new XDServerInternalException.UnsupportedEJBServerException(j2eeServer);

		// add the url into hashtable
		ht.put(Context.PROVIDER_URL,url);

		// create a context if url not present
		synchronized( _ctxMapLock )
		{
			if( !_ctxTable.containsKey(url) )
			{
				try
				{
					_ctxTable.put(url,new InitialContext(ht));
				}
				catch(NamingException e)
				{
					e.printStackTrace();
					throw new XDServerInternalException.EJBServerConnectionException(urlp.getHost(),urlp.getPort(),urlp.getProtocol());
				}
			}
		}

		return (Context) _ctxTable.get(url);
	}

	/**
	 * The cache key is url + "_" + lookupName, so lookupPrefix is not part of it. A context
	 * without PROVIDER_URL gives "null_name", because a null url is written as "null".
	 */
	public static Object getJNDIObject(Context ctx,String lookupName,String lookupPrefix,Class clazz) throws NamingException
	{
		String url = null;

		// try to get the url from context
		if( ctx.getEnvironment().get(Context.PROVIDER_URL) != null )
			url = (String) ctx.getEnvironment().get(Context.PROVIDER_URL);

		// get key
		String key = createKey(url,lookupName);

		if( _jndiObjectMap.containsKey(key) )
			return _jndiObjectMap.get(key);

		// if this home is not in the table wait for the lock to create the home
		synchronized( _jndiMapLock )
		{
			// Checked again under the lock, so each key is looked up and narrowed once. A
			// NamingException leaves nothing cached.
			if( _jndiObjectMap.containsKey(key) )
				return _jndiObjectMap.get(key);

			// build the look up name string
			String lookupString = lookupName;
			if( lookupPrefix != null )
				lookupString = lookupPrefix + lookupName;

			Object remoteRef = ctx.lookup(lookupString);
			Object narrowedRemoteRef = narrow(remoteRef,clazz);

			_jndiObjectMap.put(key, narrowedRemoteRef);
		}

		return _jndiObjectMap.get(key);

	}

	private static String createKey(String url,String lookupName)
	{
		// build the key for the hashtable
		return url + "_" + lookupName;
	}

	public static Object narrow(Object remoteRef,Class refClass)
	{
		return PortableRemoteObject.narrow(remoteRef,refClass);
	}

	/**
	 * Returns a new session on one shared, started connection per URL. Each call adds one to that
	 * connection's counter and should be matched by cleanUpQueue with the same url. In cluster
	 * mode the admin URL replaces url.
	 */
	public static synchronized QueueSession getQueueSession(String url,String j2eeServer, String qcfName) throws XDException,JMSException,NamingException
	{
		QueueConnection qCon;
		QueueSession qSession;
		QueueConnectionFactory qConnFactory;


		qSession = null;

		// Cluster admin queue on Server is used for JMS
		url = getUrlForJMS(url);

		qCon = (QueueConnection)_qConnectionTable.get(url);

		// if connection to specified url does not exist, create one
		if( qCon == null )
		{
			Context ctx = getInitialContext(url,j2eeServer);

			Object qcfRef = getJNDIObject(ctx,qcfName,null,QueueConnectionFactory.class);
			qConnFactory = (QueueConnectionFactory)qcfRef;

			// Create A Queue Connection
			qCon = qConnFactory.createQueueConnection();
			_qConnectionTable.put( url, qCon);
			_qCounterTable.put( qCon, new Integer( 0));

			// Delivery to consumers on this connection begins only after start().
			qCon.start();
		}
		else
			qCon = (QueueConnection)_qConnectionTable.get(url);

		// Create a Queue Session
		qSession = qCon.createQueueSession(false,Session.AUTO_ACKNOWLEDGE);

		// Example: after the third session on a connection, the counter reads 3.
		int counter = ((Integer)_qCounterTable.get( qCon)).intValue();
		_qCounterTable.put( qCon, new Integer( ++counter));

		return qSession;
	}

	/**
	 * In cluster mode the queue is looked up through the admin URL, like the queue sessions.
	 */
	public static Queue getJMSQueue(String url,String queueName,String j2eeServer) throws XDException,NamingException
	{
		// Cluster admin queue on Server is used for JMS
		url = getUrlForJMS(url);

		Context ctx = getInitialContext(url,j2eeServer);

		return (Queue)getJNDIObject(ctx,queueName,null,Queue.class);
	}

	/**
	 * Topics use url as given, without getUrlForJMS; getTopicSession and cleanUpTopic do the same.
	 */
	public static Topic getJMSTopic(String url,String topicName,String j2eeServer) throws XDException,NamingException
	{
		Context ctx = getInitialContext(url,j2eeServer);

		return (Topic)getJNDIObject(ctx,topicName,null,Topic.class);
	}

	/**
	 * Releases one use of the queue connection for the given url. When no session uses it any more,
	 * the connection is closed and removed from the cache.
	 */
	public static synchronized void cleanUpQueue(String url) throws JMSException
	{
		// Cluster admin queue on Server is used for JMS
		url = getUrlForJMS(url);
		// A url with no cached connection ends in NullPointerException, because Hashtable rejects
		// a null key.
		QueueConnection qCon = (QueueConnection)_qConnectionTable.get(url);
		int counter = ((Integer)_qCounterTable.get( qCon)).intValue();
		// Example: with two sessions, the first call leaves 1 and the second closes and removes the
		// connection. The sessions themselves are not closed here.
		if( --counter == 0)
		{
			qCon.close();
			_qConnectionTable.remove( url);
			_qCounterTable.remove( qCon);
			qCon = null;
		}
		else
			_qCounterTable.put( qCon, new Integer( counter));
	}

	public static synchronized TopicSession getTopicSession(String url,String j2eeServer,String tcfName) throws XDException,JMSException,NamingException
	{
		TopicConnection tCon;
		TopicSession tSession;
		TopicConnectionFactory tConnFactory;

		tSession = null;

		tCon = (TopicConnection)_tConnectionTable.get(url);

		// if connection to specified url does not exist, create one
		if( tCon == null )
		{
			Context ctx = getInitialContext(url,j2eeServer);

			Object tcfRef = getJNDIObject(ctx,tcfName,null,TopicConnectionFactory.class);
			tConnFactory = (TopicConnectionFactory)tcfRef;

			// Create A Topic Connection
			tCon = tConnFactory.createTopicConnection();
			_tConnectionTable.put( url, tCon);
			_tCounterTable.put( tCon, new Integer( 0));

			tCon.start();
		}
		else
			tCon = (TopicConnection)_tConnectionTable.get(url);

		// Create a Topic Session
		tSession = tCon.createTopicSession(false,Session.AUTO_ACKNOWLEDGE);

		int counter = ((Integer)_tCounterTable.get( tCon)).intValue();
		_tCounterTable.put( tCon, new Integer( ++counter));

		return tSession;
	}

	/**
	 * Releases one use of the topic connection for the given url. When no session uses it any more,
	 * the connection is closed and removed from the cache.
	 */
	public static synchronized void cleanUpTopic(String url) throws JMSException
	{
		// Same rule as cleanUpQueue: a url with no cached topic connection throws
		// NullPointerException.
		TopicConnection tCon = (TopicConnection)_tConnectionTable.get(url);
		int counter = ((Integer)_tCounterTable.get( tCon)).intValue();
		if( --counter == 0)
		{
			tCon.close();
			_tConnectionTable.remove( url);
			_tCounterTable.remove( tCon);
			tCon = null;
		}
		else
			_tCounterTable.put( tCon, new Integer( counter));
	}

	//This method should be used to get url for JMS server . If this is used in other ways then correctUrl var should be initialized accordingly.
	static String getUrlForJMS(String url)
	{
		String correctUrl = url;

		// In cluster mode every url maps to the admin URL, so all queue users share one cache
		// entry.
		if( isClusterMode() )
			correctUrl = getAdminURL();

		return correctUrl;
	}

	public static void setJ2EEServer(String j2eeServer)
	{
		_j2eeServer = j2eeServer;
	}

	public static String getJ2EEServer()
	{
		return _j2eeServer;
	}

	public static boolean isClusterMode()
	{
		return _ejbClusterInfo._bClusterMode;
	}

	public static boolean clusterAdminExists()
	{
		return _ejbClusterInfo._clusterAdminExists;
	}

	public static void setClusterInfo(EJBClusterInfo clusterInfo)
	{
		_ejbClusterInfo = clusterInfo;
	}

	public static String getAdminURL()
	{
		return _ejbClusterInfo._adminURL;
	}

	public static String getClusterURL()
	{
		return _ejbClusterInfo._clusterURL;
	}

	public static boolean isAdminRunning()
	{
		return _adminRunning;
	}

	public static void setAdminStatus(boolean status)
	{
		_adminRunning = status;
	}

	public static String getServerVersion()
	{
		return _ejbClusterInfo._serverVersion;
	}
}
