package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.PasswordConstants;
import com.i2.explore.jaguar.common.dbdata.UserLockingConstants;
import com.i2.explore.jaguar.common.ejbproxy.EJBManagerServiceProxy;
import com.i2.explore.xdapi.XDAdminConnection;
import com.i2.explore.xdapi.XDConfigEntry;
import com.i2.explore.xdapi.XDDBInfoConfig;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDLicenseInfo;
import com.i2.explore.xdapi.XDLogFileTypeENC;
import com.i2.explore.xdapi.XDPasswordConstants;
import com.i2.explore.xdapi.XDServerCache;
import com.i2.explore.xdapi.XDServerDebugOptions;
import com.i2.explore.xdapi.XDServerInfo;
import com.i2.explore.xdapi.XDServerLog;
import com.i2.explore.xdapi.XDSocketFactory;
import com.i2.explore.xdapi.XDUserLockingConstants;

import java.util.Date;
import java.util.Properties;
import java.util.Vector;

/**
 * Admin connection that passes every supported operation to one EJBManagerServiceProxy, which is
 * created at construction and logged out by close.
 */
public class XDAdminConnectionImp implements XDAdminConnection {

	private EJBManagerServiceProxy _mgrProxy = null;
	private XDServerLogImp _xdServerLogImp = null;
	
	
	XDAdminConnectionImp(XDConfigEntry  config, String userName, String passWord) throws XDException {
		// The proxy built here from these credentials carries every later admin call on this
		// connection.
		_mgrProxy = new EJBManagerServiceProxy(config,userName, passWord);
	}

	XDAdminConnectionImp(XDSocketFactory socketFactory, String hostName, int port) throws XDException {
		throw new XDException("Not implemented");
	}

	XDAdminConnectionImp(XDSocketFactory socketFactory, XDConfigEntry  config) throws XDException {
		throw new XDException("Not implemented");
	}	
	/**
	 * Terminates the server.
	 * 
	 * @return true if command succeeds
	 */
	
	public boolean terminateServer() throws XDException {
		throw new XDException("Not implemented");
	}

	/**
	 * tells whether the server is running.
	 * 
	 * @return true if the server is running
	 */
	
	public boolean isServerRunning() throws XDException  {
		throw new XDException("Not implemented");
	}

	/**
	 * close the connection
	 * 
	 * @return true if the command succeeds
	 */
	
	public boolean close() throws XDException {
		// The proxy logs out first and the log service is ended after it. The method returns true
		// whenever neither step throws.
		if (_mgrProxy != null) _mgrProxy.logout();
		endLogService();
		return true;
	}

	@Override
	public String changePassword(String user, String oldPasswd, String newPasswd)
			throws XDException {
		return _mgrProxy.changePassword(user, oldPasswd, newPasswd);
	}
	@Override
	public String changeDatabasePassword(String databaseLabel, String oldPasswd,
			String newPasswd) throws XDException {
		return  _mgrProxy.changeDatabasePassword(databaseLabel, oldPasswd, newPasswd);
	}

	/**
	 * @return the XDLicenseInfo
	 */
	
	public XDLicenseInfo getXDLicenseInfo() throws XDException  {
		return _mgrProxy.getLicenseInfo();
	}

	/**
	 * @return the XDServerInfo
	 */
	
	public XDServerInfo getXDServerInfo() throws XDException  {
		
		return _mgrProxy.getXDServerInfo();
	}

	/**
	 * @return the server properties as a Properties object
	 */
	
	public Properties readServerProperties() throws XDException {
		return _mgrProxy.getServerProperties();
	}

	/**
	 * write the passed Properties object as server properties
	 */
	
	public void writeServerProperties(Properties serverProps) throws XDException  {
		_mgrProxy.setServerProperties(serverProps);
		
	}
	/**
	 * @return the XDServerDebugOption
	 */
	
	public XDServerDebugOptions getXDServerDebugOptions() throws XDException  {
		return _mgrProxy.getServerDebugOptions();
	}

	/**
	 * set the XDServerDebugOption
	 */
	
	public boolean setXDServerDebugOptions(XDServerDebugOptions xdDebugOptions) throws XDException  {
		return _mgrProxy.setServerDebugOptions(xdDebugOptions);
	}

	/**
	 * get the Environment variables as a Properties object
	 */
	
	public Properties readServerEnvConfig() throws XDException  {
		return _mgrProxy.getAliasProperties();
		
	}

	/**
	 * write the content of the Properties object as environment variables.
	 */
	
	public void writeServerEnvConfig(Properties envProps) throws XDException  {
		_mgrProxy.setAliasProperties(envProps);
	}

	/**
	 * @return the DBConfigList as vector of XDDBInfoConfig
	 */
	
	public Vector readDBInfoConfig() throws XDException  {
		return _mgrProxy.getDatabaseList();
	}

