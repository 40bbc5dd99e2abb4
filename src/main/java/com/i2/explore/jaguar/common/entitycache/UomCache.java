/*
 * Caches UomInfo units in an OrderedSetupList ordered by UomInfo's primary key, each unit stored
 * as its own key. A unit is found by building an EntitySingleIdValue from the first search value,
 * a probe whose compareTo looks only at getId(), and collection searches are not supported.
 * getAllEntities2 returns units in list order.
 */
package com.i2.explore.jaguar.common.entitycache;

import com.i2.explore.jaguar.common.core.OrderedSetupList;
import com.i2.explore.jaguar.common.entity.EntityKey;
import com.i2.explore.jaguar.common.entity.EntitySingleIdValue;
import com.i2.explore.jaguar.common.entitygroup.EntityCache;
import com.i2.explore.jaguar.common.entitygroup.EntityGroupList;
import com.i2.explore.jaguar.common.entitygroup.EntitySearch;
import com.i2.explore.jaguar.common.serveriface.BrokerProvider;
import com.i2.explore.jaguar.common.uom.UomInfo;

import java.util.Enumeration;
import java.util.Vector;

public class UomCache
    extends EntityCache
    {

    public EntityKey getOrderKey()
    {
        return UomInfo._methods.getPrimaryKeyMember();
    }

    protected void addData2(Object data)
    {
        UomInfo uom = (UomInfo)data;
        _uomTable.put(uom, uom);
    }

    protected void clearData2()
    {
        // A new empty list replaces the old one, so every cached unit goes at once.
        _uomTable = new OrderedSetupList();
    }

    protected Object findEntity2(Object[] searchValues, EntitySearch.RelatedInfo searchInfo)
    {
        // Expects an Integer unit id first in searchValues; other entries are ignored.
        Integer keyInt = (Integer)searchValues[0];
        EntitySingleIdValue uomSearch = new EntitySingleIdValue(keyInt.intValue());
        return _uomTable.get(uomSearch);
    }

    protected Vector findCollection2(EntitySearch searchSpec)
    {
        return null;
    }

    protected Enumeration getAllEntities2()
    {
        return _uomTable.orderedElements();
    }

    protected int size2()
    {
        return _uomTable.size();
    }

    public UomCache(BrokerProvider provider, EntityGroupList egl)
    {
        super(provider, egl, egl.getUomInfoGroup());
    }

    private OrderedSetupList _uomTable = new OrderedSetupList();
    }
