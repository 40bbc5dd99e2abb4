/*
 * Opens a user session on the server and serves the session calls over it. The constructor first
 * builds and discards a manager-service proxy so that the shared cluster settings in
 * EJBClientCache are loaded, then looks up and creates the application connection bean and logs
 * in, storing the server's LoginInfo in a new EJBSessionInfo. Most later calls pass that session
 * info to the bean, reset the last-access time stamp only after the call returns, and rethrow
 * RemoteException as XDException. The proxy is its own SystemService and EditService, and logout
 * must come before closeSocket, which removes the bean logout calls.
 */
package com.i2.explore.jaguar.common.ejbproxy;

import com.i2.explore.jaguar.common.dbdata.EditOptions;
import com.i2.explore.jaguar.common.dbdata.LoginInfo;
import com.i2.explore.jaguar.common.dbdata.MetamodelLocaleMap;
import com.i2.explore.jaguar.common.ejbintf.AppConnection;
import com.i2.explore.jaguar.common.ejbintf.EJBAppConnection;
import com.i2.explore.jaguar.common.ejbintf.EJBAppConnectionHome;
import com.i2.explore.jaguar.common.ejbintf.EJBClientCache;
import com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo;
import com.i2.explore.jaguar.common.ejbintf.EJBUtils;
import com.i2.explore.jaguar.common.ejbintf.EditService;
import com.i2.explore.jaguar.common.ejbintf.SystemService;
import com.i2.explore.xdapi.XDConfigEntry;
import com.i2.explore.xdapi.XDException;

import java.rmi.RemoteException;
import java.util.Vector;

import javax.ejb.RemoveException;
import javax.naming.Context;

/**
 * The session a connection starts with: it logs in through the application connection bean and
 * holds the EJBSessionInfo that the service proxies built from it share.
 */
public class EJBAppConnectionProxy extends EJBProxy implements AppConnection, SystemService, EditService
{
	/**
	 * Stub of the application connection bean, created in the constructor; every session call goes
	 * through it until closeSocket removes it.
	 */
	EJBAppConnection _appConnection = null;

	/**
	 * Reads the cluster settings through the manager service first, since the service proxies
	 * consult them, then logs in to the database labelled by config.
	 */
	public EJBAppConnectionProxy(XDConfigEntry config, String userName, String password, boolean encrypted, boolean isSSO) throws XDException
	{
		_url = getUrl(config);
		_j2eeServer = config.getJ2EEServer();
		// _url, _j2eeServer and _appConnectionProxy are inherited fields; this proxy is its own
		// application connection proxy.
		_appConnectionProxy = this;
		// The manager proxy's constructor loads the cluster settings into EJBClientCache; its
		// logout finds no log service to end and removes the manager bean, so only the cached
		// settings outlive this line, and isClusterMode below reads them.
		new EJBManagerServiceProxy(config).logout();
		Context ctx = getInitialContext();
		try
		{
			// Looked up by the bare name on every server but IAS60, where EJBUtils supplies the
			// prefix.
			EJBAppConnectionHome home = (EJBAppConnectionHome) EJBClientCache.getJNDIObject(ctx, "EJBAppConnectionHome",
				EJBUtils.getEJBLookupPrefix(_j2eeServer), EJBAppConnectionHome.class);
			_appConnection = home.create();
		}
		catch(Exception e)
		{
			// Any failure in the look-up, cast or create, checked or not, is wrapped with its
			// message.
			throw new XDException(e, e.getMessage());
		}
		try
		{
			LoginInfo loginInfo = _appConnection.login(config.getLabel(), userName, password, encrypted, isSSO);
			// The session is keyed by the id the server assigned at login.
			_sessionInfo = new EJBSessionInfo(loginInfo.getSessionId());
			_sessionInfo.setLoginInfo(loginInfo);
			_sessionInfo.setClusterMode(EJBClientCache.isClusterMode());
		}
		catch(RemoteException re)
		{
			throw new XDException(re);
		}
	}

	public LoginInfo getLoginInfo() throws XDException
	{
		return getSessionInfo().getLoginInfo();
	}

	public SystemService getSystemService() throws XDException
	{
		return this;
	}

	public EJBSessionInfo getSession() throws XDException
	{
		return getSessionInfo();
	}

