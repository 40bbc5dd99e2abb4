package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.LocaleInfo;
import com.i2.explore.jaguar.common.dbdata.LoginInfo;
import com.i2.explore.jaguar.common.dbdata.UserGroupInfo;
import com.i2.explore.jaguar.common.ejbintf.AppConnection;
import com.i2.explore.xdapi.XDCommitModeENC;
import com.i2.explore.xdapi.XDConfigEntry;
import com.i2.explore.xdapi.XDConnection;
import com.i2.explore.xdapi.XDConnectionPool;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDGroup;

import java.util.Vector;

/**
 * This is an implementation of the XD-API XDConnectionPool. It sits above the
 * XDConnectionImp/XDPooledConnectionImp layer. The XDConnectionPool
 * implementation consists of a collection of XDConnectionImp/AppConnection
 * instances. Note that only the XDConnectionImp instances are exposed to the
 * callers of this API, but underlying AppConnection instances that are
 * associated with the XDConnectionImp instance are managed by this code. The
 * XDPooledConnectionImp is the connection seen by API callers. It performs
 * checks to insure that objects that it operates on belongs to the
 * XDPooledConnectionImp.
 * 
 * A few important points: 1. The AppConnection does have something called a
 * SessionTimeOut value, which can be minutes, -1, or 0. -1 means never timeout,
 * 0 means timeout immediately. For pooled connection, we set the session
 * timeout to -1 because we don't know ahead of time when the connection can be
 * used, and want to avoid a session time out during the period of execution.
 * The XDConnectionImp and XDPooledConnectionImp classes treat the 0 and -1
 * settings the same. 2. A pooled connection can be dispensed to an API client
 * with different state of contenxt from when it was create. For example, the
 * user group, commit mode, locale, and other states can be different from the
 * initial state of the AppConnection. The pool saves the properties of the
 * first underlying connection and restores them on return of a connection.
 * 
 * 
 */

public class XDConnectionPoolImp implements XDConnectionPool
{

    // Create a connection pool with minSize number of AppConnection instances
    // in the idle pool
    // initially. Allow more connections to be created on demand to meet
    // throughput needs, up to the maximum count limit.
    XDConnectionPoolImp(XDConfigEntry config, String userName, String password,
            boolean encrypted, boolean isSSO, int minSize, int maxSize)
            throws XDException
    {

        // Sizes are stored without checking, so a minSize above maxSize is accepted here, unlike
        // in setMinimumSize and setMaximumSize.
        _config = config;
        _userName = userName;
        _password = password;
        _encrypted = encrypted;
        _isSSO = isSSO;
        _minSize = minSize;
        _maxSize = maxSize;

        if (XDConnectionPoolManagerImp._debug)
        {
            System.out.println("Create a connection pool");
        }

        _classCache = new SharedClassCacheImp();
        _formCache = new FormCache();

        // Connections created now go straight to the idle list. With minSize 0 the loop never runs
        // and the pool starts active with no connections.
        _connectionsIdle = new Vector();

        int i = 0;
        try
        {
            for (; i < minSize; i++)
            {
                _connectionsIdle.addElement(makeAppConnection());
            }
        }
        catch (XDException e)
        {
            // A failure on the first connection aborts construction. A failure on a later one
            // keeps the ones already made, so the pool can start below minSize; with minSize 5 and
            // a failure on the third, it starts with 2.
            if (_connectionsIdle.size() == 0)
            {
                // close up shop
                throw e;
            }

            // XDException is probably "runtimeException / dropped connection".
            // Remember the
            // pool is still active as we had at least one connection
        }

        // This keeps the rule _connCount == idle + in use, which holds here because nothing is in
        // use yet.
        _connCount = _connectionsIdle.size();

        _connectionsInUse = new Vector();

        _active = true;
    }

    protected void finalize() throws java.lang.Throwable
    {
        super.finalize();

        if (XDConnectionPoolManagerImp._debug)
        {
            System.out.println("Destroy the connection pool");
        }
    }

