/*
 * Implements QueryService on the client by forwarding each call to a remote EJBQueryService
 * session bean. A constructor copies the connection state from an existing proxy, then looks up
 * the bean's home through JNDI and creates the bean that all later calls use. Each forwarding
 * method sends the current session info as its first argument. It refreshes the last-access time
 * stamp only after the remote call returns, and rethrows a RemoteException as XDException. In
 * cluster mode, or when no query id is given (-1), page fetches resend the SQL and base field;
 * outside cluster mode with a query id they refer to the stored query by id. Cancel and query-id
 * removal also depend on cluster mode, and cleanup clears the session info and removes the bean.
 */
package com.i2.explore.jaguar.common.ejbproxy;

import com.i2.explore.jaguar.common.dbdata.AttachmentInfo;
import com.i2.explore.jaguar.common.dbdata.Field;
import com.i2.explore.jaguar.common.dbdata.FormOptions;
import com.i2.explore.jaguar.common.dbdata.LinkField;
import com.i2.explore.jaguar.common.dbdata.NotesInfo;
import com.i2.explore.jaguar.common.dbdata.QueryOptions;
import com.i2.explore.jaguar.common.dbdata.QueryResult;
import com.i2.explore.jaguar.common.dbdata.ViewInfo;
import com.i2.explore.jaguar.common.ejbintf.EJBCancelInfo;
import com.i2.explore.jaguar.common.ejbintf.EJBClientCache;
import com.i2.explore.jaguar.common.ejbintf.EJBDefs;
import com.i2.explore.jaguar.common.ejbintf.EJBPublisherAgent;
import com.i2.explore.jaguar.common.ejbintf.EJBQueryService;
import com.i2.explore.jaguar.common.ejbintf.EJBQueryServiceHome;
import com.i2.explore.jaguar.common.ejbintf.EJBUtils;
import com.i2.explore.jaguar.common.ejbintf.EvvQueryInfo;
import com.i2.explore.jaguar.common.ejbintf.QueryService;
import com.i2.explore.jaguar.common.ejbintf.XJSMessage;
import com.i2.explore.util.ValuePair;
import com.i2.explore.xdapi.XDException;

import java.rmi.RemoteException;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.ejb.RemoveException;
import javax.naming.Context;

public class EJBQueryServiceProxy extends EJBProxy implements QueryService
{
	/**
	 * Remote stub that every forwarding method calls. Only createQueryServiceBean sets it, from
	 * either constructor. If that fails the constructor throws, so a proxy that was built always
	 * has a bean.
	 */
	EJBQueryService _queryService = null;

	/**
	 * Binds to the bean published under the default JNDI name "EJBQueryServiceHome". It shares the
	 * server, URL and session of appProxy, so both proxies act for the same session.
	 */
	public EJBQueryServiceProxy(EJBProxy appProxy) throws XDException
	{
			// These fields must be copied before the lookup below, because the lookup prefix is
			// built from _j2eeServer and every later call sends _sessionInfo.
			_url = appProxy._url;
			_j2eeServer = appProxy._j2eeServer;
			_sessionInfo = appProxy._sessionInfo;
			// Keeps a reference to the proxy that supplied the connection state.
			_appConnectionProxy = appProxy; 

		try
		{
			// Any failure here, including an XDException from createQueryServiceBean, is caught
			// below and wrapped once more in a new XDException with the cause's message.
			createQueryServiceBean(getInitialContext(), "EJBQueryServiceHome");
		}
		catch (Exception e) { 
			throw new XDException(e, e.getMessage());
		}
	}

	/**
	 * Same as the other constructor, but the caller picks the JNDI name, so a bean deployed under
	 * another name can be used.
	 */
	public EJBQueryServiceProxy(EJBProxy appProxy, String name) throws XDException
	{
			_url = appProxy._url;
			_j2eeServer = appProxy._j2eeServer;
			_sessionInfo = appProxy._sessionInfo;
			_appConnectionProxy = appProxy;

		try
		{
			createQueryServiceBean(getInitialContext(), name);
		}
		catch (Exception e){ 
			throw new XDException(e, e.getMessage());
		}
	}

