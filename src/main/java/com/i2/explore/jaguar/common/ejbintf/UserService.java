/*
 * Session-free counterpart of EJBUserService: the same user, group and locale calls with the
 * EJBSessionInfo argument dropped and RemoteException gone, plus a cleanup call.
 */
package com.i2.explore.jaguar.common.ejbintf;

import com.i2.explore.jaguar.common.dbdata.LocaleGroup;
import com.i2.explore.jaguar.common.dbdata.LocaleInfo;
import com.i2.explore.jaguar.common.dbdata.UserGroupInfo;
import com.i2.explore.jaguar.common.dbdata.UserInfo;
import com.i2.explore.xdapi.XDException;

import java.io.Serializable;
import java.util.Vector;

/**
 * Session-free client view of the User service: user, group and locale look-ups.
 */
public interface UserService extends Serializable
{
	UserInfo getUserInfo(int userId) throws XDException;
	UserInfo getUserInfo(String userLabel) throws XDException;
	UserGroupInfo getGroup(int groupId) throws XDException;
	Vector getUsers(int groupId) throws XDException;
	UserGroupInfo getPreferredGroup(int userId) throws XDException;
	Vector getAllGroups(int userId) throws XDException;
	Vector getManagedGroups(int managerId) throws XDException;
	Vector getManagingGroups(int managedId) throws XDException;
	LocaleInfo getLocale(int localeId) throws XDException;
	LocaleGroup getLocaleGroup(int localeGroupId) throws XDException;
	/**
	 * setLocale is the only call here besides cleanup that returns nothing; all the others are
	 * look-ups.
	 */
	void setLocale(LocaleInfo locale) throws XDException;
	void cleanup() throws XDException;
}