    // Return a new or reused XDConnectionImp instance. If no connections are
    // idle,
    // but below the maximum count, then create a new connection as need.
    // Access to this method is serialized.
    public synchronized XDConnection getXDConnection() throws XDException
    {
        if (!_active)
            throw new XDException("Connection pool has been disabled");

        AppConnection conn = null;
        XDConnection retval = null;

        if (XDConnectionPoolManagerImp._debug)
        {
            System.out.println("Acquire a connection from "
                    + _config.getLabel());
        }

        // Idle connections are taken from the front, and releaseConnection appends to the back, so
        // reuse goes round in turn.
        if (_connectionsIdle.size() > 0)
        {
            conn = (AppConnection) _connectionsIdle.firstElement();
            _connectionsIdle.removeElementAt(0);
            
            if (XDConnectionPoolManagerImp._debug)
            {
                System.out.println("  ---use idle connection");
            }
        }
        else if (_connCount >= _maxSize)
        {
            // There is no waiting: once _maxSize connections exist and none is idle, the call
            // fails at once.
            throw new XDException("Connections are all busy");
        }
        else
        {
            if (XDConnectionPoolManagerImp._debug)
            {
                System.out.println("  ---create new connection");
            }

            try
            {
                conn = makeAppConnection();
            }
            catch (XDException e)
            {
                // If the pool owns no connection at all, it switches itself off, and every later
                // call fails with "disabled" instead of retrying the creation.
                if (_connCount == 0)
                {
                    // can't really close up shop, have to have at least one
                    // connection
                    _active = false;
                }

                throw e;
            }

            // The count is raised only after creation succeeds, so a failed attempt never counts
            // against _maxSize.
            _connCount++;
        }

        _connectionsInUse.addElement(conn);
        retval = makeXDConnection(conn);

        return retval;

    }

    public synchronized XDConnection getXDConnection(int timeOut)
            throws XDException
    {
        // not yet implemented
        return this.getXDConnection();
    }

    // Disable the pool -- no new connections can be created. Existing idle
    // connections to
    // the InfoSphere MDM server are closed, and memory is reclaimed. Used
    // connections when
    // returned are closed.
    // A XDException exception can be thrown if the connection cannot be
    // disabled on the JVM.
    // Access to this method is serialized.
    public synchronized void disableXDConnections() throws XDException
    {
        if (XDConnectionPoolManagerImp._debug)
        {
            System.out.println("Disable connections to "
                    + _config.getLabel());
        }

        // This is cleared first so that connections still in use are closed when they are released
        // instead of going back to the idle list. They stay counted in _connCount until then.
        _active = false;

        // close up all the current idle connections
        while (_connectionsIdle.size() > 0)
        {
            AppConnection conn = (AppConnection) _connectionsIdle
                    .firstElement();

            // If closing throws, the loop stops with that connection still in the idle list, and
            // the manager is not told the pool is disabled.
            closeAppConnection(conn);

            _connectionsIdle.removeElementAt(0);

            _connCount--;
            
            if (XDConnectionPoolManagerImp._debug)
            {
                System.out.println("  --- idle connection is closed");
            }
        }

        // finally, remove myself from connection pools
        XDConnectionPoolManagerImp._poolMgr.disableConnectionPool(this);
    }

    // Reclaiming unused connections is not implemented; always throws.
    public synchronized int reclaimXDConnections() throws XDException
    {
        throw new XDException("Not implemented");

    }

    // Return pooled object's XDConfigEntry, which can be queried to get host,
    // port and protocol info
    public XDConfigEntry getXDConfigEntry()
    {
        return _config;
    }

    // Get the user name for the connection pool
    public String getUserName()
    {
        return _userName;
    }

    // Used only if CORBA level is supported, not implemented
    public int getConnectionTimeout()
    {
        return _connectionTimeout;
    }

    // Set connection timeout time in seconds. Only stored here; not used by
    // the pool itself.
    public void setConnectionTimeout(int timeout)
    {
        _connectionTimeout = timeout;
    }