    /**
     * Resolves the home object through EJBClientCache, with a lookup prefix chosen by EJBUtils for
     * the configured server. It then calls create() to get a new bean instance for this proxy. Any
     * exception is rethrown as XDException, so callers see one exception type for lookup and
     * creation failures.
     */
    private void createQueryServiceBean(Context ctx, String name) throws XDException
    {
		try{
        	Object homeRef = EJBClientCache.getJNDIObject(ctx, name, EJBUtils.getEJBLookupPrefix(_j2eeServer), 
                EJBQueryServiceHome.class);
        	// A ClassCastException here, when the name is bound to some other object, is caught
        	// below like any other failure.
        	EJBQueryServiceHome home = (EJBQueryServiceHome) homeRef;
        	// Each proxy owns its own bean instance; cleanup removes exactly this one.
        	_queryService = home.create();
		}
		catch (Exception e){
			throw new XDException(e, e.getMessage());
		}
    }

	/**
	 * Returns the bean's list of views for the table and view type as it comes back. It follows
	 * the same steps as every forwarding method in this class: call with the session info, reset
	 * the time stamp, return, or wrap a RemoteException.
	 */
	public Vector getTableViews(String table, String viewType) throws XDException
	{
		try{
			Vector vec = _queryService.getTableViews(getSessionInfo(), table, viewType); 
			// The stamp is reset only after the call returns, so a failed remote call does not
			// count as activity.
			resetLastAccessTimeStamp();
			return vec;
		}
		catch (RemoteException re){
			throw new XDException(re);
		}
	}

	public Vector getPatterns(String table, String viewName,	String viewType, String patternType) throws XDException
	{
		try{
			Vector vec =  _queryService.getPatterns(getSessionInfo(), table, viewName, viewType, patternType); 
			resetLastAccessTimeStamp();
			return vec;
		}
		catch(RemoteException re){
			throw new XDException(re);
		}
	}

	public ViewInfo getViewInfo(String table, String ownerTable, String viewName) throws XDException
	{
		try{
			ViewInfo vi = _queryService.getViewInfo(getSessionInfo(),table,ownerTable,viewName);
			resetLastAccessTimeStamp();
			return vi;
		}
		catch(RemoteException re){
			throw new XDException(re);
		}
	}

	/**
	 * Returns the root LinkField of the query field tree for the given view; the owner table and
	 * form options are passed through unchanged.
	 */
	public LinkField getQueryFieldTree(String table, String ownerTable,
			String viewName, FormOptions formOptions) throws XDException
	{
		try{
			LinkField field = _queryService.getQueryFieldTree(getSessionInfo(), table, ownerTable, viewName, formOptions);
			resetLastAccessTimeStamp();
			return field;
		}
		catch(RemoteException re){
			throw new XDException(re);
		}
	}

	public LinkField getEditFieldTree(String table, String view, FormOptions formOptions) throws XDException
	{
		try{
			LinkField field = _queryService.getEditFieldTree(getSessionInfo(), table, view, formOptions);
			resetLastAccessTimeStamp();
			return field;
		}
		catch(RemoteException re){
			throw new XDException(re);
		}
	}

	/**
	 * Overload that sends an object id, so the bean can build the preferred property tree for one
	 * object instead of the whole table.
	 */
	public LinkField getPropPreferredFieldTree(String table, String objId, FormOptions formOptions) throws XDException
	{
		try{
			LinkField field = _queryService.getPropPreferredFieldTree(getSessionInfo(), table, objId, formOptions);
			resetLastAccessTimeStamp();
			return field;
		}
		catch(RemoteException re){
			throw new XDException(re);
		}
	}

