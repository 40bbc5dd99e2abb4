/*
 * Client-side proxy that passes organizer lookups and saves to a remote EJB session bean, adding
 * the caller's session info to every call. The constructor copies connection state from an
 * existing proxy, then finds the bean's home interface through JNDI and creates the bean that all
 * later methods use. Each call refreshes the last-access timestamp only when the remote call
 * succeeds. Any RemoteException is wrapped in an XDException. cleanup ends the proxy's use: it
 * clears the session info and removes the bean.
 */
package com.i2.explore.jaguar.common.ejbproxy;

import com.i2.explore.jaguar.common.dbdata.AliasVariableInfo;
import com.i2.explore.jaguar.common.dbdata.CommandInfo;
import com.i2.explore.jaguar.common.dbdata.DashboardLayoutInfo;
import com.i2.explore.jaguar.common.dbdata.ExportInfo;
import com.i2.explore.jaguar.common.dbdata.OperationInfo;
import com.i2.explore.jaguar.common.dbdata.OrganizerItemInfo;
import com.i2.explore.jaguar.common.dbdata.PatternHeaderInfo;
import com.i2.explore.jaguar.common.dbdata.ScriptInfo;
import com.i2.explore.jaguar.common.dbdata.TableView;
import com.i2.explore.jaguar.common.ejbintf.EJBClientCache;
import com.i2.explore.jaguar.common.ejbintf.EJBOrganizerService;
import com.i2.explore.jaguar.common.ejbintf.EJBOrganizerServiceHome;
import com.i2.explore.jaguar.common.ejbintf.EJBUtils;
import com.i2.explore.jaguar.common.ejbintf.OrganizerService;
import com.i2.explore.xdapi.XDException;

import java.rmi.RemoteException;
import java.util.Vector;

import javax.ejb.RemoveException;
import javax.naming.Context;

public class EJBOrganizerServiceProxy extends EJBProxy implements OrganizerService
{
	/**
	 * Remote bean that every business method calls. It is set once in the constructor and released
	 * by cleanup. If creation fails, the constructor throws, so no proxy is ever returned with
	 * this still null.
	 */
	EJBOrganizerService _organizerService = null;
	
