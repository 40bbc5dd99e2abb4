/*
 * Declares the remote calls for user, group and locale data: users by id or label, groups by id,
 * membership and management links between users and groups, and locales and locale groups.
 * UserService declares the same calls without the session argument, plus cleanup. Every method can
 * throw RemoteException from the EJB transport as well as XDException.
 */
package com.i2.explore.jaguar.common.ejbintf;

import com.i2.explore.jaguar.common.dbdata.LocaleGroup;
import com.i2.explore.jaguar.common.dbdata.LocaleInfo;
import com.i2.explore.jaguar.common.dbdata.UserGroupInfo;
import com.i2.explore.jaguar.common.dbdata.UserInfo;
import com.i2.explore.xdapi.XDException;

import java.rmi.RemoteException;
import java.util.Vector;

import javax.ejb.EJBObject;

/**
 * Remote interface of the User service bean; each call takes the caller's EJBSessionInfo first.
 */
public interface EJBUserService extends EJBObject
{
	UserInfo getUserInfo(EJBSessionInfo sessionInfo, int userId) throws RemoteException, XDException;
	/**
	 * Same look-up as the overload above, keyed by the user's label string instead of the numeric
	 * id.
	 */
	UserInfo getUserInfo(EJBSessionInfo sessionInfo, String userLabel) throws RemoteException, XDException;
	UserGroupInfo getGroup(EJBSessionInfo sessionInfo, int groupId) throws RemoteException, XDException;
	Vector getUsers(EJBSessionInfo sessionInfo, int groupId) throws RemoteException, XDException;
	UserGroupInfo getPreferredGroup(EJBSessionInfo sessionInfo, int userId) throws RemoteException, XDException;
	Vector getAllGroups(EJBSessionInfo sessionInfo, int userId) throws RemoteException, XDException;
	/**
	 * getManagedGroups and getManagingGroups take the id from opposite sides of the relation:
	 * managerId here, managedId in the next call.
	 */
	Vector getManagedGroups(EJBSessionInfo sessionInfo, int managerId) throws RemoteException, XDException;
	Vector getManagingGroups(EJBSessionInfo sessionInfo, int managedId) throws RemoteException, XDException;
	LocaleInfo getLocale(EJBSessionInfo sessionInfo, int localeId) throws RemoteException, XDException;
	LocaleGroup getLocaleGroup(EJBSessionInfo sessionInfo, int localeGroupId) throws RemoteException, XDException;
	void setLocale(EJBSessionInfo sessionInfo, LocaleInfo locale) throws RemoteException, XDException;
}