	public LinkField getPropPreferredFieldTree(String table, FormOptions formOptions) throws XDException
	{
		try{
			LinkField field = _queryService.getPropPreferredFieldTree(getSessionInfo(), table, formOptions);
			resetLastAccessTimeStamp();
			return field;
		}
		catch(RemoteException re){
			throw new XDException(re);
		}
	}

	public Field getSingleProperty(int objID, String columnType, FormOptions options) throws XDException
	{
		try{
			Field field = _queryService.getSingleProperty(getSessionInfo(), objID, columnType, options);
			resetLastAccessTimeStamp();
			return field;
		}
		catch(RemoteException re){
			throw new XDException(re);
		}

	}

	public Vector getRelatedTables(String table) throws XDException
	{
		try{
			Vector vec=_queryService.getRelatedTables(getSessionInfo(), table);
			resetLastAccessTimeStamp();
			return vec;
		}
		catch(RemoteException re){
			throw new XDException(re);
		}
	}

	public Vector getRelatedInfo(String table) throws XDException
	{
		try{
			Vector vec=_queryService.getRelatedInfo(getSessionInfo(), table) ;
			resetLastAccessTimeStamp();
			return vec;
		}
		catch(RemoteException re){
			throw new XDException(re);
		}
	}

	/**
	 * Pages are selected by startRow and pageSize. The queryID goes to the bean with the query,
	 * and later fetchPage and fetchPageForQualified calls can pass that id back.
	 */
	public QueryResult executeQuery(String baseTable, LinkField baseField, int startRow, int pageSize,
			int queryID) throws XDException
	{
		try{
			QueryResult qr = _queryService.executeQuery(getSessionInfo(), baseTable, baseField, startRow, pageSize, queryID);
			resetLastAccessTimeStamp();
			return qr;
		}
		catch(RemoteException re){
			throw new XDException(re);
		}
	}

	public QueryResult executeQuery(String baseTable, LinkField baseField, int startRow, int pageSize,
			QueryOptions options, int queryID) throws XDException
	{
		try{
			QueryResult qr = _queryService.executeQuery(getSessionInfo(), baseTable, baseField, startRow, pageSize, options, queryID);
			resetLastAccessTimeStamp();
			return qr;
		}
		catch(RemoteException re){
			throw new XDException(re);
		}
	}

	/**
	 * otherBaseFields holds the extra query branches combined with baseField. allowDuplicates goes
	 * to the bean unchanged and decides whether rows repeated across branches are kept.
	 */
	public QueryResult executeUnionQuery(String baseTable, LinkField baseField, Vector otherBaseFields,
			int startRow, int pageSize, QueryOptions options, int queryID, boolean allowDuplicates) throws XDException
	{
		try{
			QueryResult qr = _queryService.executeUnionQuery(getSessionInfo(), baseTable, baseField, otherBaseFields,
				 startRow, pageSize, options, queryID, allowDuplicates);
			resetLastAccessTimeStamp();
			return qr; 
		}
		catch(RemoteException re){
			throw new XDException(re);
		}
	}

	/**
	 * Always resends the SQL and base field, so it works in either mode, but the bean has to run
	 * the statement again for every page.
	 */
	public QueryResult fetchPage(String table, String sql, int startRow, int pageSize, LinkField baseField) throws XDException
	{
		try{
			QueryResult qr = _queryService.fetchPage(getSessionInfo(), table, sql, startRow, pageSize, baseField);
			resetLastAccessTimeStamp();
			return qr;
		}
		catch(RemoteException re){
			throw new XDException(re);
		}
	}

