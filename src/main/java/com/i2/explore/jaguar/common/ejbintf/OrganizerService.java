/*
 * Declares the calls that read and write organizer items and the objects they point to:
 * operations, commands, exports, scripts, alias variables, configurations, patterns and dashboard
 * layouts, each read by its int id. Writes go through the commit*ToDB methods, which take the
 * object and an int operation code and hand back an object of the same type. cleanup takes no
 * arguments, like the cleanup of the other session-free service views.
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

import java.io.Serializable;
import java.util.Vector;

/**
 * Session-free client view of the Organizer service: organizer items and the objects they hold.
 */
public interface OrganizerService extends Serializable
{
	OrganizerItemInfo getRootOrganizerItem() throws XDException;
	/**
	 * orgId is a String here but an int in getOrganizerItem below, so a caller holding an int must
	 * convert it.
	 */
	Vector getOrganizerItems(String orgId, String clientType, int type) throws XDException;
	OrganizerItemInfo getOrganizerItem(int orgId) throws XDException;
	Vector getToolItems(String clientType, String classFilter) throws XDException;
	OperationInfo getOperationInfo(int operId) throws XDException;
	CommandInfo getCommandInfo(int cmdId) throws XDException;
	ExportInfo getExportInfo(int expId) throws XDException;
	ScriptInfo getScriptInfo(int scpId) throws XDException;
	Vector getScriptTexts(int scpId) throws XDException;
	AliasVariableInfo getAliasVariableInfo(int aliasId) throws XDException;
	TableView getConfigurationInfo(int configId) throws XDException;
	PatternHeaderInfo getPatternInfo(int patternId) throws XDException;
	DashboardLayoutInfo getDashboardLayoutInfo(int dashboardLayoutId) throws XDException;
	OrganizerItemInfo commitOrganizerItemToDB(OrganizerItemInfo orgItem, int operation) throws XDException;
	DashboardLayoutInfo commitDashboardLayoutInfoToDB(DashboardLayoutInfo dashLayoutInfo, int operation) throws XDException;
	OperationInfo commitOperationInfoToDB(OperationInfo operInfo, int operation) throws XDException;
	CommandInfo commitCommandInfoToDB(CommandInfo cmdInfo, int operation) throws XDException;
	ExportInfo commitExportInfoToDB(ExportInfo expInfo, int operation) throws XDException;
	/**
	 * Script text travels apart from ScriptInfo: getScriptTexts reads it, and this commit takes it
	 * as its own Vector, the only commit call with extra data.
	 */
	ScriptInfo commitScriptInfoToDB(ScriptInfo scriptInfo, int operation, Vector scriptTexts) throws XDException;
	void cleanup() throws XDException;
}
