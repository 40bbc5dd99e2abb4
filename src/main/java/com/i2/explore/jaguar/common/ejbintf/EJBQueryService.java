/*
 * Declares the remote query calls. They fetch view and field-tree definitions, run queries and SQL
 * one page at a time, count rows, read notes and attachments, and look up valid values for
 * properties. Paged calls take startRow and pageSize and return a QueryResult, whose own start row
 * and row count place the page within the whole result. Several calls also take an int query id,
 * the same id that fetchPage and removeQueryId accept. Each method may throw RemoteException for
 * transport failures and XDException for server errors.
 */
package com.i2.explore.jaguar.common.ejbintf;

import com.i2.explore.jaguar.common.dbdata.AttachmentInfo;
import com.i2.explore.jaguar.common.dbdata.Field;
import com.i2.explore.jaguar.common.dbdata.FormOptions;
import com.i2.explore.jaguar.common.dbdata.LinkField;
import com.i2.explore.jaguar.common.dbdata.NotesInfo;
import com.i2.explore.jaguar.common.dbdata.QueryOptions;
import com.i2.explore.jaguar.common.dbdata.QueryResult;
import com.i2.explore.jaguar.common.dbdata.ViewInfo;
import com.i2.explore.util.ValuePair;
import com.i2.explore.xdapi.XDException;

import java.rmi.RemoteException;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.ejb.EJBObject;

/**
 * Remote interface of the Query service bean; each call takes the caller's EJBSessionInfo first.
 */
