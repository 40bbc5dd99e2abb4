package com.i2.explore.jaguar.common.ejbproxy;

import com.i2.explore.jaguar.common.ejbintf.EJBClientCache;
import com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo;
import com.i2.explore.jaguar.common.ejbintf.SessionExpiredException;
import com.i2.explore.xdapi.XDConfigEntry;
import com.i2.explore.xdapi.XDException;

import javax.naming.Context;

/**
 * Base of the client proxies: the server URL and type, and the session they share with the
 * application connection proxy they were built from.
 */
public abstract class EJBProxy
{
	String _url;
	String _j2eeServer;
	EJBSessionInfo _sessionInfo;
	EJBProxy _appConnectionProxy;

	/**
	 * The provider URL of the server that config names, protocol://host:port, the same form as
	 * ObserverQueue builds for the JMS connections.
	 */
	static String getUrl(XDConfigEntry config)
	{
		return config.getServerProtocol() + "://" + config.getServerHost() + ":" + config.getServerPort();
	}

	Context getInitialContext() throws XDException
	{
		return EJBClientCache.getInitialContext(_url, _j2eeServer);
	}

	/**
	 * The session to send with a call; after cleanup or logout there is none.
	 */
	EJBSessionInfo getSessionInfo() throws XDException
	{
		if( _sessionInfo == null )
			throw new SessionExpiredException("The session has been closed");
		return _sessionInfo;
	}

	/**
	 * Marks the shared session as used now.
	 */
	void resetLastAccessTimeStamp() throws XDException
	{
		getSessionInfo().setLastAccessTimeStamp(System.currentTimeMillis());
	}

	String getClusterUrl()
	{
		return EJBClientCache.getClusterURL();
	}
}
