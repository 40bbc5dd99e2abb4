/*
 * Declares the remote calls that read and save Organizer items and the records they point to:
 * operations, commands, exports, scripts, alias variables, configurations, patterns and dashboard
 * layouts. Each kind is read by an integer id. Each commit call takes the object and an int
 * operation and returns an object of the same type. Every method may throw RemoteException for
 * transport failures and XDException for errors from the server.
 */
package com.i2.explore.jaguar.common.ejbintf;

import com.i2.explore.jaguar.common.dbdata.AliasVariableInfo;
import com.i2.explore.jaguar.common.dbdata.CommandInfo;
import com.i2.explore.jaguar.common.dbdata.DashboardLayoutInfo;
import com.i2.explore.jaguar.common.dbdata.ExportInfo;
import com.i2.explore.jaguar.common.dbdata.OperationInfo;
import com.i2.explore.jaguar.common.dbdata.OrganizerItemInfo;
import com.i2.explore.jaguar.common.dbdata.PatternHeaderInfo;
import com.i2.explore.jaguar.common.dbdata.ScriptInfo;
import com.i2.explore.jaguar.common.dbdata.TableView;
import com.i2.explore.xdapi.XDException;

import java.rmi.RemoteException;
import java.util.Vector;

import javax.ejb.EJBObject;

/**
 * Remote interface of the Organizer service bean; each call takes the caller's EJBSessionInfo first.
 */
public interface EJBOrganizerService extends EJBObject
{
	OrganizerItemInfo getRootOrganizerItem(EJBSessionInfo sessionInfo) throws RemoteException, XDException;
	/**
	 * The organizer id here is a String, while getOrganizerItem takes an int. The int type also
	 * filters the items returned.
	 */
	Vector getOrganizerItems(EJBSessionInfo sessionInfo, String orgId, String clientType, int type) throws RemoteException, XDException;
	OrganizerItemInfo getOrganizerItem(EJBSessionInfo sessionInfo, int orgId) throws RemoteException, XDException;
	/**
	 * Lists tool items for a client type, limited by a class filter string.
	 */
	Vector getToolItems(EJBSessionInfo sessionInfo, String clientType, String classFilter) throws RemoteException, XDException;
	OperationInfo getOperationInfo(EJBSessionInfo sessionInfo, int operId) throws RemoteException, XDException;
	CommandInfo getCommandInfo(EJBSessionInfo sessionInfo, int cmdId) throws RemoteException, XDException;
	ExportInfo getExportInfo(EJBSessionInfo sessionInfo, int expId) throws RemoteException, XDException;
	ScriptInfo getScriptInfo(EJBSessionInfo sessionInfo, int scpId) throws RemoteException, XDException;
	/**
	 * Script texts come separately from getScriptInfo; commitScriptInfoToDB takes them back as its
	 * own argument.
	 */
	Vector getScriptTexts(EJBSessionInfo sessionInfo, int scpId) throws RemoteException, XDException;
	AliasVariableInfo getAliasVariableInfo(EJBSessionInfo sessionInfo, int aliasId) throws RemoteException, XDException;
	/**
	 * A configuration is returned as a TableView, not as its own info type.
	 */
	TableView getConfigurationInfo(EJBSessionInfo sessionInfo, int configId) throws RemoteException, XDException;
	/**
	 * Takes a pattern id but returns the pattern's PatternHeaderInfo.
	 */
	PatternHeaderInfo getPatternInfo(EJBSessionInfo sessionInfo, int patternId) throws RemoteException, XDException;
	DashboardLayoutInfo getDashboardLayoutInfo(EJBSessionInfo sessionInfo, int dashboardLayoutId) throws RemoteException, XDException;
	/**
	 * The commit calls return an object rather than void, so the caller receives the server's
	 * result of the operation.
	 */
	OrganizerItemInfo commitOrganizerItemToDB(EJBSessionInfo sessionInfo, OrganizerItemInfo orgItem, int operation) throws RemoteException, XDException;
	DashboardLayoutInfo commitDashboardLayoutInfoToDB(EJBSessionInfo sessionInfo, DashboardLayoutInfo dashLayoutInfo, int operation) throws RemoteException, XDException;
	OperationInfo commitOperationInfoToDB(EJBSessionInfo sessionInfo, OperationInfo operInfo, int operation) throws RemoteException, XDException;
	CommandInfo commitCommandInfoToDB(EJBSessionInfo sessionInfo, CommandInfo cmdInfo, int operation) throws RemoteException, XDException;
	ExportInfo commitExportInfoToDB(EJBSessionInfo sessionInfo, ExportInfo expInfo, int operation) throws RemoteException, XDException;
	/**
	 * The only commit call with a fourth argument: the script texts, saved together with the
	 * ScriptInfo.
	 */
	ScriptInfo commitScriptInfoToDB(EJBSessionInfo sessionInfo, ScriptInfo scriptInfo, int operation, Vector scriptTexts) throws RemoteException, XDException;
}