	/**
	 * @return the XDDBConfig for given database label
	 */
	
	public XDDBInfoConfig readDBInfoConfigEntry(String dblabel) throws XDException  {
		return _mgrProxy.getXDDBInfoConfig(dblabel);
	}

	/**
	 * delete the XDDBConfig for given database label
	 */
	
	public void deleteDBInfoConfigEntry(String dblabel) throws XDException  {
		_mgrProxy.deleteXDDBInfoConfig(dblabel);
	}

	/**
	 * insert the XDDBConfig
	 */
	
	public void insertDBInfoConfigEntry(XDDBInfoConfig xdDBConfig) throws XDException  {
		_mgrProxy.createXDDBInfoConfig(xdDBConfig);
		
	}

	/**
	 * modify the XDDBConfig
	 * @param xdDBConfig the new value of the XDDBConfig
	 */
	
	public void modifyDBInfoConfigEntry(XDDBInfoConfig xdDBConfig) throws XDException {
		_mgrProxy.changeXDDBInfoConfig(xdDBConfig);
		
	}

	/**
	 * @return gets  active databases as vector of XDDBInfoConfig
	 */
	@Override
	public Vector getActiveDatabases() throws XDException {
		return _mgrProxy.getActiveDBConfigList();
	}

	public boolean clearServerMetadataCache(String dbLabel) throws XDException{
		// Both caches are cleared before the results are combined, so a false from the first clear
		// does not skip the second; an exception from the first does. The result is true only if
		// both clears return true.
		boolean ret1 = _mgrProxy.clearServerMetadataCache(dbLabel);
		boolean ret2 = _mgrProxy.clearServerCaches(dbLabel);
		return ret1&ret2;
	}
	@Override
	public XDServerCache getXDServerCache() throws XDException{
		// Each call builds a new cache object over the shared proxy, with caching of all entries
		// switched on before it is returned.
		XDServerCacheImp serverCache = new XDServerCacheImp(_mgrProxy);
		serverCache.setEnableCacheAll(true);
		return serverCache;
	}


	@Override
	public void loadCache() throws XDException {
		_mgrProxy.loadCache();
		
	}

	@Override
	public XDServerLog initializeLogService(XDLogFileTypeENC logFileType,
			int pageSize, Date filter) throws XDException {
		// Each connection keeps one log object. Later calls apply the new file type, page size and
		// filter to that same instance and return it, so every earlier holder sees the new
		// settings.
		if (_xdServerLogImp == null)
			_xdServerLogImp = new XDServerLogImp(_mgrProxy,logFileType,pageSize,filter);
		else
			_xdServerLogImp.resetFilterParameters(logFileType, pageSize, filter);
		return _xdServerLogImp;
	}

	@Override
	public Vector getLogFileContents(XDLogFileTypeENC logFileType) throws XDException {
		return _mgrProxy.getContents(logFileType);
	}

	@Override
	public void endLogService() throws XDException {
		// The field is not cleared here, so a later initializeLogService resets and returns this
		// same instance rather than building a new one.
		if (_xdServerLogImp != null)
			_xdServerLogImp.close();
		
	}

	//Get the password constants for the given database

	@Override
	public XDPasswordConstants getPasswordConstants(String dbLabel)
			throws XDException {
		PasswordConstants pwdConstants =  _mgrProxy.getPasswordConstants(dbLabel);
		// The wrapper is created so that changePasswordConstants can later unwrap the same
		// PasswordConstants.
		return new XDPasswordConstantsImp(pwdConstants);
	}

	//Save the password constants for the given database

	@Override
	public void changePasswordConstants(String dbLabel,
			XDPasswordConstants xdPwdConstants) throws XDException {
			// The cast holds only for XDPasswordConstantsImp objects, such as those returned by
			// getPasswordConstants. Any other implementation throws ClassCastException before the
			// proxy is called.
			_mgrProxy.changePasswordConstants(dbLabel, ((XDPasswordConstantsImp)xdPwdConstants).getPasswordConstants());
		
	}

	@Override
	public XDUserLockingConstants getUserLockingConstants(String dbLabel) throws XDException
	{
		UserLockingConstants userLockingConstants = _mgrProxy.getUserLockingConstants(dbLabel);
		return new XDUserLockingConstantsImp(userLockingConstants);
	}

	@Override
	public void changeUserLockingConstants(String dblabel,
			XDUserLockingConstants userLockingConstants) throws XDException 
	{
		// The cast holds only for XDUserLockingConstantsImp objects, such as those returned by
		// getUserLockingConstants. Any other implementation throws ClassCastException.
		_mgrProxy.changeUserLockingConstants(dblabel,((XDUserLockingConstantsImp)userLockingConstants).getUserLockingConstants());
		
	}
	

}