	/**
	 * Picks between two bean calls. Example: outside cluster mode with queryId 7, only table,
	 * startRow, pageSize and 7 are sent, and sql and baseField are ignored. In cluster mode, or
	 * with queryId -1, the SQL-based call is made and queryId is dropped.
	 */
	public QueryResult fetchPage(String table, String sql, int startRow, int pageSize, LinkField baseField, int queryId) throws XDException
	{
		try{
			QueryResult qr;
			// -1 means no query id, so the SQL path is the only choice then. The check is made on
			// every call, so changing the cluster mode takes effect at once.
			if (!EJBClientCache.isClusterMode() && queryId != -1) {
				qr = _queryService.fetchPage(getSessionInfo(), table, startRow, pageSize, queryId);
			} else {
				qr = _queryService.fetchPage(getSessionInfo(), table, sql, startRow, pageSize, baseField);
			}
			resetLastAccessTimeStamp();
			return qr;
		}
		catch(RemoteException re){
			throw new XDException(re);
		}
	}

	public QueryResult fetchPage(String table, String sql, int startRow, int pageSize, QueryOptions options, LinkField baseField) throws XDException
	{
		try{
			QueryResult qr = _queryService.fetchPage(getSessionInfo(), table, sql, startRow, pageSize, options, baseField); 
			resetLastAccessTimeStamp();
			return qr;
		}
		catch(RemoteException re){
			throw new XDException(re);
		}
	}

	/**
	 * Same selection as the overload without options; options go to whichever bean call is chosen.
	 */
	public QueryResult fetchPage(String table, String sql, int startRow, int pageSize, QueryOptions options, LinkField baseField, int queryId) throws XDException
	{
		try{
			QueryResult qr;
			if (!EJBClientCache.isClusterMode() && queryId != -1) {
				qr = _queryService.fetchPage(getSessionInfo(), table, startRow, pageSize, options, queryId);
			} else {
				qr = _queryService.fetchPage(getSessionInfo(), table, sql, startRow, pageSize, options, baseField); 
			}
			resetLastAccessTimeStamp();
			return qr;
		}
		catch(RemoteException re){
			throw new XDException(re);
		}
	}

	/**
	 * Makes one bean call, unlike the fetchPage overloads, and blanks out the arguments that don't
	 * apply, so the bean receives one way to find the rows.
	 */
	public QueryResult fetchPageForQualified(String resultTable, String baseTable, String sql, int startRow,
			int pageSize, QueryOptions options, LinkField baseField, boolean getDescription, boolean getGraphicsObject, String columnName, String columnOwnerTable, int queryId) throws XDException
	{
		try{
			// Example: outside cluster mode with queryId 12, sql and baseField are sent as null
			// and 12 is kept. In cluster mode with queryId 12, the id is sent as -1 and sql and
			// baseField are kept.
			if (!EJBClientCache.isClusterMode() && queryId != -1) {
				sql = null;
				baseField = null;
			} else {
				// Also reached when queryId is already -1, where the assignment changes nothing.
				queryId = -1;
			}
			QueryResult qr = _queryService.fetchPageForQualified(getSessionInfo(), resultTable, baseTable, sql, startRow, pageSize,
				options, baseField, getDescription, getGraphicsObject, columnName, columnOwnerTable, queryId);
			resetLastAccessTimeStamp();
			return qr;
		}
		catch(RemoteException re){
			throw new XDException(re);
		}
	}

	/**
	 * Runs the caller's SQL against the table and returns one page chosen by startRow and
	 * pageSize.
	 */
	public QueryResult executeSql(String table, String sql, int startRow, int pageSize) throws XDException
	{
		try{
			QueryResult qr = _queryService.executeSql(getSessionInfo(), table, sql, startRow, pageSize);
			resetLastAccessTimeStamp();
			return qr;
		}
		catch(RemoteException re){
			throw new XDException(re);
		}
	}

	public QueryResult executeSql(String table, String sql, int startRow, int pageSize, QueryOptions options) throws XDException
	{
		try{
			QueryResult qr = _queryService.executeSql(getSessionInfo(), table, sql, startRow, pageSize, options);
			resetLastAccessTimeStamp();
			return qr;
		}
		catch(RemoteException re){
			throw new XDException(re);
		}
	}

