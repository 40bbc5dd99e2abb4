/*
 * Holds one mutable database entry as plain fields with getters and setters that perform no
 * checks, so any value, null included, is stored and returned as given. The display order alone is
 * an int, and it starts at -1.
 */
package com.i2.explore.xdapi;

/**
 * One database entry of the server's database configuration, as the administration calls read
 * and write it. The settings other than the display order are strings, as the server stores
 * them; unset ones are null.
 */
public class XDDBInfoConfig {

    public String getLabel() {
        return _label;
    }

    public void setLabel(String label) {
        _label = label;
    }

    public String getDBName() {
        return _dbName;
    }

    public void setDBName(String dbName) {
        _dbName = dbName;
    }

    public String getVendor() {
        return _vendor;
    }

    public void setVendor(String vendor) {
        _vendor = vendor;
    }

    public String getUser() {
        return _user;
    }

    public void setUser(String user) {
        _user = user;
    }

    public String getPassword() {
        return _password;
    }

    /**
     * The password is kept as the same plain string it was set with, with no transformation here.
     */
    public void setPassword(String password) {
        _password = password;
    }

    public String getDriverType() {
        return _driverType;
    }

    public void setDriverType(String driverType) {
        _driverType = driverType;
    }

    public String getDriverImp() {
        return _driverImp;
    }

    public void setDriverImp(String driverImp) {
        _driverImp = driverImp;
    }

    public String getStartingClass() {
        return _startingClass;
    }

    public void setStartingClass(String startingClass) {
        _startingClass = startingClass;
    }

    public String getApplication() {
        return _application;
    }

    public void setApplication(String application) {
        _application = application;
    }

    /**
     * The commit and connection modes are kept as strings rather than as XDCommitModeENC or
     * XDConnectionModeENC, so nothing here checks that they name a valid mode.
     */
    public String getCommitMode() {
        return _commitMode;
    }

    public void setCommitMode(String commitMode) {
        _commitMode = commitMode;
    }

    public String getConnectionMode() {
        return _connectionMode;
    }

    public void setConnectionMode(String connectionMode) {
        _connectionMode = connectionMode;
    }

    /** The position in the list of databases, or -1 if unset. */
    public int getDisplayOrder() {
        return _displayOrder;
    }

    /**
     * Any int is accepted, including negative values other than -1.
     */
    public void setDisplayOrder(int displayOrder) {
        _displayOrder = displayOrder;
    }

    /**
     * All string fields start as null because they have no initializer.
     */
    private String _label;
    private String _dbName;
    private String _vendor;
    private String _user;
    private String _password;
    private String _driverType;
    private String _driverImp;
    private String _startingClass;
    private String _application;
    private String _commitMode;
    private String _connectionMode;
    /**
     * This -1 is what getDisplayOrder reports until setDisplayOrder is called.
     */
    private int _displayOrder = -1;
}
