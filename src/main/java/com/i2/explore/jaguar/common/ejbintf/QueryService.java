/*
 * Declares the query calls a client makes: view and pattern look-ups by table name, LinkField
 * trees that describe what to query or edit, paged queries and counts, note and attachment reads,
 * and valid-value look-ups. Paged calls take startRow and pageSize and return a QueryResult; many
 * come in overloads that add QueryOptions, a queryId, or both. A queryId given to the query calls
 * can later be passed to removeQueryId, while cancel and cleanup take no arguments.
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

import java.io.Serializable;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
 * Session-free client view of the query service: views, field trees, queries and paging, notes,
 * attachments and valid values.
 */
public interface QueryService extends Serializable
{
	Vector getTableViews(String table, String viewType) throws XDException;
	Vector getPatterns(String table, String viewName, String viewType, String patternType) throws XDException;
	ViewInfo getViewInfo(String table, String ownerTable, String viewName) throws XDException;
	/**
	 * The LinkField returned by the field-tree calls is the type that executeQuery, getCount,
	 * fetchPage and the other query calls take as baseField.
	 */
	LinkField getQueryFieldTree(String table, String ownerTable, String viewName, FormOptions formOptions) throws XDException;
	LinkField getEditFieldTree(String table, String view, FormOptions formOptions) throws XDException;
	LinkField getPropPreferredFieldTree(String table, String objId, FormOptions formOptions) throws XDException;
	LinkField getPropPreferredFieldTree(String table, FormOptions formOptions) throws XDException;
	Field getSingleProperty(int objID, String columnType, FormOptions options) throws XDException;
	Vector getRelatedTables(String table) throws XDException;
	Vector getRelatedInfo(String table) throws XDException;
	/**
	 * executeQuery comes in two forms, the second adding QueryOptions; both carry the queryID that
	 * removeQueryId takes.
	 */
	QueryResult executeQuery(String baseTable, LinkField baseField, int startRow, int pageSize, int queryID) throws XDException;
	QueryResult executeQuery(String baseTable, LinkField baseField, int startRow, int pageSize, QueryOptions options, int queryID) throws XDException;
	/**
	 * getUnionCount takes the same baseField, otherBaseFields and allowDuplicates, so a count that
	 * matches these pages needs the same arguments.
	 */
	QueryResult executeUnionQuery(String baseTable, LinkField baseField, Vector otherBaseFields, int startRow, int pageSize, QueryOptions options, int queryID, boolean allowDuplicates) throws XDException;
	/**
	 * fetchPage takes the SQL text and reads a page of it; the four overloads cover with and
	 * without QueryOptions and with and without queryId.
	 */
	QueryResult fetchPage(String table, String sql, int startRow, int pageSize, LinkField baseField) throws XDException;
	QueryResult fetchPage(String table, String sql, int startRow, int pageSize, LinkField baseField, int queryId) throws XDException;
	QueryResult fetchPage(String table, String sql, int startRow, int pageSize, QueryOptions options, LinkField baseField) throws XDException;
	QueryResult fetchPage(String table, String sql, int startRow, int pageSize, QueryOptions options, LinkField baseField, int queryId) throws XDException;
	/**
	 * Adds a result table apart from the base table, description and graphics flags, and a column
	 * name and owner table, the same extras getQualifiedValidValues takes.
	 */
	QueryResult fetchPageForQualified(String resultTable, String baseTable, String sql, int startRow, int pageSize, QueryOptions options, LinkField baseField, boolean getDescription, boolean getGraphicsObject, String columnName, String columnOwnerTable, int queryId) throws XDException;
	QueryResult executeSql(String table, String sql, int startRow, int pageSize) throws XDException;
	QueryResult executeSql(String table, String sql, int startRow, int pageSize, QueryOptions options) throws XDException;
	/**
	 * getCount pairs with executeQuery: same table and baseField, with or without QueryOptions.
	 */
	int getCount(String table, LinkField baseField) throws XDException;
	int getCount(String table, LinkField baseField, QueryOptions options) throws XDException;
	int getUnionCount(String table, LinkField baseField, Vector otherBaseFields, QueryOptions options, boolean allowDuplicates) throws XDException;
	String getBottomTable(String table, ValuePair rowId) throws XDException;
	Vector getBottomSearchTables(String baseTable, LinkField baseField, int startIndex, int pagesize, QueryOptions options) throws XDException;
	QueryResult getIndividualRows(String table, LinkField baseField, Vector rowIds, QueryOptions options) throws XDException;
	Vector getNotes(int objId) throws XDException;
	NotesInfo getNoteInfo(int noteId) throws XDException;
	Vector getNoteTypes() throws XDException;
	AttachmentInfo getAttachmentInfo(int attachmentId) throws XDException;
	Vector getPatternValidValues(int propId) throws XDException;
	/**
	 * Both enum look-ups take a single EvvQueryInfo; the second matches by internal name.
	 */
	QueryResult getEnumValidValues(EvvQueryInfo queryInfo) throws XDException;
	QueryResult getEnumValidValuesByInternalName(EvvQueryInfo queryInfo) throws XDException;
	int getEnumValidValueCount(String baseTable, String columnName, String columnOwnerTable, Field searchField, QueryOptions options) throws XDException;
	/**
	 * isEvvValueCanon tells the call whether evvValue is already in canonical form.
	 */
	String translateEnumValidValue(EvvQueryInfo queryInfo, String evvValue, boolean isEvvValueCanon) throws XDException;
	QueryResult getRangeValidValues(String baseTable, String columnName, String columnOwnerTable, String columnAlias) throws XDException;
	/**
	 * Takes separate column aliases for the minimum and the maximum, where getRangeValidValues
	 * takes one alias.
	 */
	QueryResult getQualifiedRangeValidValues(String baseTable, LinkField baseField, String columnAliasMin, String columnAliasMax, QueryOptions options) throws XDException;
	QueryResult getQualifiedValidValues(String baseTable, LinkField baseField, int startRow, int pageSize, boolean getDescription, boolean getGraphicsObject, QueryOptions options, String columnName, String columnOwnerTable, int queryID) throws XDException;
	void cancel() throws XDException;
	Properties getAliasTable() throws XDException;
	void cleanup() throws XDException;
	void removeQueryId(int queryId) throws XDException;
	/**
	 * The database-level user name and password are passed with each call.
	 */
	Vector executeStoredProcedure(String dbLevelSystemUserName, String dbLevelSystemPassword, String packageName, String procedureName, Vector storedProcParamsVec) throws XDException;
	/**
	 * Returns a Map, unlike the QueryResult of the paged calls; replacenullswithzeros is passed
	 * through as given.
	 */
	Map computeAggregateValues(String queryClass, LinkField baseField, QueryOptions options, boolean replacenullswithzeros) throws XDException;
	void setConnectionMode(String newMode, String oldMode) throws XDException;
}