	/**
	 * Shares the URL, server and session of appProxy, so calls made here run under the same
	 * session as the parent connection. Any failure, including naming errors, is rethrown as an
	 * XDException that keeps the original message.
	 */
	public EJBOrganizerServiceProxy( EJBProxy appProxy) throws XDException
	{
        _url=	appProxy._url;
		// The server must be copied before the bean is created, because createOrganizerServiceBean
		// picks its JNDI lookup prefix from _j2eeServer.
		_j2eeServer = appProxy._j2eeServer;
        _sessionInfo = appProxy._sessionInfo;
		_appConnectionProxy = appProxy;
		try{
			// Runs only after the copies above, so the lookup uses the shared connection settings.
			createOrganizerServiceBean( getInitialContext());
		}
		catch(Exception e)
		{
			throw new XDException(e, e.getMessage());
		}
	}
	private void createOrganizerServiceBean( Context ctx) throws XDException
	{
		try
		{
			// The home object is fetched through EJBClientCache, using the fixed name
			// "EJBOrganizerServiceHome" with a prefix chosen for the server type, and is then cast
			// to the home interface.
			EJBOrganizerServiceHome h = (EJBOrganizerServiceHome)EJBClientCache.getJNDIObject(ctx, "EJBOrganizerServiceHome",EJBUtils.getEJBLookupPrefix(_j2eeServer), EJBOrganizerServiceHome.class);
			// Each proxy creates its own bean instance, which cleanup later removes.
			_organizerService = h.create();
		}
		catch(Exception e)
		{
			throw new XDException( e, e.getMessage());
		}
	}
	public OrganizerItemInfo getRootOrganizerItem() throws XDException
	{
		try
		{
			// The timestamp is reset only after the remote call returns. On a RemoteException it
			// is left unchanged and the error is wrapped.
			OrganizerItemInfo oii = _organizerService.getRootOrganizerItem(getSessionInfo());
			resetLastAccessTimeStamp();
			return oii; 
		}
		catch( RemoteException re)
		{
			throw new XDException( re);
		}
	}
    public Vector getOrganizerItems(  String orgId, String clientType, int type) throws XDException
	{
		try
		{
			// orgId is passed as a String here, whereas getOrganizerItem takes an int id. Both
			// values go to the bean unchanged, together with clientType and type.
			Vector v = _organizerService.getOrganizerItems(getSessionInfo(), orgId, clientType,type);
			resetLastAccessTimeStamp();
			return v;
		}
		catch( RemoteException re)
		{
			throw new XDException( re);
		}
	}
    public OrganizerItemInfo getOrganizerItem( int orgId) throws XDException
	{
		try
		{
			OrganizerItemInfo oii = _organizerService.getOrganizerItem(getSessionInfo(),orgId);
			resetLastAccessTimeStamp();
			return oii;
		}
		catch( RemoteException re)
		{
			throw new XDException( re);
		}
		
	}
    public Vector getToolItems( String clientType, String classFilter) throws XDException
	{
		try
		{
			// clientType and classFilter are passed through as given. This proxy applies no
			// filtering of its own.
			Vector v = _organizerService.getToolItems( getSessionInfo(), clientType, classFilter);
			resetLastAccessTimeStamp();
			return v;
		}
		catch( RemoteException re)
		{
			throw new XDException( re);
		}
	}
	public OperationInfo getOperationInfo( int operId) throws XDException
	{
		try
		{
			OperationInfo oi = _organizerService.getOperationInfo( getSessionInfo(), operId);
			resetLastAccessTimeStamp();
			return oi;
		}
		catch( RemoteException re)
		{
			throw new XDException( re);
		}
	}
	public CommandInfo getCommandInfo( int cmdId) throws XDException
	{
		try
		{
			CommandInfo ci = _organizerService.getCommandInfo( getSessionInfo(), cmdId);
			resetLastAccessTimeStamp();
			return ci;
		}
		catch( RemoteException re)
		{
			throw new XDException( re);
		}
		
	}
    public ExportInfo getExportInfo(int expId) throws XDException
	{
		try
		{
			ExportInfo ei = _organizerService.getExportInfo( getSessionInfo(), expId);
			resetLastAccessTimeStamp();
			return ei;
		}
		catch( RemoteException re)
		{
			throw new XDException( re);
		}
		
	}
	public ScriptInfo getScriptInfo( int scpId) throws XDException
	{
		try
		{
			ScriptInfo si = _organizerService.getScriptInfo( getSessionInfo(), scpId);
			resetLastAccessTimeStamp();
			return si;
		}
		catch( RemoteException re)
		{
			throw new XDException( re);
		}
	}
	public Vector getScriptTexts( int scpId) throws XDException
	{
		try
		{
			// Returns the script's text lines as the bean's Vector, separately from the header
			// returned by getScriptInfo.
			Vector v = _organizerService.getScriptTexts( getSessionInfo(), scpId);
			resetLastAccessTimeStamp();
			return v;
		}
		catch( RemoteException re)
		{
			throw new XDException( re);
		}
	}
	public AliasVariableInfo getAliasVariableInfo( int aliasId) throws XDException
	{
		try
		{
			AliasVariableInfo avi = _organizerService.getAliasVariableInfo( getSessionInfo(), aliasId);
			resetLastAccessTimeStamp();
			return avi;
		}
		catch( RemoteException re)
		{
			throw new XDException( re);
		}
	}

	public TableView getConfigurationInfo(int configId) throws XDException
	{
		try
		{
			// Configuration data comes back as a TableView rather than a dedicated info type.
			TableView tv = _organizerService.getConfigurationInfo( getSessionInfo(), configId);
			resetLastAccessTimeStamp();
			return tv;
		}
		catch( RemoteException re)
		{
			throw new XDException( re);
		}
	}
	