	/**
	 * Returns the bean's row count for the query described by baseField on the table.
	 */
	public int getCount(String table, LinkField baseField) throws XDException
	{
		try{
			int count = _queryService.getCount(getSessionInfo(), table, baseField);
			resetLastAccessTimeStamp();
			return count;
		}
		catch(RemoteException re){
			throw new XDException(re);
		}
	}

	public int getCount(String table, LinkField baseField, QueryOptions options) throws XDException
	{
		try{
			int count = _queryService.getCount(getSessionInfo(), table, baseField, options);
			resetLastAccessTimeStamp();
			return count;
		}
		catch(RemoteException re){
			throw new XDException(re);
		}
	}

	/**
	 * Counts rows across baseField and otherBaseFields. allowDuplicates should match the value
	 * given to executeUnionQuery, so that count and pages agree.
	 */
	public int getUnionCount(String table, LinkField baseField, Vector otherBaseFields, QueryOptions options, boolean allowDuplicates) throws XDException
	{
		try{

			int count = _queryService.getUnionCount(getSessionInfo(), table, baseField, otherBaseFields, options, allowDuplicates);
			resetLastAccessTimeStamp();
			return count;
		}
		catch(RemoteException re){
			throw new XDException(re);
		}
	}

	/**
	 * rowId identifies one row of table; the bean returns a table name for it.
	 */
	public String getBottomTable(String table, ValuePair rowId) throws XDException
	{
		try{
			String bottomTable = _queryService.getBottomTable(getSessionInfo(), table, rowId);
			resetLastAccessTimeStamp();
			return bottomTable;
		}
		catch(RemoteException re){
			throw new XDException(re);
		}
	}

	public Vector getBottomSearchTables(String baseTable, LinkField baseField, int startIndex, int pagesize, 
			QueryOptions options) throws XDException
	{
		try{
			Vector vec = _queryService.getBottomSearchTables(getSessionInfo(), baseTable, baseField, startIndex, pagesize, options);
			resetLastAccessTimeStamp();
			return vec;
		}
		catch(RemoteException re){
			throw new XDException(re);
		}
	}

	/**
	 * Fetches only the rows whose ids are in rowIds, shaped by baseField and options.
	 */
	public QueryResult getIndividualRows(String table, LinkField baseField, Vector rowIds, 
			QueryOptions options) throws XDException
	{
		try{
			QueryResult qr = _queryService.getIndividualRows(getSessionInfo(), table, baseField, rowIds, options);
			resetLastAccessTimeStamp();
			return qr;
		}
		catch(RemoteException re){
			throw new XDException(re);
		}
	}

	public Vector getNotes(int objId) throws XDException
	{
		try{
			Vector vec = _queryService.getNotes(getSessionInfo(), objId); 
			resetLastAccessTimeStamp();
			return vec;
		}
		catch(RemoteException re){
			throw new XDException(re);
		}
	}

	public NotesInfo getNoteInfo(int noteId) throws XDException
	{
		try{
			NotesInfo ni = _queryService.getNoteInfo(getSessionInfo(), noteId);
			resetLastAccessTimeStamp();
			return ni;
		}
		catch(RemoteException re){
			throw new XDException(re);
		}
	}

	public Vector getNoteTypes() throws XDException
	{
		try{
			Vector vec = _queryService.getNoteTypes(getSessionInfo());
			resetLastAccessTimeStamp();
			return vec;
		}
		catch(RemoteException re){
			throw new XDException(re);
		}
	}

	public AttachmentInfo getAttachmentInfo(int attachmentId) throws XDException
	{
		try{
			AttachmentInfo ai = _queryService.getAttachmentInfo(getSessionInfo(), attachmentId) ;
			resetLastAccessTimeStamp();
			return ai;
		}
		catch(RemoteException re){
			throw new XDException(re);
		}
	}

	public Vector getPatternValidValues(int propId) throws XDException
	{
		try{
			Vector vec = _queryService.getPatternValidValues(getSessionInfo(), propId);
			resetLastAccessTimeStamp();
			return vec;
		}
		catch(RemoteException re){
			throw new XDException(re);
		}
	}

