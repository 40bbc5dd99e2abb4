/*
 * Forwards UserService calls for users, groups and locales to a remote EJBUserService session
 * bean, adding the session info as first argument. The constructor copies connection state from
 * another EJBProxy and creates the bean through a JNDI lookup under the EJBUserServiceHome name.
 * Each forwarding method makes one remote call, refreshes the last-access time stamp only after
 * that call returns, and converts a RemoteException into an XDException. cleanup() clears the
 * session info and removes the bean.
 */
package com.i2.explore.jaguar.common.ejbproxy;

import com.i2.explore.jaguar.common.dbdata.LocaleGroup;
import com.i2.explore.jaguar.common.dbdata.LocaleInfo;
import com.i2.explore.jaguar.common.dbdata.UserGroupInfo;
import com.i2.explore.jaguar.common.dbdata.UserInfo;
import com.i2.explore.jaguar.common.ejbintf.EJBClientCache;
import com.i2.explore.jaguar.common.ejbintf.EJBUserService;
import com.i2.explore.jaguar.common.ejbintf.EJBUserServiceHome;
import com.i2.explore.jaguar.common.ejbintf.EJBUtils;
import com.i2.explore.jaguar.common.ejbintf.UserService;
import com.i2.explore.xdapi.XDException;

import java.rmi.RemoteException;
import java.util.Vector;

import javax.ejb.RemoveException;
import javax.naming.Context;

public class EJBUserServiceProxy extends EJBProxy implements UserService {
    /**
     * Package-private bean reference, set only in createUserServiceBean; every forwarding method
     * dereferences it.
     */
    EJBUserService _userService = null;

    /**
     * Copying _j2eeServer must come before createUserServiceBean, which builds its lookup prefix
     * from it. The caller's proxy is kept as _appConnectionProxy.
     */
    public EJBUserServiceProxy(EJBProxy appProxy) throws XDException
    {
        _url = appProxy._url;
        _j2eeServer = appProxy._j2eeServer;
        _sessionInfo = appProxy._sessionInfo;
        _appConnectionProxy = appProxy;
        try {
            // Any failure, including an XDException from createUserServiceBean, is wrapped again
            // with the cause's message.
            createUserServiceBean(getInitialContext());
        } catch (Exception ex) {
            throw new XDException(ex, ex.getMessage());
        }
    }

    /**
     * Any exception from the JNDI lookup, the cast to the home type or create() becomes an
     * XDException carrying the original message.
     */
    private void createUserServiceBean(Context ctx) throws XDException
    {
        try {
            Object homeRef = EJBClientCache.getJNDIObject(ctx,  
                                                        "EJBUserServiceHome",
                                                        EJBUtils.getEJBLookupPrefix(_j2eeServer),
                                                        EJBUserServiceHome.class);

            EJBUserServiceHome home = (EJBUserServiceHome)homeRef;
            _userService = home.create();
        } catch (Exception ex) {
            throw new XDException(ex, ex.getMessage());
        }
    }

    /**
     * Looks the user up by numeric id; the overload below takes a String label and calls the
     * matching remote overload.
     */
    public UserInfo getUserInfo(int userId) throws XDException
    {
        try {
            UserInfo userInfo = _userService.getUserInfo(getSessionInfo(), userId);

            resetLastAccessTimeStamp();
            return userInfo;
        } catch (RemoteException re) {
            throw new XDException(re);
        }
    }

    /**
     * Same lookup as above but keyed by label, so a caller holding only a name needs no id first.
     */
    public UserInfo getUserInfo(String userLabel) throws XDException
    {
        try {
            UserInfo userInfo = _userService.getUserInfo(getSessionInfo(), userLabel);

            resetLastAccessTimeStamp();
            return userInfo;
        } catch (RemoteException re) {
            throw new XDException(re);
        }

    }

    public UserGroupInfo getGroup(int groupId) throws XDException
    {
        try {
            UserGroupInfo group = _userService.getGroup(getSessionInfo(), groupId);

            resetLastAccessTimeStamp();
            return group;
        } catch (RemoteException re) {
            throw new XDException(re);
        }
    }

    /**
     * groupId goes to the bean unchanged and its Vector of users is returned as is.
     */
    public Vector getUsers(int groupId) throws XDException
    {
        try {
            Vector vec = _userService.getUsers(getSessionInfo(), groupId);

            resetLastAccessTimeStamp();
            return vec;
        } catch (RemoteException re) {
            throw new XDException(re);
        }
    }

    public UserGroupInfo getPreferredGroup(int userId) throws XDException
    {
        try {
            UserGroupInfo group = _userService.getPreferredGroup(getSessionInfo(), userId);

            resetLastAccessTimeStamp();
            return group;
        } catch (RemoteException re) {
            throw new XDException(re);
        }
    }

    public Vector getAllGroups(int userId) throws XDException
    {
        try {
            Vector vec = _userService.getAllGroups(getSessionInfo(), userId);

            resetLastAccessTimeStamp();
            return vec;
        } catch (RemoteException re) {
            throw new XDException(re);
        }
    }

    /**
     * getManagedGroups sends a manager id, while getManagingGroups below sends a managed id; both
     * return the bean's Vector unchanged.
     */
    public Vector getManagedGroups(int managerId) throws XDException
    {
        try {
            Vector vec = _userService.getManagedGroups(getSessionInfo(), managerId);

            resetLastAccessTimeStamp();
            return vec;
        } catch (RemoteException re) {
            throw new XDException(re);
        }
    }

    public Vector getManagingGroups(int managedId) throws XDException
    {
        try {
            Vector vec = _userService.getManagingGroups(getSessionInfo(), managedId);

            resetLastAccessTimeStamp();
            return vec;
        } catch (RemoteException re) {
            throw new XDException(re);
        }
    }

    /**
     * Each locale lookup is a separate remote round trip; nothing is cached in this proxy.
     */
    public LocaleInfo getLocale(int localeId) throws XDException
    {
        try {
            LocaleInfo localeInfo = _userService.getLocale(getSessionInfo(), localeId);

            resetLastAccessTimeStamp();
            return localeInfo;
        } catch (RemoteException re) {
            throw new XDException(re);
        }
    }
    public LocaleGroup getLocaleGroup(int localeGroupId) throws XDException
    {
        try {
            LocaleGroup localeGroup = _userService.getLocaleGroup(getSessionInfo(), localeGroupId);

            resetLastAccessTimeStamp();
            return localeGroup;
        } catch (RemoteException re) {
            throw new XDException(re);
        }
    }

    /**
     * The only effects seen here are the remote call and the time-stamp refresh, and a
     * RemoteException skips the refresh.
     */
    public void setLocale(LocaleInfo locale) throws XDException
    {
        try {
            _userService.setLocale(getSessionInfo(), locale);

            resetLastAccessTimeStamp();
        } catch (RemoteException re) {
            throw new XDException(re);
        }
    }

    /**
     * _sessionInfo is cleared before remove(), so it is dropped even when remove() fails;
     * RemoveException and RemoteException are both wrapped in XDException.
     */
    public void cleanup() throws XDException {
        try {
            _sessionInfo = null;
            _userService.remove();
        } catch (RemoveException re) {
            throw new XDException(re);
        } catch (RemoteException re) {
            throw new XDException(re);
        }
    }
}
