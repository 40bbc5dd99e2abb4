/*
 * Connects to the server's manager bean and forwards administration calls to it: password changes,
 * server and alias properties, debug options, database configurations, server cache clearing, log
 * file reading and writing, and password and locking settings. Each construction records the
 * server type in EJBClientCache, creates the bean and reloads the shared cluster settings, which
 * EJBAppConnectionProxy relies on before it logs in. The log-reading calls share one log service
 * id kept in this proxy: initializeLogService sets it, the paging and file calls send it, and
 * endLogService, also run by logout, clears it. Database settings cross the wire as DBConfig and
 * are converted to and from XDDBInfoConfig by the static helpers at the end.
 */
package com.i2.explore.jaguar.common.ejbproxy;

import com.i2.explore.jaguar.common.config.DBConfig;
import com.i2.explore.jaguar.common.dbdata.PasswordConstants;
import com.i2.explore.jaguar.common.dbdata.PasswordProfile;
import com.i2.explore.jaguar.common.dbdata.UserLockingConstants;
import com.i2.explore.jaguar.common.ejbintf.EJBClientCache;
import com.i2.explore.jaguar.common.ejbintf.EJBDefs;
import com.i2.explore.jaguar.common.ejbintf.EJBManagerService;
import com.i2.explore.jaguar.common.ejbintf.EJBManagerServiceHome;
import com.i2.explore.jaguar.common.ejbintf.EJBUtils;
import com.i2.explore.xdapi.XDConfigEntry;
import com.i2.explore.xdapi.XDDBInfoConfig;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDLicenseInfo;
import com.i2.explore.xdapi.XDLogFileTypeENC;
import com.i2.explore.xdapi.XDServerDebugOptions;
import com.i2.explore.xdapi.XDServerInfo;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Properties;
import java.util.Vector;

import javax.ejb.RemoveException;
import javax.naming.Context;

/**
 * Client-side proxy of the manager (administration) bean. Its calls take no session; every
 * database is named by its label. RemoteException is rethrown as XDException.
 */
public class EJBManagerServiceProxy extends EJBProxy
{
	/**
	 * Stub of the manager bean; every call in this class goes through it, and logout removes it.
	 */
	EJBManagerService _managerService = null;

	/**
	 * The id of the log service started by initializeLogService; null until then.
	 */
	private Long _logServiceId = null;

	/**
	 * Connects to the manager bean of the server that config names, without logging in, and
	 * loads the cluster settings from it.
	 */
	public EJBManagerServiceProxy(XDConfigEntry config) throws XDException
	{
		_url = getUrl(config);
		_j2eeServer = config.getJ2EEServer();
		// Records the server type in the shared EJBClientCache before the look-up.
		EJBClientCache.setJ2EEServer(_j2eeServer);
		Context ctx = getInitialContext();
		try
		{
			// Found under the EJBDefs name, with the prefix from EJBUtils when the server type is
			// IAS60.
			EJBManagerServiceHome home = (EJBManagerServiceHome) EJBClientCache.getJNDIObject(ctx, EJBDefs.EJBMANAGERSERVICEHOME,
				EJBUtils.getEJBLookupPrefix(_j2eeServer), EJBManagerServiceHome.class);
			// create runs on every construction, so each proxy holds its own bean.
			_managerService = home.create();
		}
		catch(Exception e)
		{
			// Naming, cast and creation failures alike become one XDException carrying the cause's
			// message.
			throw new XDException(e, e.getMessage());
		}
		// Runs on every construction, so even a short-lived proxy refreshes the cluster settings
		// that EJBAppConnectionProxy reads through isClusterMode.
		loadCache();
	}

	/**
	 * Connects as above and logs the administrator in.
	 */
	public EJBManagerServiceProxy(XDConfigEntry config, String userName, String passWord) throws XDException
	{
		// The one-argument constructor runs first, so the cluster settings are loaded before the
		// administrator logs in.
		this(config);
		try { _managerService.AdminLogin(userName, passWord); }
		catch(RemoteException re) { throw new XDException(re); }
	}

