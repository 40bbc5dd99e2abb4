/*
 * Declares the operations of an administrator's server connection: server lifecycle and close,
 * password changes, license and server info, reading and writing server, environment and
 * database-entry configuration, cache control, log access, and per-database password and
 * user-locking rules. Every method declares XDException.
 */
package com.i2.explore.xdapi;

import java.util.Date;
import java.util.Properties;
import java.util.Vector;

/**
 * An administrator's connection to the server: databases, caches, logs and password rules.
 */
public interface XDAdminConnection {

    boolean terminateServer() throws XDException;

    boolean isServerRunning() throws XDException;

    boolean close() throws XDException;

    String changePassword(String user, String oldPasswd, String newPasswd) throws XDException;

    String changeDatabasePassword(String databaseLabel,
                                  String oldPasswd,
                                  String newPasswd) throws XDException;

    XDLicenseInfo getXDLicenseInfo() throws XDException;

    XDServerInfo getXDServerInfo() throws XDException;

    /**
     * Server properties and environment config travel as whole Properties objects, and the
     * database-info list comes back as a Vector.
     */
    Properties readServerProperties() throws XDException;

    void writeServerProperties(Properties serverProps) throws XDException;

    XDServerDebugOptions getXDServerDebugOptions() throws XDException;

    boolean setXDServerDebugOptions(XDServerDebugOptions xdDebugOptions) throws XDException;

    Properties readServerEnvConfig() throws XDException;

    void writeServerEnvConfig(Properties envProps) throws XDException;

    Vector readDBInfoConfig() throws XDException;

    /**
     * Database entries are addressed by label for read and delete, and by the XDDBInfoConfig
     * object itself for insert and modify.
     */
    XDDBInfoConfig readDBInfoConfigEntry(String dblabel) throws XDException;

    void deleteDBInfoConfigEntry(String dblabel) throws XDException;

    void insertDBInfoConfigEntry(XDDBInfoConfig xdDBConfig) throws XDException;

    void modifyDBInfoConfigEntry(XDDBInfoConfig xdDBConfig) throws XDException;

    Vector getActiveDatabases() throws XDException;

    /**
     * This clears the metadata cache directly, whereas the clear method of XDServerCacheImp also
     * clears the other server caches when all caching is enabled.
     */
    boolean clearServerMetadataCache(String dbLabel) throws XDException;

    XDServerCache getXDServerCache() throws XDException;

    void loadCache() throws XDException;

    /**
     * Takes the same log type, page size and start-date filter that
     * XDServerLogImp.resetFilterParameters passes to the manager proxy; pages are then read
     * through the returned XDServerLog.
     */
    XDServerLog initializeLogService(XDLogFileTypeENC logFileType,
                                     int pageSize,
                                     Date filter) throws XDException;

    /**
     * Takes only a log type, with no page size or date filter.
     */
    Vector getLogFileContents(XDLogFileTypeENC logFileType) throws XDException;

    void endLogService() throws XDException;

    /**
     * Password rules are read and replaced per database label, as the user-locking rules below
     * are.
     */
    XDPasswordConstants getPasswordConstants(String dbLabel) throws XDException;

    void changePasswordConstants(String dbLabel,
                                 XDPasswordConstants xdPwdConstants) throws XDException;

    XDUserLockingConstants getUserLockingConstants(String dbLabel) throws XDException;

    void changeUserLockingConstants(String dblabel,
                                    XDUserLockingConstants userLockingConstants) throws XDException;
}