	/**
	 * Returns enumerated valid values described by queryInfo; the next method takes the same input
	 * and calls the bean's by-internal-name variant.
	 */
	public QueryResult getEnumValidValues(EvvQueryInfo queryInfo) throws XDException
	{
		try{
			QueryResult qr = _queryService.getEnumValidValues(getSessionInfo(), queryInfo);
			resetLastAccessTimeStamp();
			return qr;
		}
		catch(RemoteException re){
			throw new XDException(re);
		}
	}

	public QueryResult getEnumValidValuesByInternalName(EvvQueryInfo queryInfo) throws XDException
	{
		try{
			QueryResult qr = _queryService.getEnumValidValuesByInternalName(getSessionInfo(), queryInfo);
			resetLastAccessTimeStamp();
			return qr;
		}
		catch(RemoteException re){
			throw new XDException(re);
		}
	}

	public int getEnumValidValueCount(String baseTable, String columnName, String columnOwnerTable, Field searchField, QueryOptions options) throws XDException
	{
		try{
			int count = _queryService.getEnumValidValueCount(getSessionInfo(), baseTable, columnName, columnOwnerTable, searchField, options);
			resetLastAccessTimeStamp();
			return count;
		}
		catch(RemoteException re){
			throw new XDException(re);
		}
	}

	/**
	 * isEvvValueCanon is passed through with evvValue and tells the bean which form the given
	 * value is in.
	 */
	public String translateEnumValidValue(EvvQueryInfo queryInfo, String evvValue, boolean isEvvValueCanon) throws XDException
	{
		try{
			String evv = _queryService.translateEnumValidValue(getSessionInfo(), queryInfo, evvValue, isEvvValueCanon);
			resetLastAccessTimeStamp();
			return evv;
		}
		catch(RemoteException re){
			throw new XDException(re);
		}
	}

	public QueryResult getRangeValidValues(String baseTable, String columnName, String columnOwnerTable, String columnAlias) throws XDException
	{
		try{
			QueryResult qr = _queryService.getRangeValidValues(getSessionInfo(), baseTable, columnName, columnOwnerTable, columnAlias);
			resetLastAccessTimeStamp();
			return qr;
		}
		catch(RemoteException re){
			throw new XDException(re);
		}
	}

	/**
	 * The two aliases name the result columns in which the bean returns the minimum and the
	 * maximum.
	 */
	public QueryResult getQualifiedRangeValidValues(String baseTable, LinkField baseField, String columnAliasMin, String columnAliasMax, QueryOptions options) throws XDException
	{
		try{
			QueryResult qr = _queryService.getQualifiedRangeValidValues(getSessionInfo(), baseTable, baseField, columnAliasMin, columnAliasMax,	options);
			resetLastAccessTimeStamp();
			return qr;
		}
		catch(RemoteException re){
			throw new XDException(re);
		}
	}

	/**
	 * Pages through qualified valid values like fetchPageForQualified, but always sends queryID
	 * unchanged, whatever the cluster mode.
	 */
	public QueryResult getQualifiedValidValues(String baseTable, LinkField baseField, int startRow, int pageSize, boolean getDescription, boolean getGraphicsObject, QueryOptions options, String columnName, String columnOwnerTable, int queryID)	 throws XDException
	{
		try{
			QueryResult qr = _queryService.getQualifiedValidValues(getSessionInfo(), baseTable, baseField, startRow, pageSize, getDescription, getGraphicsObject,	options, columnName, columnOwnerTable, queryID);
			resetLastAccessTimeStamp();
			return qr;
		}
		catch(RemoteException re){
			throw new XDException(re);
		}
	}

