/*
 * Holds the state of one database login session: database identity, session id, commit and
 * connection modes, version strings, user, user groups and pattern variables. The constructor
 * stores the supplied values and then derives two things from the group list: the read-security
 * flag, which a group named "SECURE READ OVERRIDE" clears, and the active group, which is the
 * first preferred group. Most fields can be changed later through setters. setUserGroups
 * recomputes only the read-security flag. clone rebuilds through the constructor, so both derived
 * values are recomputed, and then copies the remaining fields by reference.
 */
package com.i2.explore.jaguar.common.dbdata;

import com.i2.explore.jaguar.common.core.StringUtils;
import com.i2.explore.jaguar.common.uom.UomInfo;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * clone builds the copy with the constructor instead of Object.clone, so
 * CloneNotSupportedException never arises.
 */
public class LoginInfo implements Serializable, Cloneable {

    public LoginInfo(String DBName, String Sess, String DBLabel, long sessionID,
            String application, String startingClass, LocaleInfo linfo, String cm, String con,
            UserInfo uinfo, Vector groups, Vector otherusrs) {
        _dbname = DBName;
        _dblabel = DBLabel;
        _sessionId = sessionID;
        _application = application;
        _startingClass = startingClass;
        _localeInfo = linfo;
        _commitMode = cm;
        _connectionMode = con;
        _userInfo = uinfo;
        _otherUsersInUsersGroups = otherusrs;
        // Must run before setUserPrefGroup, which reads _userGroups. A null groups vector makes
        // setProcessReadSecurity throw NullPointerException.
        setUserGroups(groups);
        setUserPrefGroup();
    }