    // Used only if CORBA level is supported, not implemented
    public int getIdleTimeout()
    {
        return _idleTimeout;
    }

    // Set idle timeout time in seconds. Only stored here; not used by the
    // pool itself.
    public void setIdleTimeout(int timeout)
    {
        _idleTimeout = timeout;
    }

    // Use this method to find the minimum number of connections the pool
    // keeps.
    public int getMinimumSize()
    {
        return _minSize;
    }

    // Use this method to find the maximum number of connections the pool
    // may create.
    public int getMaximumSize()
    {
        return _maxSize;
    }

    // Use this method to set the minimum number of idle connections that are
    // enabled.
    // Access to this method is serialized.
    public synchronized void setMinimumSize(int size) throws XDException
    {

        if (size < 0)
            throw new XDException("minSize cannot be < 0");

        if (size > _maxSize)
            throw new XDException("minSize cannot be > maxSize");

        // If the new minimum is below the number of connections in use, no connection is created
        // or closed, but _minSize still changes.
        if (size >= _connectionsInUse.size())
        {
            // connections are only allocated/deallocated if the new size
            // covers the connections currently in use.
            if (size > _connCount)
            {
                // allocate more connections as necessary
                while (_connCount < size)
                {
                    // A failure part way through keeps the connections already added and their
                    // count, and leaves _minSize unchanged because the exception skips the
                    // assignment below.
                    if (XDConnectionPoolManagerImp._debug)
                    {
                        System.out.println("  ---create new connection");
                    }

                    try
                    {
                        _connectionsIdle.addElement(makeAppConnection());

                    }
                    catch (XDException e)
                    {
                        if (_connCount == 0)
                        {
                            // can't really close up shop, have to have at least
                            // one connection
                            _active = false;
                        }

                        throw e;
                    }

                    _connCount++;
                }
            }
            else
            {
                // else we have to close up connections
                while (_connCount > size)
                {
                    // Only idle connections are closed. With 5 connections and 3 in use, size 3
                    // closes 2 idle ones. The loop stops early when none is idle, so _connCount
                    // can stay above size.
                    if (_connectionsIdle.size() > 0)
                    {
                        AppConnection conn = (AppConnection) _connectionsIdle
                                .firstElement();

                        closeAppConnection(conn);

                        _connectionsIdle.removeElementAt(0);

                        _connCount--;
                        
                        if (XDConnectionPoolManagerImp._debug)
                        {
                            System.out.println("  --- idle connection is closed");
                        }
                    }
                    else
                    {
                        break; // while(_connCount > size)
                    }
                }
            }
        }

        // All done - set the new size.
        _minSize = size;
    }

    // Use this method to set the maximum number of connections that are
    // enabled.
    // If less than the current count, a XDException is thrown
    public synchronized void setMaximumSize(int size) throws XDException
    {
        if (size < 0)
            throw new XDException("maxSize cannot be < 0");

        if (size < _minSize)
            throw new XDException("maxSize cannot be < minSize");

        // The limit is checked against all connections owned, idle ones included. With 2 idle and
        // 3 in use, setMaximumSize(4) fails.
        if (size < _connCount)
            throw new XDException(
                    "Cannot set maximum pool size to less than number of connections currently in use");

        _maxSize = size;
    }

    // Return the number of connections this pool currently owns.
    public int getNumberOfConnections() throws XDException
    {
        return _connCount;
    }

    public int getIdleCount()
    {
        return _connectionsIdle.size();
    }

    public int getInUseCount()
    {
        return _connectionsInUse.size();
    }

    // Whether the password is the clear-text one this pool logs in with
    boolean checkPassword(String password)
    {
        return !_encrypted && !_isSSO && _password != null && _password.equals(password);
    }

    // Create an AppConnection instance using the stored connection properties
    AppConnection makeAppConnection() throws XDException
    {
        if (XDConnectionPoolManagerImp._debug)
        {
            System.out.println("    --- Make a new AppConnection");
        }

        AppConnection conn = XDConnectionImp.createAppConnection(null, _config,
                _userName, _password, _encrypted, _isSSO);

        // -1 means no session timeout, so a connection that waits idle in the pool does not
        // expire.
        conn.setSessionTimeOut(-1);

        return conn;
    }