	public void setSessionTimeOut(int minutes) throws XDException
	{
		try
		{
			_appConnection.setSessionTimeOut(getSessionInfo(), minutes);
			// Reached only when the remote call returns, so a failed call leaves the time stamp as
			// it was; the other session calls follow the same order.
			resetLastAccessTimeStamp();
		}
		catch(RemoteException re)
		{
			throw new XDException(re);
		}
	}

	public int getSessionTimeOut() throws XDException
	{
		try
		{
			int timeOut = _appConnection.getSessionTimeOut(getSessionInfo());
			resetLastAccessTimeStamp();
			return timeOut;
		}
		catch(RemoteException re)
		{
			throw new XDException(re);
		}
	}

	/**
	 * Ends the server session; later calls through this proxy fail.
	 */
	public void logout() throws XDException
	{
		try
		{
			_appConnection.logout(getSessionInfo());
			// Cleared only after the server call returns; if it throws, the session info stays
			// set.
			_sessionInfo = null;
		}
		catch(RemoteException re)
		{
			throw new XDException(re);
		}
	}

	/**
	 * Releases the application connection bean.
	 */
	public void closeSocket() throws XDException
	{
		try
		{
			// Removes the bean that logout and every other session call use, so it has to come
			// last.
			_appConnection.remove();
		}
		catch(RemoveException re)
		{
			throw new XDException(re);
		}
		catch(RemoteException re)
		{
			throw new XDException(re);
		}
	}

	public void setNotifierRequired(boolean required) throws XDException
	{
		try
		{
			_appConnection.setNotifierRequired(getSessionInfo(), required);
			resetLastAccessTimeStamp();
		}
		catch(RemoteException re)
		{
			throw new XDException(re);
		}
	}

	public MetamodelLocaleMap getMetamodelLocaleMap() throws XDException
	{
		try
		{
			MetamodelLocaleMap map = _appConnection.getMetamodelLocaleMap(getSessionInfo());
			resetLastAccessTimeStamp();
			return map;
		}
		catch(RemoteException re)
		{
			throw new XDException(re);
		}
	}

	public Vector executeEdit(Vector editDatas, EditOptions options) throws XDException
	{
		try
		{
			Vector vec = _appConnection.executeEdit(getSessionInfo(), editDatas, options);
			resetLastAccessTimeStamp();
			return vec;
		}
		catch(RemoteException re)
		{
			throw new XDException(re);
		}
	}

	public void executeCommit() throws XDException
	{
		try
		{
			_appConnection.executeCommit(getSessionInfo());
			resetLastAccessTimeStamp();
		}
		catch(RemoteException re)
		{
			throw new XDException(re);
		}
	}

	public void executeRollback() throws XDException
	{
		try
		{
			_appConnection.executeRollback(getSessionInfo());
			resetLastAccessTimeStamp();
		}
		catch(RemoteException re)
		{
			throw new XDException(re);
		}
	}

	public void evaluateExpression(String expression) throws XDException
	{
		try
		{
			_appConnection.evaluateExpression(getSessionInfo(), expression);
			resetLastAccessTimeStamp();
		}
		catch(RemoteException re)
		{
			throw new XDException(re);
		}
	}

	/**
	 * Of the three evaluateExpression overloads, this is the only one that returns the server's
	 * String array.
	 */
	public String[] evaluateExpression(String[] names, String className, boolean includeSubclasses) throws XDException
	{
		try
		{
			String[] ret = _appConnection.evaluateExpression(getSessionInfo(), names, className, includeSubclasses);
			resetLastAccessTimeStamp();
			return ret;
		}
		catch(RemoteException re)
		{
			throw new XDException(re);
		}
	}

	public void evaluateExpression(String name, boolean includeSubclasses, boolean commitChanges, boolean recordRefreshItems) throws XDException
	{
		try
		{
			_appConnection.evaluateExpression(getSessionInfo(), name, includeSubclasses, commitChanges, recordRefreshItems);
			resetLastAccessTimeStamp();
		}
		catch(RemoteException re)
		{
			throw new XDException(re);
		}
	}

	public void evaluateAllExpressionInClass(String className, boolean includeSubclasses, boolean commitChanges, boolean recordRefreshItems) throws XDException
	{
		try
		{
			_appConnection.evaluateAllExpressionInClass(getSessionInfo(), className, includeSubclasses, commitChanges, recordRefreshItems);
			resetLastAccessTimeStamp();
		}
		catch(RemoteException re)
		{
			throw new XDException(re);
		}
	}
}
