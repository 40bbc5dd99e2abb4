package com.i2.explore.jaguar.common.ejbintf;

import com.i2.explore.jaguar.common.adminutil.AdminBadUserException;
import com.i2.explore.jaguar.common.config.DBConfig;
import com.i2.explore.jaguar.common.config.DBConfigException;
import com.i2.explore.jaguar.common.config.DBConfigStore;
import com.i2.explore.jaguar.common.config.ServerConfig;
import com.i2.explore.jaguar.common.core.ConfigException;
import com.i2.explore.jaguar.common.core.LicenseManagerException;
import com.i2.explore.jaguar.common.dbdata.LoginInfo;
import com.i2.explore.jaguar.common.dbdata.PasswordConstants;
import com.i2.explore.jaguar.common.dbdata.PasswordProfile;
import com.i2.explore.jaguar.common.dbdata.UserLockingConstants;
import com.i2.explore.jaguar.common.text.PasswordException;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDLicenseInfo;
import com.i2.explore.xdapi.XDLogFileTypeENC;
import com.i2.explore.xdapi.XDServerDebugOptions;
import com.i2.explore.xdapi.XDServerInfo;

import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * Administrative remote interface covering licensing, server and database configuration, cache
 * clearing, log paging, session time-outs and password rules. Unlike the edit interface, no method
 * here takes an EJBSessionInfo. Sessions are named by a long id, and databases by a String name or
 * id.
 */