    // Create a XDConnectionImp instance
    XDConnection makeXDConnection(AppConnection conn) throws XDException
    {
        if (XDConnectionPoolManagerImp._debug)
        {
            System.out.println("    --- Make a new XDPooledConnectionImp");
        }

        XDConnectionImp xdconn = new XDPooledConnectionImp(conn, _config, null,
                _classCache, _formCache, this);

        // The original state is taken from the first connection handed out. Since every connection
        // comes from makeAppConnection, that state should match a new connection's. Access
        // checking is set to false rather than read from the connection.
        if (_firstConnection)
        {
            _firstConnection = false;
            _orig_baseConfigurationAccessCheckingMode = false;
            _orig_commitMode = XDBaseConnectionImp
                    .convertFromBrokerMode(conn.getLoginInfo().getCommitMode());
            _orig_connectionTimeOut = conn.getSessionTimeOut();
            _orig_activeGroup = conn.getLoginInfo().getUserActiveGroup();
            _orig_localeInfo = conn.getLoginInfo().getLocaleInfo();
        }

        // Every pooled connection reports the saved timeout, not its own.
        xdconn._connectionTimeOut = new Integer(_orig_connectionTimeOut);

        return xdconn;
    }

    // Return a connection to the pool. While the pool is active its state is
    // restored and it becomes idle; otherwise it is closed.
    synchronized void releaseConnection(AppConnection conn,
            XDPooledConnectionImp xdconn) throws XDException
    {

        if (XDConnectionPoolManagerImp._debug)
        {
            System.out.println("Release a connection from "
                    + _config.getLabel());
        }

        // A connection that is not in the in-use list, such as one released a second time, fails
        // here before any state is touched or counted.
        if (_connectionsInUse.removeElement(conn) != true)
            throw new XDException("Failure in connection release");

        if (_active)
        {
            // A connection whose state cannot be restored, for example on a dropped link, is not
            // handed out again: it is closed and no longer counted, and the failure is thrown.
            try
            {
                /* restore XDPooledConnectionImp to its original state */
                // call rollback to reset unused/open transaction state
                if (xdconn.hasBeenEdited())
                {
                    // The rollback comes before the commit mode is restored, so that edits made under
                    // the caller's mode are discarded, not carried into the restored mode.
                    xdconn.rollback();
                    xdconn.clearHasBeenEdited();
                }

                // restore the commit mode (to what it was when created)
                if (!xdconn.getCommitMode().equals(_orig_commitMode))
                {
                    xdconn.setCommitMode(_orig_commitMode);
                }

                // restore access checking mode
                if (xdconn
                        .isBaseConfigurationAccessChecking() != _orig_baseConfigurationAccessCheckingMode)
                {
                    xdconn.setBaseConfigurationAccessChecking(
                            _orig_baseConfigurationAccessCheckingMode);
                }

                // restore original timeout (to what it was when created)
                if (xdconn.getConnectionTimeOut() != _orig_connectionTimeOut)
                {
                    xdconn.setConnectionTimeOut(_orig_connectionTimeOut);
                }

                // restore the original active group
                if (xdconn.getActiveGroup() != null && _orig_activeGroup != null)
                {
                    // The group is restored only when both the current and the saved group are known,
                    // and only when their group IDs differ.
                    XDGroupImp activeGroup = (XDGroupImp) xdconn.getActiveGroup();
                    int activeGroupId = activeGroup.getObjectIDValue();
                    if (activeGroupId != _orig_activeGroup.getGroupId())
                    {
                        XDGroup group = new XDGroupImp(xdconn, _orig_activeGroup);
                        xdconn.setActiveGroup(group);
                    }
                }

                // restore the current locale info
                if (xdconn.getLoginInfo() != null
                        && xdconn.getLoginInfo().getLocaleInfo() != null
                        && _orig_localeInfo != null
                        && xdconn.getLoginInfo()
                                .getLocaleInfo() != _orig_localeInfo)
                {
                    // The locale is restored whenever the current LocaleInfo is not the same object as
                    // the saved one. The test compares references, not contents.
                    LoginInfo xdconnLogin = xdconn.getLoginInfo();
                    xdconnLogin.setLocaleInfo(_orig_localeInfo);
                }
            }
            catch (XDException e)
            {
                _connCount--;
                try
                {
                    closeAppConnection(conn);
                }
                catch (XDException closeFailure)
                {
                }
                throw e;
            }

            _connectionsIdle.addElement(conn);
            if (XDConnectionPoolManagerImp._debug)
            {
                System.out.println("  --- becomes idle connection");
            }
        }
        else
        // connection pool not active
        {
            // This is reached after disableXDConnections. It drains in-use connections and lowers
            // _connCount, because they never return to the idle list.
            closeAppConnection(conn);
            _connCount--;
            if (XDConnectionPoolManagerImp._debug)
            {
                System.out.println("  --- connection is closed");
            }
        }

    }

