package com.i2.explore.jaguar.common.ejbintf;

import com.i2.explore.jaguar.common.dbdata.ClassLevelEditPermissions;
import com.i2.explore.jaguar.common.dbdata.ClassSearchOptions;
import com.i2.explore.jaguar.common.dbdata.TableInfo;
import com.i2.explore.xdapi.XDException;

import java.io.Serializable;
import java.util.Vector;

/**
 * Session-free view of the class browser. Extending Serializable means an implementation can be
 * serialized, and every call may fail with XDException.
 */
public interface ClassBrowserService extends Serializable
{
    static final int DEFAULT_PAGE_SIZE = 0 ;
    static final int DEFAULT_START_INDEX = 0 ;

    /**
     * Counts every table below the named table, not only its direct children.
     */
    int getDescendantTableCount(String tablename) throws XDException ;

	TableInfo getTableHierarchy(String callerLocale) throws XDException;

    /**
     * Get a table info object, and populate its child object collection with range of child objects.
     * @param tablename the name of the parent table.
     * @param beginIndex the inclusive 0 based starting index
     * @param itemCount return a maximum of this many child objects.
     * @return table info object populated with child info objects, not descendants.
     */
	TableInfo getTableChildren(String tablename, int beginIndex, int itemCount) throws XDException;

	TableInfo getRootTable() throws XDException;
	
	
    /**
     * This returns the list of parents for the table that is passed in.
     *
     * @param tablename The table whose parents are needed
     * @return All the parents of the given table is returned.
     * @see #getTableById
     */
    TableInfo getTableParents(String tablename) throws XDException ;

    TableInfo getTableParentsByDisplayLabel(String displaylabel) throws XDException ;
    
	TableInfo getTableParentsByName(String tablename) throws XDException ;

	Vector getAliasNames(String asName) throws XDException;

   
    /**
     * This method returns a list of Tables based on the search options set in ClassSearchOptions.
     *
     * @param classSearchOptions This argument defines the options of search
     */
    Vector getTableList(ClassSearchOptions classSearchOptions, int startFrom, int numToReturn) throws XDException;
    
   	/**
     * Returns a table object by table id.
     */
    public TableInfo getTableById(int tableid) throws XDException;

    ClassLevelEditPermissions getClassLevelEditPermissions(int tableId) throws XDException;

    /**
     * Takes a table id, the same kind of key as getClassLevelEditPermissions.
     */
    public boolean hasReadPermissions(int tableId) throws XDException;

}
