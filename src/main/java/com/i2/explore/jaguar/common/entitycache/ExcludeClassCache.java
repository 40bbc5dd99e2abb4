/*
 * Caches ExcludeClassDef records in a Hashtable keyed by class id, solution id and user group id
 * joined into one string. addData2 and findEntity2 both build that key through createKey, so a
 * stored record is found only when the search gives the same three ids. findCollection2 and
 * getAllEntities2 hand back every stored record, and clearData2 empties the table in place.
 */
package com.i2.explore.jaguar.common.entitycache;

import com.i2.explore.jaguar.common.dbdata.ExcludeClassDef;
import com.i2.explore.jaguar.common.entity.EntityKey;
import com.i2.explore.jaguar.common.entitygroup.EntityCache;
import com.i2.explore.jaguar.common.entitygroup.EntityGroupList;
import com.i2.explore.jaguar.common.entitygroup.EntitySearch;
import com.i2.explore.jaguar.common.serveriface.BrokerProvider;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class ExcludeClassCache
    extends EntityCache
    {

    public EntityKey getOrderKey()
    {
        return ORDER_KEY;
    }

    protected void addData2(Object data)
    {
        ExcludeClassDef excludeCls = (ExcludeClassDef)data;
        int clsid = excludeCls.getClassId();
        int solnid = excludeCls.getSolutionId();
		int usrgrpid = excludeCls.getUserGrpId();
		// A second record with the same three ids replaces the first.
		String key = createKey(clsid, solnid, usrgrpid);
        _excludeClsTable.put(key, excludeCls);
    }

	private String createKey(int clsid, int solnid, int usrgrpid)
    {
    	// Underscores keep the ids apart: (1, 23, 0) gives "1_23_0" while (12, 3, 0) gives
    	// "12_3_0".
    	return clsid+"_"+solnid+"_"+usrgrpid;
    }

    protected void clearData2()
    {
        _excludeClsTable.clear();
    }

    protected Object findEntity2(Object[] searchValues, EntitySearch.RelatedInfo searchInfo)
    {
        // searchValues must hold three Integers in class, solution, user group order; any other
        // type fails the cast.
        int clsid = ((Integer)searchValues[0]).intValue();
        int solnid = ((Integer)searchValues[1]).intValue();
        int usrgrpid = ((Integer)searchValues[2]).intValue();
        String key = createKey(clsid, solnid, usrgrpid);
        return _excludeClsTable.get(key);
    }

    protected Vector findCollection2(EntitySearch searchSpec)
    {
        Vector clsVector = new Vector();
        for (Enumeration en = _excludeClsTable.keys(); en.hasMoreElements();)
        {
            String key = (String)en.nextElement();
            clsVector.addElement(_excludeClsTable.get(key));
        }
        // Returns null rather than an empty Vector when nothing is cached; the searchSpec is not
        // consulted.
        if (clsVector.size() != 0) return(clsVector);
        else return null;
    }

    protected Enumeration getAllEntities2()
    {
        return _excludeClsTable.elements();
    }

    protected int size2()
    {
        return _excludeClsTable.size();
    }

    public ExcludeClassCache(BrokerProvider provider, EntityGroupList egl)
    {
        super(provider, egl, egl.getExcludeClassGroup());
    }

    private static final EntityKey ORDER_KEY = new EntityKey(ExcludeClassDef.CLASS_IDX, ExcludeClassDef.SOLUTION_IDX, ExcludeClassDef.USERGRP_IDX);
    private Hashtable _excludeClsTable = new Hashtable();
    }