	public PatternHeaderInfo getPatternInfo( int patternId) throws XDException
	{
		try
		{
			PatternHeaderInfo phi = _organizerService.getPatternInfo( getSessionInfo(), patternId);
			resetLastAccessTimeStamp();
			return phi;
		}
		catch( RemoteException re)
		{
			throw new XDException( re);
		}
	}
	public DashboardLayoutInfo getDashboardLayoutInfo( int dashboardLayoutId) throws XDException
	{
		try
		{
			DashboardLayoutInfo dli = _organizerService.getDashboardLayoutInfo( getSessionInfo(), dashboardLayoutId);
			resetLastAccessTimeStamp();
			return dli;
		}
		catch( RemoteException re)
		{
			throw new XDException( re);
		}
	}
	public OrganizerItemInfo commitOrganizerItemToDB( OrganizerItemInfo orgItem, int operation) throws XDException
	{
		try
		{
			// Returns the item the server sends back rather than orgItem. Callers should use the
			// returned object, since its fields may differ from the one they sent, for example a
			// newly assigned id.
			OrganizerItemInfo oii = _organizerService.commitOrganizerItemToDB( getSessionInfo(), orgItem, operation);
			resetLastAccessTimeStamp();
			return oii;
		}
		catch(RemoteException re)
		{
			throw new XDException(re);
		}
	}
	public DashboardLayoutInfo commitDashboardLayoutInfoToDB(DashboardLayoutInfo dashLayoutInfo, int operation) throws XDException
	{
		try
		{
			// The operation code is forwarded without checking. The meaning of each value is
			// decided by the bean.
			DashboardLayoutInfo dli = _organizerService.commitDashboardLayoutInfoToDB( getSessionInfo(),dashLayoutInfo, operation);
			resetLastAccessTimeStamp();
			return dli;
		}
		catch(RemoteException re)
		{
			throw new XDException(re);
		}
	}
	public OperationInfo commitOperationInfoToDB( OperationInfo operInfo, int operation) throws XDException
	{
		try
		{
			OperationInfo oi = _organizerService.commitOperationInfoToDB( getSessionInfo(), operInfo, operation);
			resetLastAccessTimeStamp();
			return oi;
		}
		catch(RemoteException re)
		{
			throw new XDException(re);
		}
	}
	public CommandInfo commitCommandInfoToDB( CommandInfo cmdInfo, int operation) throws XDException
	{
		try
		{
			CommandInfo ci = _organizerService.commitCommandInfoToDB( getSessionInfo(), cmdInfo, operation);
			resetLastAccessTimeStamp();
			return ci;
		}
		catch(RemoteException re)
		{
			throw new XDException(re);
		}
	}
	public ExportInfo commitExportInfoToDB( ExportInfo expInfo, int operation) throws XDException
	{
		try
		{
			ExportInfo ei = _organizerService.commitExportInfoToDB( getSessionInfo(), expInfo, operation);
			resetLastAccessTimeStamp();
			return ei;
		}
		catch(RemoteException re)
		{
			throw new XDException(re);
		}
	}
	public ScriptInfo commitScriptInfoToDB( ScriptInfo scriptInfo, int operation, Vector scriptTexts) throws XDException
	{
		try
		{
			// The script header and its text lines are sent in one remote call, so both are saved
			// together.
			ScriptInfo si = _organizerService.commitScriptInfoToDB( getSessionInfo(), scriptInfo, operation,scriptTexts);
			resetLastAccessTimeStamp();
			return si;
		}
		catch(RemoteException re)
		{
			throw new XDException(re);
		}
	}
	public void cleanup() throws XDException
	{
		try{
			// The session is cleared before remove is called. If removal then fails, the session
			// stays cleared and the exception is still thrown.
			_sessionInfo = null;
			_organizerService.remove();
		}
		catch(RemoveException re1)
		{
			// A failure to remove the bean is wrapped the same way as a RemoteException, so
			// callers only ever see XDException.
			throw new XDException( re1);
		}
		catch( RemoteException re)
		{
			throw new XDException( re);
		}
	}
}