	/**
	 * In cluster mode the bean is not called: a cancel message carrying the session id is
	 * published to the cluster URL. Otherwise the bean is asked directly. In both cases the time
	 * stamp is reset only if no RemoteException occurs.
	 */
	public void cancel() throws XDException
	{
		try{
			if (EJBClientCache.isClusterMode()) {
				EJBPublisherAgent agent = new EJBPublisherAgent (getClusterUrl(), _j2eeServer);
				// The session id is the only payload, so the cancel applies to whatever the
				// session is running.
				EJBCancelInfo info = new EJBCancelInfo(getSessionInfo().getSessionId());
				// EJB_CANCEL is the message type that marks this message as a cancel request.
				XJSMessage xjsmessage = new XJSMessage(EJBDefs.EJB_CANCEL, info);
				// The agent is created per call and cleaned up whether or not the message is published.
				try {
					agent.publishMessage(xjsmessage);
				} finally {
					agent.cleanUp();
				}
			} else {
				_queryService.cancel(getSessionInfo());
			}
			resetLastAccessTimeStamp();
		}
		catch(RemoteException re){
			throw new XDException(re);
		}
	}

	/**
	 * Returns the Properties object the bean returns for this session.
	 */
	public Properties getAliasTable() throws XDException
	{
		try{
			Properties prop = _queryService.getAliasTable(getSessionInfo());
			resetLastAccessTimeStamp();
			return prop;
		}
		catch(RemoteException re){
			throw new XDException(re);
		}
	}

	/**
	 * Ends the proxy's use of the bean. The time stamp is not reset here.
	 */
	public void cleanup() throws XDException
	{
		try{
			// Cleared before remove(), so the session info is gone even if removal throws.
			_sessionInfo = null;
			// Removing a session bean makes later calls on this stub fail, so no other method
			// should run after cleanup.
			_queryService.remove();
		}
		catch(RemoveException re){
			throw new XDException(re);
		} 
		catch (RemoteException re){
			throw new XDException(re);
		}
	}

	/**
	 * Lets the bean discard a stored query id. In cluster mode it returns at once, since fetches
	 * there never refer to stored ids. Like cleanup, it does not reset the time stamp.
	 */
	public void removeQueryId(int queryId) throws XDException {
		if (EJBClientCache.isClusterMode()) {
			return;
		}
		 try {
		 	_queryService.removeQueryId(getSessionInfo(), queryId);
		 } catch (RemoteException re) {
		 	throw new XDException(re);
		 }
	} 

	/**
	 * The database-level user name and password are sent on each call along with the package,
	 * procedure and parameter list, and the bean returns the results as a Vector.
	 */
	public Vector executeStoredProcedure(String dbLevelSystemUserName, String dbLevelSystemPassword, 
			String packageName, String procedureName, Vector storedProcParamsVec) throws XDException {
		try{
			Vector vec = _queryService.executeStoredProcedure(getSessionInfo(), dbLevelSystemUserName, 
				dbLevelSystemPassword, packageName, procedureName, storedProcParamsVec);
			resetLastAccessTimeStamp();
			return vec;
		}
		catch(RemoteException re){
			throw new XDException(re);
		}
	}

	/**
	 * Returns the bean's map of aggregate values for the query. replacenullswithzeros is passed
	 * through and controls whether null aggregates come back as zero.
	 */
	public Map computeAggregateValues(String queryClass, LinkField baseField, QueryOptions options, boolean replacenullswithzeros) throws XDException {
		try {
			Map aggregateValues = _queryService.computeAggregateValues(getSessionInfo(), queryClass, baseField, options, replacenullswithzeros);
			resetLastAccessTimeStamp();
			return aggregateValues;
		} catch (RemoteException re) {
			throw new XDException(re);
		}
	} 

	/**
	 * Sends both the new and the previous mode, so the bean can handle the change from one to the
	 * other.
	 */
	public void setConnectionMode(String newMode, String oldMode) throws XDException
	{
		try {
			_queryService.setConnectionMode(getSessionInfo(), newMode, oldMode);
			resetLastAccessTimeStamp();
		} catch (RemoteException re) {
			throw new XDException(re);
		} 
	}

}