public abstract interface EJBManagerServiceBusiness
{
  public abstract void incSessionCount(String dbName, long sessionId) throws XDException, RemoteException;
  public abstract void decSessionCount(String dbName, long sessionId) throws XDException, RemoteException;
  public abstract int getUserLimit() throws XDException, RemoteException;
  public abstract int getCurrentLoggedInUsers() throws XDException, RemoteException;
  public abstract void checkLicenseLimit() throws RemoteException, XDException, LicenseManagerException;
  public abstract XDLicenseInfo getLicenseInfo() throws XDException, RemoteException;
  public abstract ServerConfig getServerConfig() throws ConfigException, RemoteException;
  /**
   * Both setServerProperties and updateServerProperties take a Properties object, but only
   * setServerProperties declares ConfigException.
   */
  public abstract void setServerProperties(Properties serverProperties) throws XDException, RemoteException, ConfigException;
  public abstract String getServerName() throws RemoteException;
  public abstract EJBClusterInfo getClusterInfo() throws RemoteException;
  public abstract boolean getReadOnly() throws XDException, RemoteException;
  public abstract boolean noExpireDate() throws XDException, RemoteException;
  public abstract Calendar getExpireCalendar() throws XDException, RemoteException;
  public abstract String getMinDBVersion() throws RemoteException;
  public abstract XDServerInfo getXDServerInfo() throws RemoteException;
  public abstract String getLangMapPathInfo() throws RemoteException;
  public abstract void AdminLogin(String userName, String password) throws RemoteException, PasswordException, AdminBadUserException;
  /**
   * This three-argument overload takes oldPassword before newPassword. The four-argument
   * changePassword and changeDatabasePassword take newPassword before oldPassword. All of these
   * are String, so a swapped order still compiles.
   */
  public abstract String changePassword(String userName, String oldPassword, String newPassword) throws RemoteException, ConfigException, AdminBadUserException, PasswordException;
  public abstract Vector getActiveDBConfigList() throws RemoteException, ConfigException;
  public abstract boolean clearServerUOMCache(String dbName) throws RemoteException, XDException;
  public abstract boolean clearServerTableInfoCache(String dbName) throws RemoteException, XDException;
  public abstract boolean clearServerLocaleGroupCache(String dbName) throws RemoteException, XDException;
  public abstract boolean clearServerExcludeClassCache(String dbName) throws RemoteException, XDException;
  public abstract boolean clearServerReadPermissionInfoCache(String dbName) throws RemoteException, XDException;
  public abstract boolean clearServerGroupToClassPermissionCache(String dbName) throws RemoteException, XDException;
  public abstract boolean clearServerUserGroupManageInfoCache(String dbName) throws RemoteException, XDException;
  public abstract boolean clearServerCFCache(String dbName) throws RemoteException, XDException;
  public abstract boolean clearServerMetadataCache(String dbName) throws RemoteException, XDException;
  public abstract boolean clearLoginInfoCache(String dbName) throws RemoteException, XDException;
  public abstract boolean clearServerEditCache(String dbName) throws RemoteException, XDException;
  public abstract boolean clearServerExpressionCache(String dbName) throws RemoteException, XDException;
  public abstract boolean clearServerViewCache(String dbName) throws RemoteException, XDException;
  public abstract boolean clearServerOrganizerCache(String dbName) throws RemoteException, XDException;
  public abstract boolean clearServerCaches(String dbName) throws RemoteException, XDException;
  public abstract Properties getAliasProperties() throws RemoteException, ConfigException;
  public abstract void setAliasProperties(Properties aliasProps) throws RemoteException, ConfigException;
  public abstract DBConfig getDBConfig(String dbName) throws ConfigException, RemoteException;
  public abstract Vector getDBConfigList() throws ConfigException, RemoteException;
  public abstract void setDBConfigList(Vector vec) throws ConfigException, RemoteException;
  public abstract DBConfigStore getDBConfigStore() throws ConfigException, RemoteException;
  public abstract boolean deleteDBConfig(String dbName) throws XDException, ConfigException, RemoteException;
  public abstract boolean createDBConfig(DBConfig dbConfig) throws XDException, RemoteException, ConfigException, DBConfigException;
  public abstract boolean changeDBConfig(DBConfig dbConfig) throws XDException, RemoteException, ConfigException, DBConfigException;
  public abstract String changeDatabasePassword(String dbName, String newPassword, String oldPassword) throws XDException, RemoteException, DBConfigException, ConfigException, PasswordException;
  public abstract XDServerDebugOptions getServerDebugOptions() throws RemoteException;
  public abstract boolean setServerDebugOptions(XDServerDebugOptions serverDebugOptions) throws XDException, ConfigException, RemoteException;
  /**
   * The paging, page-size, filter-date, endService, clearLogFiles and getContents calls all take
   * the same Long service id that this method takes and returns. Because the id is boxed it may be
   * null, which a long parameter could not carry.
   */
  public abstract Long initializeLogService(Long eJBLogServiceId, XDLogFileTypeENC logType, int pageSize, Date startDate) throws ConfigException, EJBInValidPathException, RemoteException;
  public abstract Vector getLastPage(Long eJBLogServiceId) throws RemoteException;
  public abstract Vector getFirstPage(Long eJBLogServiceId) throws RemoteException;
  public abstract Vector getNextPage(Long eJBLogServiceId) throws RemoteException;
  public abstract Vector getPreviousPage(Long eJBLogServiceId) throws RemoteException;
  public abstract void setPageSize(Long eJBLogServiceId, int pageSize) throws RemoteException;
  public abstract int getPageSize(Long eJBLogServiceId) throws RemoteException;
  public abstract int getPageCount(Long eJBLogServiceId) throws RemoteException;
  public abstract Date getCurrentFilterDate(Long eJBLogServiceId) throws RemoteException;
  public abstract int getCurPageNum(Long eJBLogServiceId) throws RemoteException;
  public abstract boolean endService(Long logServiceId) throws RemoteException;
  public abstract boolean clearLogFiles(Long eJBLogServiceId) throws ConfigException, RemoteException;
  public abstract void writeToLog(String user, String line) throws RemoteException;
  public abstract void writeToLog(String line) throws RemoteException;
  /**
   * The global default is read and set without a session id. setSessionTimeOut and
   * getSessionTimeOut address a single session by its long id and may throw
   * SessionExpiredException.
   */
  public abstract int getGlobalDefaultSessionTimeOut() throws RemoteException;
  public abstract void setGlobalDefaultSessionTimeOut(int timeout) throws RemoteException;
  public abstract void setSessionTimeOut(long sessionId, int timeOut) throws SessionExpiredException, RemoteException;
  public abstract int getSessionTimeOut(long sessionId) throws SessionExpiredException, RemoteException;
  /**
   * Login cache entries are set and read here by user name plus database name. The version string,
   * password constants and user-locking constants are read by a single loginInfoCacheKey string
   * instead.
   */
  public abstract LoginInfo getLoginCacheInfoForUser(String userName, String dbName) throws RemoteException;
  public abstract String getDBVersionString(String loginInfoCacheKey) throws RemoteException;
  public abstract void setLoginCacheInfoForUser(String userName, String dbName, LoginInfo loginInfo) throws RemoteException;
  public abstract void setDBVersionString(String loginInfoCacheKey, String dbversion) throws RemoteException;
  public abstract Vector getContents(Long logServiceId, XDLogFileTypeENC logFileType) throws ConfigException, RemoteException;
  /**
   * Password recovery and rule changes name the database by databaseId, while the lookups take
   * loginInfoCacheKey. Both are plain String, so passing one in place of the other compiles.
   */
  public abstract String getPasswordQuestion(String databaseId, PasswordProfile passwordProfile) throws XDException, RemoteException;
  public abstract void resetPassword(String databaseId, PasswordProfile passwordProfile, String inputAnswer, String newPassword) throws XDException, RemoteException;
  public abstract PasswordConstants getPasswordConstants(String loginInfoCacheKey) throws XDException, RemoteException;
  public abstract void changePasswordConstants(String databaseId, PasswordConstants passwordConstants) throws XDException, RemoteException;
  public abstract UserLockingConstants getUserLockingConstants(String loginInfoCacheKey) throws XDException, RemoteException;
  public abstract void changeUserLockingConstants(String databaseId, UserLockingConstants userLockingConstants) throws XDException, RemoteException;
  /**
   * This overload takes databaseId and databaseName together, with newPassword before oldPassword.
   * It shares its name with the three-argument administrator changePassword, so only the argument
   * count selects which one runs.
   */
  public abstract void changePassword(String databaseId, String newPassword, String databaseName, String oldPassword) throws XDException, RemoteException;
  public abstract Vector getDistinctUsers() throws XDException, RemoteException;
  public abstract Enumeration getAllSessionIds() throws XDException, RemoteException;
  public abstract int[] getIdleTimes() throws XDException, RemoteException;
  public abstract boolean isRequestInProgress() throws XDException, RemoteException;
  public abstract void updateServerProperties(Properties svProps) throws XDException, RemoteException;
}
