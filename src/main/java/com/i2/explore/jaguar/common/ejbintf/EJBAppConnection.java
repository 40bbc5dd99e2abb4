package com.i2.explore.jaguar.common.ejbintf;

import com.i2.explore.jaguar.common.dbdata.EditOptions;
import com.i2.explore.jaguar.common.dbdata.LoginInfo;
import com.i2.explore.jaguar.common.dbdata.MetamodelLocaleMap;
import com.i2.explore.xdapi.XDException;

import java.rmi.RemoteException;
import java.util.Vector;

import javax.ejb.EJBObject;

/**
 * Remote interface of the application connection bean: login, and the session calls that belong
 * to no other service. Every call after login takes the caller's EJBSessionInfo first.
 */
public interface EJBAppConnection extends EJBObject
{
	/**
	 * Logs the user in to the database with the given label and returns the new session's
	 * LoginInfo. encrypted tells that the password is already encrypted; isSSO that the user was
	 * authenticated elsewhere, so no password is checked.
	 */
	LoginInfo login(String dbLabel, String user, String password, boolean encrypted, boolean isSSO) throws RemoteException, XDException;
	void logout(EJBSessionInfo sessionInfo) throws RemoteException, XDException;
	void setSessionTimeOut(EJBSessionInfo sessionInfo, int minutes) throws RemoteException, XDException;
	int getSessionTimeOut(EJBSessionInfo sessionInfo) throws RemoteException, XDException;
	void setNotifierRequired(EJBSessionInfo sessionInfo, boolean required) throws RemoteException, XDException;
	MetamodelLocaleMap getMetamodelLocaleMap(EJBSessionInfo sessionInfo) throws RemoteException, XDException;
	Vector executeEdit(EJBSessionInfo sessionInfo, Vector editDatas, EditOptions options) throws RemoteException, XDException;
	void executeCommit(EJBSessionInfo sessionInfo) throws RemoteException, XDException;
	void executeRollback(EJBSessionInfo sessionInfo) throws RemoteException, XDException;
	void evaluateExpression(EJBSessionInfo sessionInfo, String expression) throws RemoteException, XDException;
	String[] evaluateExpression(EJBSessionInfo sessionInfo, String[] names, String className, boolean includeSubclasses) throws RemoteException, XDException;
	void evaluateExpression(EJBSessionInfo sessionInfo, String name, boolean includeSubclasses, boolean commitChanges, boolean recordRefreshItems) throws RemoteException, XDException;
	void evaluateAllExpressionInClass(EJBSessionInfo sessionInfo, String className, boolean includeSubclasses, boolean commitChanges, boolean recordRefreshItems) throws RemoteException, XDException;
}
