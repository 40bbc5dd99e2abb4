/*
 * Declares server-wide administrative operations that, unlike the edit service, take no
 * EJBSessionInfo: license and user-limit checks, session counting and timeouts, server and
 * database configuration, clearing caches for one database, admin login and passwords, paged
 * reading of log files, login-cache entries, and password and user-locking rules. A log reader is
 * named across calls by a Long identifier, which initializeLogService accepts and returns and
 * which the paging methods and endService take.
 */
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

public interface EJBManagerServiceBusiness
{
  /**
   * Both count methods take the same database name and session id pair, so a decrement names a
   * session exactly as its increment did.
   */
  void incSessionCount(String dbName, long sessionId) throws XDException, RemoteException;
  void decSessionCount(String dbName, long sessionId) throws XDException, RemoteException;
  int getUserLimit() throws XDException, RemoteException;
  int getCurrentLoggedInUsers() throws XDException, RemoteException;
  /**
   * LicenseManagerException is declared beside XDException, so a caller enforcing the limit must
   * handle a license failure separately from an XDException.
   */
  void checkLicenseLimit() throws RemoteException, XDException, LicenseManagerException;
  XDLicenseInfo getLicenseInfo() throws XDException, RemoteException;
  ServerConfig getServerConfig() throws ConfigException, RemoteException;
  void setServerProperties(Properties serverProperties) throws XDException, RemoteException, ConfigException;
  String getServerName() throws RemoteException;
  EJBClusterInfo getClusterInfo() throws RemoteException;
  boolean getReadOnly() throws XDException, RemoteException;
  boolean noExpireDate() throws XDException, RemoteException;
  Calendar getExpireCalendar() throws XDException, RemoteException;
  String getMinDBVersion() throws RemoteException;
  XDServerInfo getXDServerInfo() throws RemoteException;
  String getLangMapPathInfo() throws RemoteException;
  /**
   * AdminLogin and the three-argument changePassword take a user name and no database, and both
   * declare AdminBadUserException and PasswordException.
   */
  void AdminLogin(String userName, String password) throws RemoteException, PasswordException, AdminBadUserException;
  String changePassword(String userName, String oldPassword, String newPassword) throws RemoteException, ConfigException, AdminBadUserException, PasswordException;
  Vector getActiveDBConfigList() throws RemoteException, ConfigException;
  /**
   * Each cache-clearing method names one database by dbName and reports a boolean. All of them
   * share this same signature.
   */
  boolean clearServerUOMCache(String dbName) throws RemoteException, XDException;
  boolean clearServerTableInfoCache(String dbName) throws RemoteException, XDException;
  boolean clearServerLocaleGroupCache(String dbName) throws RemoteException, XDException;
  boolean clearServerExcludeClassCache(String dbName) throws RemoteException, XDException;
  boolean clearServerReadPermissionInfoCache(String dbName) throws RemoteException, XDException;
  boolean clearServerGroupToClassPermissionCache(String dbName) throws RemoteException, XDException;
  boolean clearServerUserGroupManageInfoCache(String dbName) throws RemoteException, XDException;
  boolean clearServerCFCache(String dbName) throws RemoteException, XDException;
  boolean clearServerMetadataCache(String dbName) throws RemoteException, XDException;
  boolean clearLoginInfoCache(String dbName) throws RemoteException, XDException;
  boolean clearServerEditCache(String dbName) throws RemoteException, XDException;
  boolean clearServerExpressionCache(String dbName) throws RemoteException, XDException;
  boolean clearServerViewCache(String dbName) throws RemoteException, XDException;
  boolean clearServerOrganizerCache(String dbName) throws RemoteException, XDException;
  boolean clearServerCaches(String dbName) throws RemoteException, XDException;
  Properties getAliasProperties() throws RemoteException, ConfigException;
  void setAliasProperties(Properties aliasProps) throws RemoteException, ConfigException;
  DBConfig getDBConfig(String dbName) throws ConfigException, RemoteException;
  Vector getDBConfigList() throws ConfigException, RemoteException;
  void setDBConfigList(Vector vec) throws ConfigException, RemoteException;
  DBConfigStore getDBConfigStore() throws ConfigException, RemoteException;
  boolean deleteDBConfig(String dbName) throws XDException, ConfigException, RemoteException;
  boolean createDBConfig(DBConfig dbConfig) throws XDException, RemoteException, ConfigException, DBConfigException;
  boolean changeDBConfig(DBConfig dbConfig) throws XDException, RemoteException, ConfigException, DBConfigException;
  String changeDatabasePassword(String dbName, String newPassword, String oldPassword) throws XDException, RemoteException, DBConfigException, ConfigException, PasswordException;
  XDServerDebugOptions getServerDebugOptions() throws RemoteException;
  boolean setServerDebugOptions(XDServerDebugOptions serverDebugOptions) throws XDException, ConfigException, RemoteException;
  /**
   * Takes an existing identifier, the log file type, a page size and a start date, and returns a
   * Long. The page, count, size, filter-date, clear and contents methods below all take a Long of
   * the same kind.
   */
  Long initializeLogService(Long eJBLogServiceId, XDLogFileTypeENC logType, int pageSize, Date startDate) throws ConfigException, EJBInValidPathException, RemoteException;
  Vector getLastPage(Long eJBLogServiceId) throws RemoteException;
  Vector getFirstPage(Long eJBLogServiceId) throws RemoteException;
  Vector getNextPage(Long eJBLogServiceId) throws RemoteException;
  Vector getPreviousPage(Long eJBLogServiceId) throws RemoteException;
  void setPageSize(Long eJBLogServiceId, int pageSize) throws RemoteException;
  int getPageSize(Long eJBLogServiceId) throws RemoteException;
  int getPageCount(Long eJBLogServiceId) throws RemoteException;
  Date getCurrentFilterDate(Long eJBLogServiceId) throws RemoteException;
  int getCurPageNum(Long eJBLogServiceId) throws RemoteException;
  boolean endService(Long logServiceId) throws RemoteException;
  boolean clearLogFiles(Long eJBLogServiceId) throws ConfigException, RemoteException;
  /**
   * The two writeToLog overloads differ only by a leading user argument. When two Strings are
   * passed, the user comes first and the line second.
   */
  void writeToLog(String user, String line) throws RemoteException;
  void writeToLog(String line) throws RemoteException;
  int getGlobalDefaultSessionTimeOut() throws RemoteException;
  void setGlobalDefaultSessionTimeOut(int timeout) throws RemoteException;
  /**
   * Per-session timeouts are addressed by the long session id and may throw
   * SessionExpiredException. The global default takes no id and declares only RemoteException.
   */
  void setSessionTimeOut(long sessionId, int timeOut) throws SessionExpiredException, RemoteException;
  int getSessionTimeOut(long sessionId) throws SessionExpiredException, RemoteException;
  /**
   * Login cache entries are read and written by user name and database name. By contrast, the
   * version string, password constants and user-locking constants take a single loginInfoCacheKey
   * string.
   */
  LoginInfo getLoginCacheInfoForUser(String userName, String dbName) throws RemoteException;
  String getDBVersionString(String loginInfoCacheKey) throws RemoteException;
  void setLoginCacheInfoForUser(String userName, String dbName, LoginInfo loginInfo) throws RemoteException;
  void setDBVersionString(String loginInfoCacheKey, String dbversion) throws RemoteException;
  Vector getContents(Long logServiceId, XDLogFileTypeENC logFileType) throws ConfigException, RemoteException;
  String getPasswordQuestion(String databaseId, PasswordProfile passwordProfile) throws XDException, RemoteException;
  void resetPassword(String databaseId, PasswordProfile passwordProfile, String inputAnswer, String newPassword) throws XDException, RemoteException;
  PasswordConstants getPasswordConstants(String loginInfoCacheKey) throws XDException, RemoteException;
  void changePasswordConstants(String databaseId, PasswordConstants passwordConstants) throws XDException, RemoteException;
  UserLockingConstants getUserLockingConstants(String loginInfoCacheKey) throws XDException, RemoteException;
  void changeUserLockingConstants(String databaseId, UserLockingConstants userLockingConstants) throws XDException, RemoteException;
  /**
   * This overload orders its strings as databaseId, newPassword, databaseName, oldPassword. The
   * new password comes before the old one, as in changeDatabasePassword but unlike the
   * three-argument changePassword. Since all four are Strings, the compiler cannot catch a swapped
   * pair.
   */
  void changePassword(String databaseId, String newPassword, String databaseName, String oldPassword) throws XDException, RemoteException;
  Vector getDistinctUsers() throws XDException, RemoteException;
  /**
   * Session ids come back as an Enumeration, which can be walked only once, while idle times come
   * back as an int array.
   */
  Enumeration getAllSessionIds() throws XDException, RemoteException;
  int[] getIdleTimes() throws XDException, RemoteException;
  boolean isRequestInProgress() throws XDException, RemoteException;
  /**
   * Both updateServerProperties and setServerProperties take a Properties object, but only
   * setServerProperties declares ConfigException.
   */
  void updateServerProperties(Properties svProps) throws XDException, RemoteException;
}