public interface EJBQueryService extends EJBObject
{
	/**
	 * Lists a table's views of the given view type.
	 */
	Vector getTableViews(EJBSessionInfo sessionInfo, String table, String viewType) throws RemoteException, XDException;
	/**
	 * Lists patterns for a table's view, filtered by both a view type and a pattern type.
	 */
	Vector getPatterns(EJBSessionInfo sessionInfo, String table, String viewName, String viewType, String patternType) throws RemoteException, XDException;
	/**
	 * ownerTable is passed separately from table, so a view can be looked up for one table while
	 * owned by another.
	 */
	ViewInfo getViewInfo(EJBSessionInfo sessionInfo, String table, String ownerTable, String viewName) throws RemoteException, XDException;
	/**
	 * Returns the search field tree as a LinkField, the type that executeQuery and getCount take
	 * as baseField.
	 */
	LinkField getQueryFieldTree(EJBSessionInfo sessionInfo, String table, String ownerTable, String viewName, FormOptions formOptions) throws RemoteException, XDException;
	LinkField getEditFieldTree(EJBSessionInfo sessionInfo, String table, String view, FormOptions formOptions) throws RemoteException, XDException;
	/**
	 * This overload differs from the next only by objId, which names one object.
	 */
	LinkField getPropPreferredFieldTree(EJBSessionInfo sessionInfo, String table, String objId, FormOptions formOptions) throws RemoteException, XDException;
	LinkField getPropPreferredFieldTree(EJBSessionInfo sessionInfo, String table, FormOptions formOptions) throws RemoteException, XDException;
	Field getSingleProperty(EJBSessionInfo sessionInfo, int objID, String columnType, FormOptions options) throws RemoteException, XDException;
	Vector getRelatedTables(EJBSessionInfo sessionInfo, String table) throws RemoteException, XDException;
	Vector getRelatedInfo(EJBSessionInfo sessionInfo, String table) throws RemoteException, XDException;
	/**
	 * The same as the next overload, except that no QueryOptions are sent.
	 */
	QueryResult executeQuery(EJBSessionInfo sessionInfo, String baseTable, LinkField baseField, int startRow, int pageSize, int queryID) throws RemoteException, XDException;
	QueryResult executeQuery(EJBSessionInfo sessionInfo, String baseTable, LinkField baseField, int startRow, int pageSize, QueryOptions options, int queryID) throws RemoteException, XDException;
	/**
	 * Runs baseField together with each tree in otherBaseFields. getUnionCount takes the same
	 * trees, options and allowDuplicates flag.
	 */
	QueryResult executeUnionQuery(EJBSessionInfo sessionInfo, String baseTable, LinkField baseField, Vector otherBaseFields, int startRow, int pageSize, QueryOptions options, int queryID, boolean allowDuplicates) throws RemoteException, XDException;
	/**
	 * Pages can be fetched two ways: by SQL text plus the base field tree, or by an earlier query
	 * id. Each way comes with or without QueryOptions.
	 */
	QueryResult fetchPage(EJBSessionInfo sessionInfo, String table, String sql, int startRow, int pageSize, LinkField baseField) throws RemoteException, XDException;
	QueryResult fetchPage(EJBSessionInfo sessionInfo, String table, int startRow, int pageSize, int queryId) throws RemoteException, XDException;
	QueryResult fetchPage(EJBSessionInfo sessionInfo, String table, String sql, int startRow, int pageSize, QueryOptions options, LinkField baseField) throws RemoteException, XDException;
	QueryResult fetchPage(EJBSessionInfo sessionInfo, String table, int startRow, int pageSize, QueryOptions options, int queryId) throws RemoteException, XDException;
	/**
	 * A paged fetch for qualified values of one column, named by columnName and columnOwnerTable.
	 * The two flags ask for descriptions and graphics objects.
	 */
	QueryResult fetchPageForQualified(EJBSessionInfo sessionInfo, String resultTable, String baseTable, String sql, int startRow, int pageSize, QueryOptions options, LinkField baseField, boolean getDescription, boolean getGraphicsObject, String columnName, String columnOwnerTable, int queryId) throws RemoteException, XDException;
	/**
	 * Runs the given SQL against the table and returns one page of the result.
	 */
	QueryResult executeSql(EJBSessionInfo sessionInfo, String table, String sql, int startRow, int pageSize) throws RemoteException, XDException;
	QueryResult executeSql(EJBSessionInfo sessionInfo, String table, String sql, int startRow, int pageSize, QueryOptions options) throws RemoteException, XDException;
	/**
	 * Returns a total as an int instead of a page.
	 */
	int getCount(EJBSessionInfo sessionInfo, String table, LinkField baseField) throws RemoteException, XDException;
	int getCount(EJBSessionInfo sessionInfo, String table, LinkField baseField, QueryOptions options) throws RemoteException, XDException;
	int getUnionCount(EJBSessionInfo sessionInfo, String table, LinkField baseField, Vector otherBaseFields, QueryOptions options, boolean allowDuplicates) throws RemoteException, XDException;
	/**
	 * Takes one row id as a ValuePair and returns a table name as a String.
	 */
	String getBottomTable(EJBSessionInfo sessionInfo, String table, ValuePair rowId) throws RemoteException, XDException;
	/**
	 * Paged through startIndex and pagesize, yet it returns a Vector instead of a QueryResult.
	 */
	Vector getBottomSearchTables(EJBSessionInfo sessionInfo, String baseTable, LinkField baseField, int startIndex, int pagesize, QueryOptions options) throws RemoteException, XDException;
	/**
	 * Fetches only the rows whose ids are in rowIds, shaped by baseField.
	 */
	QueryResult getIndividualRows(EJBSessionInfo sessionInfo, String table, LinkField baseField, Vector rowIds, QueryOptions options) throws RemoteException, XDException;
	/**
	 * Notes are listed by the object id, and a single note is read by its own note id.
	 */
	Vector getNotes(EJBSessionInfo sessionInfo, int objId) throws RemoteException, XDException;
	NotesInfo getNoteInfo(EJBSessionInfo sessionInfo, int noteId) throws RemoteException, XDException;
	Vector getNoteTypes(EJBSessionInfo sessionInfo) throws RemoteException, XDException;
	AttachmentInfo getAttachmentInfo(EJBSessionInfo sessionInfo, int attachmentId) throws RemoteException, XDException;
	/**
	 * Valid values for a pattern property are read by the property's id.
	 */
	Vector getPatternValidValues(EJBSessionInfo sessionInfo, int propId) throws RemoteException, XDException;
	/**
	 * Enum valid value lookups take their settings in an EvvQueryInfo. The variant below does the
	 * lookup by internal name.
	 */
	QueryResult getEnumValidValues(EJBSessionInfo sessionInfo, EvvQueryInfo queryInfo) throws RemoteException, XDException;
	QueryResult getEnumValidValuesByInternalName(EJBSessionInfo sessionInfo, EvvQueryInfo queryInfo) throws RemoteException, XDException;
	int getEnumValidValueCount(EJBSessionInfo sessionInfo, String baseTable, String columnName, String columnOwnerTable, Field searchField, QueryOptions options) throws RemoteException, XDException;
	/**
	 * isEvvValueCanon tells whether evvValue is given in canonical form.
	 */
	String translateEnumValidValue(EJBSessionInfo sessionInfo, EvvQueryInfo queryInfo, String evvValue, boolean isEvvValueCanon) throws RemoteException, XDException;
	/**
	 * Range valid values come back as a QueryResult and are looked up by column name, owner table
	 * and alias.
	 */
	QueryResult getRangeValidValues(EJBSessionInfo sessionInfo, String baseTable, String columnName, String columnOwnerTable, String columnAlias) throws RemoteException, XDException;
	/**
	 * The qualified form limits the range by baseField and reads the minimum and maximum from two
	 * column aliases.
	 */
	QueryResult getQualifiedRangeValidValues(EJBSessionInfo sessionInfo, String baseTable, LinkField baseField, String columnAliasMin, String columnAliasMax, QueryOptions options) throws RemoteException, XDException;
	QueryResult getQualifiedValidValues(EJBSessionInfo sessionInfo, String baseTable, LinkField baseField, int startRow, int pageSize, boolean getDescription, boolean getGraphicsObject, QueryOptions options, String columnName, String columnOwnerTable, int queryID) throws RemoteException, XDException;
	/**
	 * Names no query, only the session, which is the same thing an EJBCancelInfo carries.
	 */
	void cancel(EJBSessionInfo sessionInfo) throws RemoteException, XDException;
	Properties getAliasTable(EJBSessionInfo sessionInfo) throws RemoteException, XDException;
	/**
	 * Takes a query id of the kind that executeQuery and fetchPage use.
	 */
	void removeQueryId(EJBSessionInfo sessionInfo, int queryId) throws RemoteException, XDException;
	/**
	 * Database-level user name and password are passed apart from the session, together with the
	 * package and procedure names and a Vector of parameters.
	 */
	Vector executeStoredProcedure(EJBSessionInfo sessionInfo, String dbLevelSystemUserName, String dbLevelSystemPassword, String packageName, String procedureName, Vector storedProcParamsVec) throws RemoteException, XDException;
	/**
	 * Returns the aggregates as a Map. The flag asks for nulls to be replaced with zeros.
	 */
	Map computeAggregateValues(EJBSessionInfo sessionInfo, String queryClass, LinkField baseField, QueryOptions options, boolean replacenullswithzeros) throws RemoteException, XDException;
	/**
	 * Takes both the new mode and the old mode as strings.
	 */
	void setConnectionMode(EJBSessionInfo sessionInfo, String newMode, String oldMode) throws RemoteException, XDException;
}