    // Call logout() and closeSocket() on the AppConnection. Don't reclaim
    // memory here,
    // as there may be resources closed by finalize() that are associated with
    // underlying
    // AppConnection, and garbage collection is handed automatically.
    void closeAppConnection(AppConnection conn) throws XDException
    {
        // This may not be sufficient cleanup
        conn.logout();
        // The logout is sent before the socket is closed.
        conn.closeSocket();
    }

    // This is A DBA method --- not for general use!!
    // You only use this method to monitor how many connections are used
    public void dump()
    {
        System.out.println(
                "**** XDConnectionPool for " + _config.getLabel() + "");
        System.out.println("    host = " + _config.getServerHost());
        System.out.println("    port = " + _config.getServerPort());
        System.out.println("    prot = " + _config.getServerProtocol());
        System.out.println("  userName = " + _userName);
        System.out.println("  minSize = " + _minSize);
        System.out.println("  maxSize = " + _maxSize);
        System.out.println("  idle count =  " + _connectionsIdle.size());
        System.out.println("  used count =  " + _connectionsInUse.size());
        System.out.println("  total count = " + _connCount);
        System.out.println("  connection timeout = " + _connectionTimeout);
        System.out.println("  idle timeout = " + _idleTimeout);
        System.out.println("  active = " + _active);
        System.out.println("  orig_baseConfigChkMode = "
                + _orig_baseConfigurationAccessCheckingMode);
        System.out.println("  orig_commitMode = " + _orig_commitMode);
        System.out.println(
                "  orig_connectionTimeOut = " + _orig_connectionTimeOut);
        System.out.println("  orig_activeGroup = " + _orig_activeGroup);
    }

    // Store the connection details of this pool
    private XDConfigEntry _config;
    private String _userName;
    private String _password;
    private boolean _encrypted;
    private boolean _isSSO;

    private ClassCache _classCache = null;
    private FormCache _formCache = null;

    private int _minSize;
    private int _maxSize;
    private int _connectionTimeout;
    private int _idleTimeout;

    // AppConnection instances that are idle and ready to be handed out.
    private Vector _connectionsIdle;

    // number of AppConnection instances that this pool REALLY owns (i.e., they
    // have been
    // created and not destroyed yet). Note that _connCount should always be
    // equal to
    // the sum of _connectionsIdle.size() and _connectionsInUse.size().
    private int _connCount;

    // AppConnection instances that have been retrieved by users of this
    // connection pool.
    private Vector _connectionsInUse;

    private boolean _active;

    // These items are used during release of a connection - it needs to restore
    // the
    // default settings that the AppConnection had when it was created.
    private boolean _firstConnection = true;
    private boolean _orig_baseConfigurationAccessCheckingMode = false;
    private XDCommitModeENC _orig_commitMode = null;
    private int _orig_connectionTimeOut = 0;
    private UserGroupInfo _orig_activeGroup = null;
    private LocaleInfo _orig_localeInfo = null;

}//XDConnectionPoolImp