	/**
	 * Ends the log service, if one was started, and releases the manager bean.
	 */
	public void logout() throws XDException
	{
		try
		{
			// The log service is ended while the bean still exists; a RemoteException there skips
			// remove, leaving the bean in place.
			endLogService();
			_managerService.remove();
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

	/**
	 * Reloads the cluster settings that EJBClientCache holds for every proxy from the server.
	 */
	public void loadCache() throws XDException
	{
		try { EJBClientCache.setClusterInfo(_managerService.getClusterInfo()); }
		catch(RemoteException re) { throw new XDException(re); }
	}

	public String changePassword(String userName, String oldPassword, String newPassword) throws XDException
	{
		// Takes no database label and passes its arguments in order, unlike the four-argument
		// changePassword near the end.
		try { return _managerService.changePassword(userName, oldPassword, newPassword); }
		catch(RemoteException re) { throw new XDException(re); }
	}

	/**
	 * The server takes the new password before the old one.
	 */
	public String changeDatabasePassword(String databaseLabel, String oldPassword, String newPassword) throws XDException
	{
		// For changeDatabasePassword("db", "a", "b") the server receives ("db", "b", "a").
		try { return _managerService.changeDatabasePassword(databaseLabel, newPassword, oldPassword); }
		catch(RemoteException re) { throw new XDException(re); }
	}

	public XDLicenseInfo getLicenseInfo() throws XDException
	{
		try { return _managerService.getLicenseInfo(); }
		catch(RemoteException re) { throw new XDException(re); }
	}

	public XDServerInfo getXDServerInfo() throws XDException
	{
		try { return _managerService.getXDServerInfo(); }
		catch(RemoteException re) { throw new XDException(re); }
	}

	/**
	 * The server configuration is itself the table of server properties.
	 */
	public Properties getServerProperties() throws XDException
	{
		try { return _managerService.getServerConfig(); }
		catch(RemoteException re) { throw new XDException(re); }
	}

	public void setServerProperties(Properties serverProperties) throws XDException
	{
		try { _managerService.setServerProperties(serverProperties); }
		catch(RemoteException re) { throw new XDException(re); }
	}

	public XDServerDebugOptions getServerDebugOptions() throws XDException
	{
		try { return _managerService.getServerDebugOptions(); }
		catch(RemoteException re) { throw new XDException(re); }
	}

	public boolean setServerDebugOptions(XDServerDebugOptions debugOptions) throws XDException
	{
		try { return _managerService.setServerDebugOptions(debugOptions); }
		catch(RemoteException re) { throw new XDException(re); }
	}

	public Properties getAliasProperties() throws XDException
	{
		try { return _managerService.getAliasProperties(); }
		catch(RemoteException re) { throw new XDException(re); }
	}

	public void setAliasProperties(Properties aliasProperties) throws XDException
	{
		try { _managerService.setAliasProperties(aliasProperties); }
		catch(RemoteException re) { throw new XDException(re); }
	}

	/**
	 * Every configured database, as XDDBInfoConfig.
	 */
	public Vector getDatabaseList() throws XDException
	{
		// The server's Vector must be non-null and hold only DBConfig elements, as
		// toXDDBInfoConfigs sizes it and casts each one.
		try { return toXDDBInfoConfigs(_managerService.getDBConfigList()); }
		catch(RemoteException re) { throw new XDException(re); }
	}

	/**
	 * Null when no database has that label.
	 */
	public XDDBInfoConfig getXDDBInfoConfig(String dbLabel) throws XDException
	{
		// A null DBConfig from the server passes through toXDDBInfoConfig's null check.
		try { return toXDDBInfoConfig(_managerService.getDBConfig(dbLabel)); }
		catch(RemoteException re) { throw new XDException(re); }
	}

	public void deleteXDDBInfoConfig(String dbLabel) throws XDException
	{
		try { _managerService.deleteDBConfig(dbLabel); }
		catch(RemoteException re) { throw new XDException(re); }
	}

	/**
	 * Settings the entry leaves unset keep the DBConfig defaults.
	 */
	public void createXDDBInfoConfig(XDDBInfoConfig xdConfig) throws XDException
	{
		// Starts from a fresh DBConfig, so only the entry's non-null settings and a display order
		// other than -1 override its defaults.
		try { _managerService.createDBConfig(toDBConfig(xdConfig, new DBConfig())); }
		catch(RemoteException re) { throw new XDException(re); }
	}

	/**
	 * Settings the entry leaves unset keep their current values on the server.
	 */
	public void changeXDDBInfoConfig(XDDBInfoConfig xdConfig) throws XDException
	{
		try
		{
			// Reads the current settings by label first so that toDBConfig can merge onto them;
			// with no such database the merge starts from a fresh DBConfig and the change is sent
			// anyway.
			DBConfig config = _managerService.getDBConfig(xdConfig.getLabel());
			_managerService.changeDBConfig(toDBConfig(xdConfig, (config == null) ? new DBConfig() : config));
		}
		catch(RemoteException re)
		{
			throw new XDException(re);
		}
	}

	/**
	 * The databases with logged-in sessions, as XDDBInfoConfig.
	 */
	public Vector getActiveDBConfigList() throws XDException
	{
		// Same conversion as getDatabaseList, applied to the server's list of active databases.
		try { return toXDDBInfoConfigs(_managerService.getActiveDBConfigList()); }
		catch(RemoteException re) { throw new XDException(re); }
	}

	/**
	 * Each clear call names the database by label and returns the server's boolean unchanged;
	 * clearServerCaches is a single call of its own, not a loop over the others.
	 */
	public boolean clearServerUOMCache(String dbLabel) throws XDException
	{
		try { return _managerService.clearServerUOMCache(dbLabel); }
		catch(RemoteException re) { throw new XDException(re); }
	}

	public boolean clearServerTableInfoCache(String dbLabel) throws XDException
	{
		try { return _managerService.clearServerTableInfoCache(dbLabel); }
		catch(RemoteException re) { throw new XDException(re); }
	}

	public boolean clearServerLocaleGroupCache(String dbLabel) throws XDException
	{
		try { return _managerService.clearServerLocaleGroupCache(dbLabel); }
		catch(RemoteException re) { throw new XDException(re); }
	}

	public boolean clearServerExcludeClassCache(String dbLabel) throws XDException
	{
		try { return _managerService.clearServerExcludeClassCache(dbLabel); }
		catch(RemoteException re) { throw new XDException(re); }
	}

	public boolean clearServerReadPermissionInfoCache(String dbLabel) throws XDException
	{
		try { return _managerService.clearServerReadPermissionInfoCache(dbLabel); }
		catch(RemoteException re) { throw new XDException(re); }
	}

	public boolean clearServerGroupToClassPermissionCache(String dbLabel) throws XDException
	{
		try { return _managerService.clearServerGroupToClassPermissionCache(dbLabel); }
		catch(RemoteException re) { throw new XDException(re); }
	}

	public boolean clearServerUserGroupManageInfoCache(String dbLabel) throws XDException
	{
		try { return _managerService.clearServerUserGroupManageInfoCache(dbLabel); }
		catch(RemoteException re) { throw new XDException(re); }
	}

	public boolean clearServerCFCache(String dbLabel) throws XDException
	{
		try { return _managerService.clearServerCFCache(dbLabel); }
		catch(RemoteException re) { throw new XDException(re); }
	}

	public boolean clearServerMetadataCache(String dbLabel) throws XDException
	{
		try { return _managerService.clearServerMetadataCache(dbLabel); }
		catch(RemoteException re) { throw new XDException(re); }
	}

	public boolean clearLoginInfoCache(String dbLabel) throws XDException
	{
		try { return _managerService.clearLoginInfoCache(dbLabel); }
		catch(RemoteException re) { throw new XDException(re); }
	}

	public boolean clearServerEditCache(String dbLabel) throws XDException
	{
		try { return _managerService.clearServerEditCache(dbLabel); }
		catch(RemoteException re) { throw new XDException(re); }
	}

	public boolean clearServerExpressionCache(String dbLabel) throws XDException
	{
		try { return _managerService.clearServerExpressionCache(dbLabel); }
		catch(RemoteException re) { throw new XDException(re); }
	}

	public boolean clearServerViewCache(String dbLabel) throws XDException
	{
		try { return _managerService.clearServerViewCache(dbLabel); }
		catch(RemoteException re) { throw new XDException(re); }
	}

	public boolean clearServerOrganizerCache(String dbLabel) throws XDException
	{
		try { return _managerService.clearServerOrganizerCache(dbLabel); }
		catch(RemoteException re) { throw new XDException(re); }
	}

	public boolean clearServerCaches(String dbLabel) throws XDException
	{
		try { return _managerService.clearServerCaches(dbLabel); }
		catch(RemoteException re) { throw new XDException(re); }
	}

	/**
	 * Starts reading a log file, or restarts the log service already started with the new settings.
	 * The paging calls and getContents use the service id kept here.
	 */
	public void initializeLogService(XDLogFileTypeENC logFileType, int pageSize, Date filter) throws XDException
	{
		// The first call sends null and keeps the id the server returns; a later call sends that
		// id back, and whatever id returns replaces it.
		try { _logServiceId = _managerService.initializeLogService(_logServiceId, logFileType, pageSize, filter); }
		catch(RemoteException re) { throw new XDException(re); }
	}

	public Vector getFirstPage() throws XDException
	{
		// The paging, page-size, filter-date and clearLogFiles calls send _logServiceId as it
		// stands, which is null before initializeLogService or after endLogService.
		try { return _managerService.getFirstPage(_logServiceId); }
		catch(RemoteException re) { throw new XDException(re); }
	}

	public Vector getNextPage() throws XDException
	{
		try { return _managerService.getNextPage(_logServiceId); }
		catch(RemoteException re) { throw new XDException(re); }
	}

	public Vector getPreviousPage() throws XDException
	{
		try { return _managerService.getPreviousPage(_logServiceId); }
		catch(RemoteException re) { throw new XDException(re); }
	}

	public Vector getLastPage() throws XDException
	{
		try { return _managerService.getLastPage(_logServiceId); }
		catch(RemoteException re) { throw new XDException(re); }
	}

	public int getPageSize() throws XDException
	{
		try { return _managerService.getPageSize(_logServiceId); }
		catch(RemoteException re) { throw new XDException(re); }
	}

	public int getPageCount() throws XDException
	{
		try { return _managerService.getPageCount(_logServiceId); }
		catch(RemoteException re) { throw new XDException(re); }
	}

	public Date getCurrentFilterDate() throws XDException
	{
		try { return _managerService.getCurrentFilterDate(_logServiceId); }
		catch(RemoteException re) { throw new XDException(re); }
	}

	public int getCurPageNum() throws XDException
	{
		try { return _managerService.getCurPageNum(_logServiceId); }
		catch(RemoteException re) { throw new XDException(re); }
	}

	public boolean clearLogFiles() throws XDException
	{
		try { return _managerService.clearLogFiles(_logServiceId); }
		catch(RemoteException re) { throw new XDException(re); }
	}

	public void setPageSize(int pageSize) throws XDException
	{
		try { _managerService.setPageSize(_logServiceId, pageSize); }
		catch(RemoteException re) { throw new XDException(re); }
	}

	public void writeToLog(String line) throws XDException
	{
		try
		{
			// writeToLog sends no log service id, so neither overload depends on
			// initializeLogService.
			_managerService.writeToLog(line);
		}
		catch(RemoteException re)
		{
			throw new XDException(re);
		}
	}

	public void writeToLog(String user, String line) throws XDException
	{
		try
		{
			_managerService.writeToLog(user, line);
		}
		catch(RemoteException re)
		{
			throw new XDException(re);
		}
	}

	/**
	 * Ends the log service, if one was started.
	 */
	public void endLogService() throws XDException
	{
		try
		{
			// With no id there is no remote call, so calling this twice, or through logout with no
			// service started, makes no server round trip.
			if( _logServiceId != null )
				_managerService.endService(_logServiceId);
			// Skipped when endService throws, so the id is kept and a later endLogService sends it
			// again.
			_logServiceId = null;
		}
		catch(RemoteException re)
		{
			throw new XDException(re);
		}
	}

	/**
	 * The whole log file of the given type, read through the log service started last, if any.
	 */
	public Vector getContents(XDLogFileTypeENC logFileType) throws XDException
	{
		// The file type is passed on each call, alongside the service id, which is null when no
		// log service is started.
		try { return _managerService.getContents(_logServiceId, logFileType); }
		catch(RemoteException re) { throw new XDException(re); }
	}

	public PasswordConstants getPasswordConstants(String dbLabel) throws XDException
	{
		// Password and user-locking settings are read and written per database label, with no
		// session.
		try { return _managerService.getPasswordConstants(dbLabel); }
		catch(RemoteException re) { throw new XDException(re); }
	}

	public void changePasswordConstants(String dbLabel, PasswordConstants passwordConstants) throws XDException
	{
		try { _managerService.changePasswordConstants(dbLabel, passwordConstants); }
		catch(RemoteException re) { throw new XDException(re); }
	}

	public UserLockingConstants getUserLockingConstants(String dbLabel) throws XDException
	{
		try { return _managerService.getUserLockingConstants(dbLabel); }
		catch(RemoteException re) { throw new XDException(re); }
	}

	public void changeUserLockingConstants(String dbLabel, UserLockingConstants userLockingConstants) throws XDException
	{
		try { _managerService.changeUserLockingConstants(dbLabel, userLockingConstants); }
		catch(RemoteException re) { throw new XDException(re); }
	}

	/**
	 * The question of the user that profile describes, in the database config names.
	 */
	public String getPasswordQuestion(XDConfigEntry config, PasswordProfile profile) throws XDException
	{
		// Only the label of config is used.
		try { return _managerService.getPasswordQuestion(config.getLabel(), profile); }
		catch(RemoteException re) { throw new XDException(re); }
	}

	public void resetPassword(XDConfigEntry config, PasswordProfile profile, String answer, String newPassword) throws XDException
	{
		// Like getPasswordQuestion, uses only config's label; the profile, answer and new password
		// go to the server as given.
		try { _managerService.resetPassword(config.getLabel(), profile, answer, newPassword); }
		catch(RemoteException re) { throw new XDException(re); }
	}

	/**
	 * Changes a user's password in the database config names, without a session. The server takes the
	 * database label, the new password, the user name and the old password, in that order.
	 */
	public void changePassword(XDConfigEntry config, String userName, String oldPassword, String newPassword) throws XDException
	{
		// For changePassword(config, "u", "a", "b") the server receives (label, "b", "u", "a").
		try { _managerService.changePassword(config.getLabel(), newPassword, userName, oldPassword); }
		catch(RemoteException re) { throw new XDException(re); }
	}

	/**
	 * Keeps the input order; a null element becomes a null entry through toXDDBInfoConfig.
	 */
	static Vector toXDDBInfoConfigs(Vector configs)
	{
		Vector vec = new Vector();
		for( int i = 0; i < configs.size(); i++ )
			vec.addElement(toXDDBInfoConfig((DBConfig) configs.elementAt(i)));
		return vec;
	}

	static XDDBInfoConfig toXDDBInfoConfig(DBConfig config)
	{
		if( config == null )
			return null;
		// Copies every DBConfig field, the password included; display order alone is read through
		// a getter.
		XDDBInfoConfig xdConfig = new XDDBInfoConfig();
		xdConfig.setLabel(config._dblabel);
		xdConfig.setDBName(config._dbname);
		xdConfig.setVendor(config._vendor);
		xdConfig.setUser(config._user);
		xdConfig.setPassword(config._password);
		xdConfig.setDriverType(config._driverType);
		xdConfig.setDriverImp(config._driverImp);
		xdConfig.setStartingClass(config._startingClass);
		xdConfig.setApplication(config._application);
		xdConfig.setCommitMode(config._commitMode);
		xdConfig.setConnectionMode(config._connectionMode);
		xdConfig.setDisplayOrder(config.getDisplayOrder());
		return xdConfig;
	}

	/**
	 * Copies the settings xdConfig has (not null, display order not -1) onto config.
	 */
	static DBConfig toDBConfig(XDDBInfoConfig xdConfig, DBConfig config)
	{
		// Mutates and returns the config passed in, so changeXDDBInfoConfig edits the DBConfig it
		// just fetched. An empty string is not null and does override: a null vendor keeps the
		// current vendor, while a user of "" replaces the current user with "".
		config._dblabel = pick(xdConfig.getLabel(), config._dblabel);
		config._dbname = pick(xdConfig.getDBName(), config._dbname);
		config._vendor = pick(xdConfig.getVendor(), config._vendor);
		config._user = pick(xdConfig.getUser(), config._user);
		config._password = pick(xdConfig.getPassword(), config._password);
		config._driverType = pick(xdConfig.getDriverType(), config._driverType);
		config._driverImp = pick(xdConfig.getDriverImp(), config._driverImp);
		config._startingClass = pick(xdConfig.getStartingClass(), config._startingClass);
		config._application = pick(xdConfig.getApplication(), config._application);
		config._commitMode = pick(xdConfig.getCommitMode(), config._commitMode);
		// commitMode and connectionMode are Strings like the rest, so pick handles them too.
		config._connectionMode = pick(xdConfig.getConnectionMode(), config._connectionMode);
		// -1 marks an unset display order; any other value, 0 or negative included, is copied.
		if( xdConfig.getDisplayOrder() != -1 )
			config.setDisplayOrder(xdConfig.getDisplayOrder());
		return config;
	}

	private static String pick(String value, String current)
	{
		return (value == null) ? current : value;
	}
}
