/*
 * Caches TableInfo records by object id in an OrderedSetupList, each record serving as its own
 * key, with ordering set by the single TableInfo.ID_IDX member. findEntity2 searches with an
 * EntitySingleIdValue built from the first search value, a lightweight probe whose compareTo
 * compares getId() alone; getAllEntities2 walks the list in order and size2 reports its entry
 * count.
 */
package com.i2.explore.jaguar.common.entitycache;

import com.i2.explore.jaguar.common.core.OrderedSetupList;
import com.i2.explore.jaguar.common.dbdata.TableInfo;
import com.i2.explore.jaguar.common.entity.EntityKey;
import com.i2.explore.jaguar.common.entity.EntitySingleIdValue;
import com.i2.explore.jaguar.common.entitygroup.EntityCache;
import com.i2.explore.jaguar.common.entitygroup.EntityGroupList;
import com.i2.explore.jaguar.common.entitygroup.EntitySearch;
import com.i2.explore.jaguar.common.serveriface.BrokerProvider;

import java.util.Enumeration;
import java.util.Vector;

/*
 *	cache TableInfo by object id
 */
public class TableInfoCache
    extends EntityCache
    {
    public EntityKey getOrderKey()
    {
        return ORDER_KEY;
    }

    protected void addData2(Object data)
    {
        TableInfo tableInfo = (TableInfo)data;
        _tableInfoList.put(tableInfo, tableInfo);
    }

    protected void clearData2()
    {
        _tableInfoList = new OrderedSetupList();
    }

    protected Object findEntity2(Object[] searchValues, EntitySearch.RelatedInfo searchInfo)
    {
        // The search value must be an Integer; a different type fails the cast, and null throws on
        // intValue().
        Integer keyInt = (Integer)searchValues[0];
        EntitySingleIdValue tableSearch = new EntitySingleIdValue(keyInt.intValue());
        return _tableInfoList.get(tableSearch);
    }

    protected Vector findCollection2(EntitySearch searchSpec)
    {
        // Lookups by anything but id are not offered; collection searches get null.
        return null;
    }

    protected Enumeration getAllEntities2()
    {
        return _tableInfoList.orderedElements();
    }

    protected int size2()
    {
        return _tableInfoList.size();
    }

    public TableInfoCache(BrokerProvider provider, EntityGroupList egl)
    {
        super(provider, egl, egl.getTableInfoGroup());
    }

    private OrderedSetupList _tableInfoList = new OrderedSetupList();
    private static final EntityKey ORDER_KEY = new EntityKey(TableInfo.ID_IDX);
    }
