package com.i2.explore.jaguar.common.ejbintf;

import com.i2.explore.jaguar.common.dbdata.ClassLevelEditPermissions;
import com.i2.explore.jaguar.common.dbdata.ClassSearchOptions;
import com.i2.explore.jaguar.common.dbdata.TableInfo;
import com.i2.explore.xdapi.XDException;

import java.rmi.RemoteException;
import java.util.Vector;

/**
 * Same operations as ClassBrowserService, but each takes the caller's EJBSessionInfo first and may
 * also throw RemoteException, as remote business methods do.
 */
public interface EJBClassBrowserServiceBusiness
{
    /**
     * Paging defaults copied from ClassBrowserService. Both are zero here as well.
     */
    static final int DEFAULT_PAGE_SIZE = 0 ;
    static final int DEFAULT_START_INDEX = 0 ;

    int getDescendantTableCount(EJBSessionInfo sessionInfo, String tablename) throws RemoteException, XDException ;

	TableInfo getTableHierarchy(EJBSessionInfo sessionInfo, String callerLocale) throws RemoteException, XDException;

    /**
     * Get a table info object, and populate its child object collection with range of child objects.
     * @param tablename the name of the parent table.
     * @param beginIndex the inclusive 0 based starting index
     * @param itemCount return a maximum of this many child objects.
     * @return table info object populated with child info objects, not descendants.
     */
	TableInfo getTableChildren(EJBSessionInfo sessionInfo, String tablename, int beginIndex, int itemCount) throws RemoteException, XDException;

	TableInfo getRootTable(EJBSessionInfo sessionInfo) throws RemoteException,XDException;
	
	
    /**
     * This returns the list of parents for the table that is passed in.
     *
     * @param tableName The table whose parents are needed
     * @return All the parents of the given table is returned.
     * @see #getTableById
     */
    TableInfo getTableParents(EJBSessionInfo sessionInfo, String tableName) throws RemoteException, XDException ;

    TableInfo getTableParentsByDisplayLabel(EJBSessionInfo sessionInfo, String displaylabel) throws RemoteException, XDException ;
    
	TableInfo getTableParentsByName(EJBSessionInfo sessionInfo, String tablename) throws RemoteException, XDException ;

	Vector getAliasNames(EJBSessionInfo sessionInfo, String asName) throws RemoteException,XDException;

   
    /**
     * This method returns a list of Tables based on the search options set in ClassSearchOptions.
     *
     * @param classSearchOptions This argument defines the options of search
     */
    Vector getTableList(EJBSessionInfo sessionInfo, ClassSearchOptions classSearchOptions, int startFrom, int numToReturn) throws RemoteException,XDException;

  
   	/**
     * Returns a table object by table id.
     */
    public TableInfo getTableById(EJBSessionInfo sessionInfo, int tableid) throws RemoteException,XDException;

    ClassLevelEditPermissions getClassLevelEditPermissions(EJBSessionInfo sessionInfo, int tableId) throws RemoteException,XDException;

    /**
     * The second argument sits where ClassBrowserService passes a table id, although here it is
     * named callerEntityId.
     */
    public boolean hasReadPermissions(EJBSessionInfo sessionInfo, int callerEntityId) throws RemoteException,XDException;

}