    public Object clone() {
        // An active group chosen through setUserActiveGroup is not carried over. The copy's active
        // group is again the first preferred group, or null if no group is preferred.
        LoginInfo p
                = new LoginInfo(_dbname, null, _dblabel, _sessionId, _application, _startingClass, _localeInfo,
                _commitMode, _connectionMode, _userInfo, _userGroups, _otherUsersInUsersGroups);
        // These are reference assignments, so the copy and the original share the same
        // pattern-variable Hashtable. A put or remove through either one is seen by both.
        p._ezSearchTable = _ezSearchTable;
        p._ezSearchView = _ezSearchView;
        p._characterSet = _characterSet;
        p._loginConfigName = _loginConfigName;
        p._loginClassName = _loginClassName;
        p._serverVersion = _serverVersion;
        p._dbVersion = _dbVersion;
        p._ptrnVariables = _ptrnVariables;
        p._readOnly = _readOnly;
        p._dbVendor = _dbVendor;
        p._referenceCurrency = _referenceCurrency;

        return p;
    }

    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("LoginInfo { " + StringUtils.NEWLINE);
        buf.append("\tUser: " + _userInfo + StringUtils.NEWLINE);
        buf.append("\tDBLabel: " + _dblabel + StringUtils.NEWLINE);
        buf.append("\tDBName: " + _dbname + StringUtils.NEWLINE);
        buf.append("\tSessionId: " + _sessionId + StringUtils.NEWLINE);
        buf.append("\tApplication: " + _application + StringUtils.NEWLINE);
        buf.append("\tStartingClass: " + _startingClass + StringUtils.NEWLINE);
        buf.append("\tcommitMode: " + _commitMode + StringUtils.NEWLINE);
        buf.append("\tconnectionMode: " + _connectionMode + StringUtils.NEWLINE);
        buf.append("\tServerVersion: " + _serverVersion + StringUtils.NEWLINE);
        buf.append("\tDBVersion: " + _dbVersion + StringUtils.NEWLINE);
        buf.append("\tReadOnly: " + _readOnly + StringUtils.NEWLINE);
        buf.append("\tDBVendor: " + _dbVendor + StringUtils.NEWLINE);
        buf.append("\tLocale: " + _localeInfo + StringUtils.NEWLINE);
        buf.append("\t}" + StringUtils.NEWLINE);
        return buf.toString();
    }

    public String dump() {
        StringBuffer buf = new StringBuffer();
        buf.append(toString());
        // Strips the last four characters of toString's output, which ends with "\t}" and NEWLINE,
        // so the extra fields go inside the record. This removes the whole closing line only when
        // NEWLINE is two characters long.
        buf.delete(buf.length() - 4, buf.length());

        buf.append("\tezSearchTable: " + _ezSearchTable + StringUtils.NEWLINE);
        buf.append("\tezSearchView: " + _ezSearchView + StringUtils.NEWLINE);
        buf.append("\tCharacterSet: " + _characterSet + StringUtils.NEWLINE);
        buf.append("\tLoginConfigName: " + _loginConfigName + StringUtils.NEWLINE);
        buf.append("\tLoginClassName: " + _loginClassName + StringUtils.NEWLINE);
        buf.append("\t}" + StringUtils.NEWLINE);
        return buf.toString();
    }

    public String getDBLabel() {
        return _dblabel;
    }

    public String getDBName() {
        return _dbname;
    }

    public long getSessionId() {
        return _sessionId;
    }

    public String getApplication() {
        return _application;
    }

    public String getStartingClass() {
        return _startingClass;
    }

    public String getEZSearchTable() {
        return _ezSearchTable;
    }

    public String getEZSearchView() {
        return _ezSearchView;
    }

    public String getCharacterSet() {
        return _characterSet;
    }

    /* Returns true if both '_ezSearchTable' and '_ezSearchView'
	  are non-empty, else returns false.
	 */
    public boolean getEnableEZSearch() {
        // The fields default to "", so this is false until both setters are called. A null passed
        // to either setter makes this throw NullPointerException.
        if ((!_ezSearchTable.equals("")) && (!_ezSearchView.equals(""))) {
            return true;
        } else {
            return false;
        }
    }

    public LocaleInfo getLocaleInfo() {
        return _localeInfo;
    }

    public int getUserId() {
        return _userInfo.getId();
    }

    public boolean isDedicatedMode() {
        // Only an exact, case-sensitive match counts. Any other string, including the default "",
        // reads as shared.
        if (_connectionMode.equals(DacDefs.DEDICATED)) {
            return true;
        } else {
            return false;
        }
    }

    public String getCommitMode() {
        return _commitMode;
    }

    public void setDBLabel(String label) {
        _dblabel = label;
    }

    public void setDBName(String name) {
        _dbname = name;
    }

    public void setSessionId(long sessionId) {
        _sessionId = sessionId;
    }

    public void setapplication(String application) {
        _application = application;
    }

    public void setStartingClass(String startingClass) {
        _startingClass = startingClass;
    }

    public void setEZSearchTable(String table) {
        _ezSearchTable = table;
    }

    public void setEZSearchView(String view) {
        _ezSearchView = view;
    }

    public void setCharacterSet(String characterSet) {
        _characterSet = characterSet;
    }

    public void setLocaleInfo(LocaleInfo localeInfo) {
        _localeInfo = localeInfo;
    }

    /**
     * After this call getConnectionMode returns one of the two DacDefs constants, whatever string
     * the constructor stored.
     */
    public void setConnectionMode(boolean isDedicatedMode) {
        if (isDedicatedMode) {
            _connectionMode = DacDefs.DEDICATED;
        } else {
            _connectionMode = DacDefs.SHARED;
        }
    }

    public String getConnectionMode() {
        return _connectionMode;
    }

    public void setCommitMode(String commitMode) {
        _commitMode = commitMode;
    }

    public boolean isManualMode() {
        // Same rule as isDedicatedMode: only an exact match with DacDefs.MANUAL returns true.
        if (_commitMode.equals(DacDefs.MANUAL)) {
            return true;
        } else {
            return false;
        }
    }

    public String getLoginConfigName() {
        return _loginConfigName;
    }

    public String getLoginClassName() {
        return _loginClassName;
    }

    public void setLoginConfigName(String cnfName) {
        _loginConfigName = cnfName;
    }

    public void setLoginClassName(String clsName) {
        _loginClassName = clsName;
    }

    public String getDBVersionString() {
        return _dbVersion;
    }

    public void setDBVersionString(String dbv) {
        _dbVersion = dbv;
    }

    public String getServerVersionString() {
        return _serverVersion;
    }

    public void setServerVersionString(String sv) {
        _serverVersion = sv;
    }

    public boolean getReadOnly() {
        return _readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        _readOnly = readOnly;
    }

    public int getDBVersionNumber() {
        int ver = 0;

        String strData = _dbVersion;
        for (int i = 0; i < 4; ++i) {
            String strSection;
            int index = strData.indexOf('.');
            if (index == -1) {
                strSection = strData;
                // Once the string has no dots left, each remaining pass reads "0", so missing
                // parts contribute zero.
                strData = "0";
            } else {
                strSection = strData.substring(0, index);
                strData = strData.substring(index + 1);
            }
            // Shifting before adding leaves the part just parsed in the low byte, so after four
            // passes the first part sits in bits 24 to 31.
            ver <<= 8;
            ver += (Integer.valueOf(strSection)).intValue();
        }
        return ver;
    }

    public void setPatternVariable(String varStr) {
        // Tokens are read in pairs, name then value, and '=' and ';' are treated alike. "a=1;b=2"
        // stores a to 1 and b to 2, and so does "a;1=b;2"... StringTokenizer skips empty tokens,
        // so "a==1" equals "a=1". A later duplicate name replaces the earlier value.
        StringTokenizer stok = new StringTokenizer(varStr, "=;");
        while (stok.hasMoreElements()) {
            try {
                String name = (String) stok.nextElement();
                // If a name has no value after it, this throws NoSuchElementException. The catch
                // drops that name, and the loop ends because no tokens remain.
                String value = (String) stok.nextElement();
                _ptrnVariables.put(name, value);
            } catch (NoSuchElementException nse) {
            }
        }
    }

    /**
     * Returns the live table, not a copy. Changes to it show up in this object and in any clone
     * made from it.
     */
    public Hashtable getPtrnVarTable() {
        return _ptrnVariables;
    }

    public void clearPatternVariable(String name) {
        _ptrnVariables.remove(name);
    }

    public UserInfo getUserInfo() {
        return _userInfo;
    }

    public String getUserName() {
        return _userInfo.getName();
    }

    public void setUserActiveGroup(UserGroupInfo activeGroup) {
        _activeGroup = activeGroup;
    }

    public UserGroupInfo getUserActiveGroup() {
        return _activeGroup;
    }

    public Vector getUserGroups() {
        return _userGroups;
    }

    public void setUserGroups(Vector userGroups) {
        // The active group is not recomputed here, so it can still refer to a group that is absent
        // from the new list.
        _userGroups = userGroups;
        setProcessReadSecurity();
    }

    public UomInfo getReferenceCurrencyForTriangulation() {
        return _referenceCurrency;
    }

    public void setReferenceCurrencyForTriangulation(UomInfo uom) {
        _referenceCurrency = uom;
    }

    public void setProcessReadSecurity() {
        // Starts as true, so an empty group vector leaves read security processing on. A group
        // whose name is null throws NullPointerException.
        _processReadSecurity = true;
        for (int i = 0; i < _userGroups.size(); i++) {
            UserGroupInfo grp = (UserGroupInfo) _userGroups.elementAt(i);
            String name = grp.getName();
            // The match ignores case. One matching group anywhere in the list is enough to turn
            // read security processing off.
            if (name.equalsIgnoreCase("SECURE READ OVERRIDE")) {
                _processReadSecurity = false;
                break;
            }
        }
    }

    public boolean processReadSecurity() {
        return _processReadSecurity;
    }

    public void setOtherUsersInUsersGroups(Vector otherUsersInUsersGroups) {
        _otherUsersInUsersGroups = otherUsersInUsersGroups;
    }

    public Vector getOtherUsersInUsersGroups() {
        return _otherUsersInUsersGroups;
    }

    private void setUserPrefGroup() {
        // Goes through the groups in vector order, and the first preferred group becomes active.
        // If none is preferred, _activeGroup keeps its current value, which is null when called
        // from the constructor.
        int sz = _userGroups.size();
        if (sz == 0) {
            return;
        }

        for (int i = 0; i < sz; i++) {
            UserGroupInfo prefGroup = (UserGroupInfo) _userGroups.elementAt(i);
            if (prefGroup.isPreferred()) {
                _activeGroup = prefGroup;
                return;
            }
        }
    }

    public void setDBVendor(String dbVendorStr) {
        _dbVendor = dbVendorStr;
    }

    public String getDBVendor() {
        return _dbVendor;
    }
    /**
     * The fields have package access, so classes in this package can set them directly and skip
     * the setters. The derived read-security flag is then not updated.
     */
    String _dblabel = "";
    String _dbname = "";
    long _sessionId = 0;
    String _application = "";
    /**
     * Unlike most string fields, this has no "" default. The constructor always assigns it,
     * possibly null.
     */
    String _startingClass;
    LocaleInfo _localeInfo;
    String _commitMode = "";
    String _connectionMode = "";
    String _ezSearchTable = "";
    String _ezSearchView = "";
    String _characterSet = "";
    String _loginConfigName = "";
    String _loginClassName = "";
    String _serverVersion = "";
    String _dbVersion = "";
    /**
     * Created once per instance, and clone copies the reference, so a clone shares this table with
     * its source.
     */
    Hashtable _ptrnVariables = new Hashtable<String, String>();
    boolean _readOnly;
    UserInfo _userInfo;
    Vector _userGroups; // Vector of UserGroupInfo's
    UserGroupInfo _activeGroup = null;
    String _dbVendor = "";
    Vector _otherUsersInUsersGroups;
    /**
     * Derived from _userGroups by setProcessReadSecurity, so it goes stale if the groups vector is
     * changed in place.
     */
    boolean _processReadSecurity = true;
    UomInfo _referenceCurrency = null;
}
