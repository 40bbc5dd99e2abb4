/*
 * Caches FormulaData in an OrderedSetupList, storing each entry as both key and value and serving
 * entries back in list order through getAllEntities2. Lookups build an EntitySingleIdValue probe
 * from the first search value, whose compareTo compares ids only, so a match rests on the list
 * comparing stored entries by id.
 */
package com.i2.explore.jaguar.common.entitycache;

import com.i2.explore.jaguar.common.core.OrderedSetupList;
import com.i2.explore.jaguar.common.entity.EntityKey;
import com.i2.explore.jaguar.common.entity.EntitySingleIdValue;
import com.i2.explore.jaguar.common.entitygroup.EntityCache;
import com.i2.explore.jaguar.common.entitygroup.EntityGroupList;
import com.i2.explore.jaguar.common.entitygroup.EntitySearch;
import com.i2.explore.jaguar.common.serveriface.BrokerProvider;
import com.i2.explore.jaguar.common.uom.FormulaData;

import java.util.Enumeration;
import java.util.Vector;

public class FormulaDataCache
    extends EntityCache
    {

    public EntityKey getOrderKey()
    {
        return FormulaData._methods.getPrimaryKeyMember();
    }

    protected void addData2(Object data)
    {
        FormulaData fd = (FormulaData)data;
        _fdTable.put(fd, fd);
    }

    protected void clearData2()
    {
        // Replaces the list rather than clearing it; the old list is no longer reachable from this
        // cache.
        _fdTable = new OrderedSetupList();
    }

    protected Object findEntity2(Object[] searchValues, EntitySearch.RelatedInfo searchInfo)
    {
        Integer keyInt = (Integer)searchValues[0];
        EntitySingleIdValue fdSearch = new EntitySingleIdValue(keyInt.intValue());
        return _fdTable.get(fdSearch);
    }

    protected Vector findCollection2(EntitySearch searchSpec)
    {
        // No collection search is supported here; callers get null whatever the spec.
        return null;
    }

    protected Enumeration getAllEntities2()
    {
        return _fdTable.orderedElements();
    }

    protected int size2()
    {
        return _fdTable.size();
    }

    public FormulaDataCache(BrokerProvider provider, EntityGroupList egl)
    {
        super(provider, egl, egl.getFormulaDataGroup());
    }

    private OrderedSetupList _fdTable = new OrderedSetupList();
    }
