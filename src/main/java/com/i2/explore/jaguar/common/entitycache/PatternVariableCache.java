package com.i2.explore.jaguar.common.entitycache;

import com.i2.explore.jaguar.common.dbdata.PatternVarDef;
import com.i2.explore.jaguar.common.entity.EntityKey;
import com.i2.explore.jaguar.common.entitygroup.EntityCache;
import com.i2.explore.jaguar.common.entitygroup.EntityGroupList;
import com.i2.explore.jaguar.common.entitygroup.EntitySearch;
import com.i2.explore.jaguar.common.serveriface.BrokerProvider;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class PatternVariableCache
    extends EntityCache
    {

    public EntityKey getOrderKey()
    {
        return ORDER_KEY;
    }

    /**
     * Each definition is stored twice, under its own key and under name_0_0_0. A search with all
     * ids zero therefore finds the last one added with that name.
     */
    protected void addData2(Object data)
    {
        PatternVarDef ptrnVar = (PatternVarDef)data;
        String name = ptrnVar.getPatternName();
        int cnfid = ptrnVar.getConfigId();
		int usrid = ptrnVar.getUserId();
        int usrgrpid = ptrnVar.getUserGrpId();
		String key = createKey(name, cnfid, usrid, usrgrpid);

        //TODO: Parse patternvalue and save value as int.
        ptrnVar.getPatternValue();

        _patternVarTable.put(key, ptrnVar);

		// Also write the all-default entry under the name-only key.
		// This enables matching just the #pattern when the caller does not want to provide any one of the id's.
        _patternVarTable.put(name+"_0_0_0", ptrnVar);
    }

	/**
	 * Only the first nonzero id, taken in cnfid, usrid, usrgrpid order, enters the key. ("p", 5,
	 * 9, 0) gives "p_5_0_0", and ("p", 0, 9, 4) gives "p_0_9_0".
	 */
	private String createKey(String name, int cnfid, int usrid, int usrgrpid)
    {
		// The key searching order is "name-cnfid", "name-user", name-usrgrp" then "name-only".
        if (cnfid != 0)
			return name+"_"+cnfid+"_0_0";
		if (usrid != 0)
			return name+"_0_"+usrid+"_0";
		if (usrgrpid != 0)
			return name+"_0_0_"+usrgrpid;
		return name+"_0_0_0";
    }

    protected void clearData2()
    {
        _patternVarTable.clear();
    }

    /**
     * Search ids go through the same createKey, so a search uses only the key of its most specific
     * nonzero id.
     */
    protected Object findEntity2(Object[] searchValues, EntitySearch.RelatedInfo searchInfo)
    {
        String name = (String)searchValues[0];
        int cnfid = ((Integer)searchValues[1]).intValue();
        int usrid = ((Integer)searchValues[2]).intValue();
        int usrgrpid = ((Integer)searchValues[3]).intValue();
        String key = createKey(name, cnfid, usrid, usrgrpid);
        return _patternVarTable.get(key);
	}

    protected Vector findCollection2(EntitySearch searchSpec)
    {
        return null;
    }

    protected Enumeration getAllEntities2()
    {
        return _patternVarTable.elements();
    }

    /**
     * Counts keys, not definitions. A definition with a nonzero id is counted twice, and
     * getAllEntities2 yields it twice as well.
     */
    protected int size2()
    {
        return _patternVarTable.size();
    }

    public PatternVariableCache(BrokerProvider provider, EntityGroupList egl)
    {
        super(provider, egl, egl.getPatternVarGroup());
    }

	// The hash-key is "pattern-cnfId" or "pattern-user" or "pattern-usrgrp" or "pattern-other" (general pattern for all users)
	private static final EntityKey ORDER_KEY = new EntityKey(PatternVarDef.PTRN_NAME_IDX, PatternVarDef.CONFIGID_IDX, PatternVarDef.USERID_IDX, PatternVarDef.USERGRP_IDX);
    private Hashtable _patternVarTable = new Hashtable();
    }
