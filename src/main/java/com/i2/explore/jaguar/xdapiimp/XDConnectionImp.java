package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.UserGroupInfo;
import com.i2.explore.jaguar.common.ejbintf.AppConnection;
import com.i2.explore.jaguar.common.ejbproxy.EJBAppConnectionProxy;
import com.i2.explore.xdapi.XDCommitModeENC;
import com.i2.explore.xdapi.XDConfigEntry;
import com.i2.explore.xdapi.XDConnection;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDGroup;
import com.i2.explore.xdapi.XDSocketFactory;
import com.i2.explore.xdapi.XDUser;

/**
 * A direct user connection: it logs in (or takes a session that is already logged in) and ends
 * the session on close.
 */
public class XDConnectionImp extends XDBaseConnectionImp implements XDConnection
{
    public XDConnectionImp(XDSocketFactory factory, XDConfigEntry config, String user, String password,
            boolean encrypt, boolean isSSO) throws XDException
    {
        this(createAppConnection(factory, config, user, password, encrypt, isSSO), factory, config);
    }

    /** Wraps a session that is already logged in; it does not log in again. */
    XDConnectionImp(AppConnection conn, XDSocketFactory factory, XDConfigEntry config) throws XDException
    {
        _conn = conn;
        _factory = factory;
        _config = config;
        _commitMode = convertFromBrokerMode(conn.getLoginInfo().getCommitMode());
        initializeAutoCommitMode();
    }

    /** Logs in; the socket factory has no part in the EJB session. */
    static AppConnection createAppConnection(XDSocketFactory factory, XDConfigEntry config, String user,
            String password, boolean encrypted, boolean isSSO) throws XDException
    {
        return new EJBAppConnectionProxy(config, user, password, encrypted, isSSO);
    }

    /** Same order as XDConnectionPoolImp.closeAppConnection: logout, then the socket. */
    public void close() throws XDException
    {
        if (_conn == null)
            return;
        cleanupConnection();
        AppConnection conn = _conn;
        _conn = null;
        conn.logout();
        conn.closeSocket();
    }

    public XDConnection cloneConnection(String name, String password) throws XDException
    {
        return new XDConnectionImp(_factory, getConfig(), name, password, false, false);
    }

    /** A new session for the current user, with the user's own credentials. */
    public XDConnection cloneConnection() throws XDException
    {
        XDUser user = getXDUser();
        return cloneConnection(user.getLabel(), user.getPassword(true));
    }

    /** Releases the services but keeps the session logged in; returns its connection ID. */
    public String disconnect() throws XDException
    {
        String id = getConnectionID();
        cleanupConnection();
        _suspended = true;
        return id;
    }

    public void reconnect() throws XDException
    {
        if (_conn == null)
            throw new XDException("Connection is closed");
        _suspended = false;
    }

    public boolean isConnected()
    {
        return _conn != null && !_suspended;
    }

    public void disconnectFromImageServer() throws XDException
    {
        _imageConn = null;
    }

    public void reconnectToImageServer(String hostName, long portNumber) throws XDException
    {
        _imageConn = hostName + ":" + portNumber;
    }

    /** The image server of a connection is on the catalog server's host unless reconnected. */
    protected void connectToImageServer() throws XDException
    {
        if (_imageConn == null)
            _imageConn = _config.getServerHost() + ":" + _config.getServerPort();
    }

    public void setConnectionTimeOut(int minutes) throws XDException
    {
        getAppConnection().setSessionTimeOut(minutes);
        _connectionTimeOut = new Integer(minutes);
    }

    public int getConnectionTimeOut() throws XDException
    {
        if (_connectionTimeOut != null)
            return _connectionTimeOut.intValue();
        return getAppConnection().getSessionTimeOut();
    }

    public void setCommitMode(XDCommitModeENC mode) throws XDException
    {
        getAppConnection().getSession().setCommitMode(convertToBrokerMode(mode));
        _commitMode = mode;
        initializeAutoCommitMode();
    }

    public void commit() throws XDException
    {
        getEditService().executeCommit();
        clearHasBeenEdited();
    }

    public void rollback() throws XDException
    {
        getEditService().executeRollback();
        clearHasBeenEdited();
    }

    public XDGroup getActiveGroup() throws XDException
    {
        UserGroupInfo group = getLoginInfo().getUserActiveGroup();
        return group == null ? null : new XDGroupImp(this, group);
    }

    /** The session's LoginInfo travels with every server call, so the server sees the new group. */
    public void setActiveGroup(XDGroup group) throws XDException
    {
        getLoginInfo().setUserActiveGroup(((XDGroupImp)group)._info);
        if (_user != null)
            ((XDUserImp)_user).clearUserGroupData();
    }

    XDConfigEntry getConfig()
    {
        return _config;
    }

    /** Drops what belongs to the current user before the session is used again. */
    void resetUserProfile()
    {
        _user = null;
        getOrganizerCache().kill();
    }

    /** Releases the services, the observer and the image connection; the session stays logged in. */
    void cleanupConnection() throws XDException
    {
        releaseServices();
        disconnectFromImageServer();
    }

    Integer _connectionTimeOut = null;
    XDSocketFactory _factory;
}
