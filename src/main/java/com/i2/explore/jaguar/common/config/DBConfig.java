/*
 * Holds the settings for one data bank connection as public string fields that start at built-in
 * defaults. DBConfigEnumeration creates one instance per configuration entry and overwrites the
 * fields whose entry names match the PD_ keys, so a setting absent from the entry keeps its
 * default. Flags and numbers stay as text, such as "true" or "100", and the display order is the
 * only value with typed accessors. toString lists the settings but masks the password.
 */
package com.i2.explore.jaguar.common.config;

import com.i2.explore.jaguar.common.core.StringUtils;

import java.io.Serializable;
import java.util.Hashtable;

/**
 *  A data structure for holding configuration information
 *  for data banks.
 */
public class DBConfig implements Serializable
{
    /**
     * Values for _commitMode; AUTO is its default.
     */
    public static final String AUTO = "AUTO";
    public static final String MANUAL = "MANUAL";
    /**
     * Values for _connectionMode; DEDICATED is its default.
     */
    public static final String DEDICATED = "DEDICATED";
    public static final String SHARED = "SHARED";

	/**
	 * These defaults survive when an entry omits the matching key, because setConfig replaces a
	 * field only on an exact, case-sensitive name match.
	 */
	public String _dblabel = "Database1";
	public String _dbname = "host:port:sid";
	public String _vendor = "oracle";
	public String _user = "cisdba";
	public String _password = "PASSWORD_PLACEHOLDER";
	public String _driverType = "oracle";
	public String _driverImp = "thin";
	public String _metaQueryFile = "metaqueryfile.sql";
	public String _startingClass = "";
	public String _editServer = "JAVA";
	public String _application = "";
	public String _editBridgeHost ="";               
	public String _editBridgePort ="";
	public String _cjServerPort = "";
	public String _commitMode = AUTO;
	public String _connectionMode = DEDICATED;
    /**
     * Flag settings default to the strings "true" or "false" rather than booleans, and entries
     * overwrite them with their raw text.
     */
    public String _enablePerUserFieldTreeCache = "true";
	public String _displayOrder = "";
    public String _enableLicenseMonitorLogging = "false";
    public String _numberofcachedforms = "100";
    public String _testfile = null;
    public Hashtable _mmqChangeHt = null;
    /**
     * This is an instance field, not a static one; convertToObject copies it into _metaQueryFile
     * when _vendor equals "db2".
     */
    public String DB2_METAQUERYFILE = "metaqueryfile_db2.sql";
    public String _setDB2IsolationLevelToUR = "true";
    public String _useOptimizeForDB2 = "false";
    public String _referenceCurrencyForTriangulation = null;
    public String _usescrollablecursor = "false";

    /**
     * Package-private entry names that DBConfigEnumeration.setConfig compares with each ValuePair
     * name to choose which field to set.
     */
    static final String PD_DBLABEL           = "dblabel";
    static final String PD_DBNAME            = "dbname";
    static final String PD_DBVENDOR          = "dbvendor";
    static final String PD_USER              = "user";
    static final String PD_PASSWORD          = "password";
    static final String PD_JDBCDRIVER        = "jdbcdriver";
    static final String PD_JDBCDRIVERIMP     = "jdbcdriverimp";
    static final String PD_STARTINGCLASS     = "startingclass";
    static final String PD_EDITSERVER        = "editserver";
    static final String PD_APPLICATION       = "application";
    static final String PD_EDITBRIDGEHOST    = "jceditserverhost";
    static final String PD_EDITBRIDGEPORT    = "jceditserverport";
    static final String PD_CJSERVERPORT      = "cjserverport";
    static final String PD_COMMITMODE        = "commitmode";
    static final String PD_CONNECTIONMODE    = "connectionmode";
    static final String PD_ENABLEPERUSERFIELDTREECACHE    = "enableperuserformcache";
	static final String PD_DISPLAYORDER      = "displayorder";
    static final String PD_METAQUERYFILE     = "metaqueryfile";
    static final String PD_ENABLELICENSEMONITORLOGGING     = "enablelicensemonitorlogging";
    static final String PD_NUMCACHEDFORMS    = "numberofcachedforms";
    static final String PD_SETDB2ISOLATIONLEVELTOUR = "setdb2isolationleveltour";
    static final String PD_USEOPTIMIZEFORDB2 = "useoptimizefordb2";
    static final String PD_REFERENCECURRENCYFORTRIANGULATION = "referencecurrencyfortriangulation";
    static final String PD_USESCROLLABLECURSOR = "usescrollablecursor";
    static final String PD_TESTFILE = "testfile";

	/**
	 * Builds a brace-wrapped listing with one "label: value" line per setting, separated by
	 * StringUtils.NEWLINE; the password is printed as asterisks, so its value never reaches the
	 * text.
	 */
	public String toString()
	{
		return "{" + StringUtils.NEWLINE +
			"  label: " + _dblabel + StringUtils.NEWLINE +
			"  DB name: " + _dbname + StringUtils.NEWLINE +
			"  Database Vendor: " + _vendor + StringUtils.NEWLINE +
			"  User Name: " + _user + StringUtils.NEWLINE +
			"  Password: ********" + StringUtils.NEWLINE +
			"  Driver Type: " + _driverType + StringUtils.NEWLINE +
			"  Driver Implementation: " + _driverImp + StringUtils.NEWLINE +
			"  MetaQueryFile: " + _metaQueryFile + StringUtils.NEWLINE +
			"  Starting class: " + _startingClass + StringUtils.NEWLINE +
			"  EditServer: " + _editServer + StringUtils.NEWLINE +
			"  Application: " + _application + StringUtils.NEWLINE +
			"  EditBridgeHost: " + _editBridgeHost + StringUtils.NEWLINE +
			"  EditBridgePort: " + _editBridgePort + StringUtils.NEWLINE +
			"  CJServerPort: " + _cjServerPort + StringUtils.NEWLINE +
			"  CommitMode: " + _commitMode + StringUtils.NEWLINE +
			"  ConnectionMode: " + _connectionMode + StringUtils.NEWLINE +
			"  EnablePerUserFieldTreeCache: " + _enablePerUserFieldTreeCache + StringUtils.NEWLINE +
			"  Starting class: " + _displayOrder + StringUtils.NEWLINE +
            "  EnableLicenseMonitorLogging: " + _enableLicenseMonitorLogging + StringUtils.NEWLINE +
            "  NumberOfCachedForms: " + _numberofcachedforms + StringUtils.NEWLINE +
            "  SetDB2IsolationLevelToUR: " + _setDB2IsolationLevelToUR + StringUtils.NEWLINE +
            "  Use Optimize Clause For DB2: " + _useOptimizeForDB2 + StringUtils.NEWLINE +
            "  Reference Currency for triangulation: " + _referenceCurrencyForTriangulation + StringUtils.NEWLINE +
            "  Use Scrollable Cursor: " + _usescrollablecursor + StringUtils.NEWLINE +
            "}";
	}

    /**
     * Parses _displayOrder as a decimal int, so "3" gives 3, and returns -1 when it is the empty
     * string; non-numeric text or null makes the Integer constructor throw NumberFormatException.
     */
    public final int getDisplayOrder()
    {
        if(!"".equals(_displayOrder))
        {
            Integer val = new Integer(_displayOrder);
            return val.intValue();
        }
        else
            return -1;
    }

    /**
     * Stores the number as text that getDisplayOrder can read back, so 7 becomes "7"; passing -1
     * reads back as the same -1 that an empty value yields.
     */
    public final void setDisplayOrder(int displayOrder)
    {
        _displayOrder = Integer.toString(displayOrder);
    }
}
