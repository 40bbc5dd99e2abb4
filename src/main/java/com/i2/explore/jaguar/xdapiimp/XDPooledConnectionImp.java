package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.ejbintf.AppConnection;
import com.i2.explore.xdapi.XDConfigEntry;
import com.i2.explore.xdapi.XDConnection;
import com.i2.explore.xdapi.XDConnectionPool;
import com.i2.explore.xdapi.XDConnectionPoolManager;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDSocketFactory;

/**
 * Connection handed out by an XDConnectionPoolImp. Closing it returns the underlying connection to
 * that pool rather than ending the session.
 */
public class XDPooledConnectionImp extends XDConnectionImp
{
    private XDConnectionPoolImp _pool;

    public XDPooledConnectionImp(AppConnection conn, XDConfigEntry config,
            XDSocketFactory factory, ClassCache classCache, FormCache formCache,
            XDConnectionPoolImp pool)
            throws XDException
    {
        super(conn,  factory, config);
        _classCache = classCache;
        _formCache = formCache;
        _pool = pool;        
    }

    /**
     * Order matters: the profile reset and cleanup run while _conn is still set, then the
     * connection goes back to the pool, and only after that are the fields cleared so this wrapper
     * can no longer reach the pooled connection.
     */
    @Override
    public void close() throws XDException
    {
        // remove current user profile
        resetUserProfile();
        // call cleanupConnection to do connection cleanup
        cleanupConnection();
        // release connection from pool
        _pool.releaseConnection(_conn, this);

        _conn = null;
        _imageConn = null;
        _classCache = null;
        _formCache = null;
    }

    /**
     * Does nothing, so on a pooled connection any requested caching mode is ignored.
     */
    @Override
    public void setMetamodelCaching(boolean mode) throws XDException
    {
    }

    @Override
    public XDConnection cloneConnection() throws XDException
    {
        // Takes another connection from the same pool instead of opening a new one.
        return _pool.getXDConnection();
    }

    /**
     * Tries a pool for this config and user first, when the password is the one that pool logs in
     * with. It falls back to a direct clone, which logs in with the password, when no pool exists,
     * the password differs or the pool hands back null. Pool errors are converted and thrown, with
     * no fallback.
     */
    @Override
    public XDConnection cloneConnection(String username, String password) throws XDException
    {
        XDConnection conn = null;

        try
        {
            XDConnectionPoolManager mgr = XDConnectionPoolManagerImp._poolMgr;
            XDConnectionPool pool = mgr.getXDConnectionPool(this.getConfig(), username);

            if (pool != null && ((XDConnectionPoolImp) pool).checkPassword(password))
            {
                conn = pool.getXDConnection();
            }
        }
        catch (XDException e)
        {
            throw ExceptionFactory.convertRemoteException("cloneConnection:", e);
        }

        if (conn == null)
        {
            conn = super.cloneConnection(username, password);
        }
        return conn;
    }

    @Override
    public String disconnect() throws XDException
    {
        return super.disconnect();
    }

    @Override
    public void reconnect() throws XDException
    {
        super.reconnect();
    }

    @Override
    public void disconnectFromImageServer() throws XDException
    {
        super.disconnectFromImageServer();
    }

    @Override
    public void reconnectToImageServer(String hostName, long portNumber) throws XDException
    {
        super.reconnectToImageServer(hostName, portNumber);
    }

    @Override
    public void setConnectionTimeOut(int minutes) throws XDException
    {
        super.setConnectionTimeOut(minutes);
    }

    @Override
    protected void connectToImageServer() throws XDException
    {
        super.connectToImageServer();
    }

}
