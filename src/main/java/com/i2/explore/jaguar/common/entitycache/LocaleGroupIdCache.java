/*
 * Caches LocaleGroup records in an OrderedSetupList, each stored as its own key, and orders them
 * by the single LocaleGroup.ID_IDX member. findEntity2 turns the first search value into an
 * EntitySingleIdValue probe, whose compareTo looks only at getId(), and asks the list for the
 * matching entry; getAllEntities2 returns entries in list order.
 */
package com.i2.explore.jaguar.common.entitycache;

import com.i2.explore.jaguar.common.core.OrderedSetupList;
import com.i2.explore.jaguar.common.dbdata.LocaleGroup;
import com.i2.explore.jaguar.common.entity.EntityKey;
import com.i2.explore.jaguar.common.entity.EntitySingleIdValue;
import com.i2.explore.jaguar.common.entitygroup.EntityCache;
import com.i2.explore.jaguar.common.entitygroup.EntityGroupList;
import com.i2.explore.jaguar.common.entitygroup.EntitySearch;
import com.i2.explore.jaguar.common.serveriface.BrokerProvider;

import java.util.Enumeration;
import java.util.Vector;

/*
 *	cache LocaleGroups by object id
 */
public class LocaleGroupIdCache
    extends EntityCache
    {
    public EntityKey getOrderKey()
    {
        return ORDER_KEY;
    }

    protected void addData2(Object data)
    {
        LocaleGroup locGroup = (LocaleGroup)data;
        _localeGroupList.put(locGroup, locGroup);
    }

    protected void clearData2()
    {
        // Replacing the list drops every cached group at once; later adds start from an empty
        // list.
        _localeGroupList = new OrderedSetupList();
    }

    protected Object findEntity2(Object[] searchValues, EntitySearch.RelatedInfo searchInfo)
    {
        // searchValues[0] must be an Integer id; a null entry or another type throws before the
        // lookup.
        Integer keyInt = (Integer)searchValues[0];
        EntitySingleIdValue grpSearch = new EntitySingleIdValue(keyInt.intValue());
        return _localeGroupList.get(grpSearch);
    }

    protected Vector findCollection2(EntitySearch searchSpec)
    {
        // Only single-id lookups are served; collection searches yield null.
        return null;
    }

    protected Enumeration getAllEntities2()
    {
        return _localeGroupList.orderedElements();
    }

    protected int size2()
    {
        return _localeGroupList.size();
    }

    public LocaleGroupIdCache(BrokerProvider provider, EntityGroupList egl)
    {
        super(provider, egl, egl.getTableInfoGroup());
    }

    public String toString()
    {
        return("Cache LocaleGroups by object id");
    }

    private static final EntityKey ORDER_KEY = new EntityKey(LocaleGroup.ID_IDX);
    private OrderedSetupList _localeGroupList = new OrderedSetupList();
    }
