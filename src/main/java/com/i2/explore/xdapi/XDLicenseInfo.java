package com.i2.explore.xdapi;

import java.io.Serializable;
import java.util.Calendar;

/**
 * The licence state a server reports: whether it holds a licence, for how many users, until
 * when, and whether it is read-only. It is a report only; nothing is checked against it here.
 */
public class XDLicenseInfo implements Serializable {

    /**
     * A server without a licence: no users and nothing else granted.
     */
    public XDLicenseInfo() {
        this(false, 0, null, false);
    }

    /**
     * @param expireDate the end of the licence, or null if it does not expire
     */
    public XDLicenseInfo(boolean licensed, int userLimit, Calendar expireDate, boolean readOnly) {
        _licensed = licensed;
        _userLimit = userLimit;
        _expireDate = expireDate;
        _readOnly = readOnly;
    }

    public boolean isLicensed() {
        return _licensed;
    }

    public int getUserLimit() {
        return _userLimit;
    }

    public Calendar getExpireDate() {
        return _expireDate;
    }

    public boolean isReadOnly() {
        return _readOnly;
    }

    private final boolean _licensed;
    private final int _userLimit;
    private final Calendar _expireDate;
    private final boolean _readOnly;
}
