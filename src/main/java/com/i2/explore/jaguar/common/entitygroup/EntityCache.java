/*
 * Each public method passes straight to its abstract *2 hook, so a subclass supplies the storage
 * and lookup while EntityGroup sees one interface. EntityGroup.registerFinder calls clearData and
 * then addData for each entity it held, and after that sends every lookup here. The constructor
 * only stores the provider, list and owning group for subclasses.
 */
package com.i2.explore.jaguar.common.entitygroup;

import com.i2.explore.jaguar.common.entity.EntityKey;
import com.i2.explore.jaguar.common.serveriface.BrokerProvider;

import java.util.Enumeration;
import java.util.Vector;

/**
 * An index over the entities of one group. The group calls the public methods; each subclass
 * keeps its own table through the *2 methods. The provider is null on the client.
 */
public abstract class EntityCache
    {
    protected EntityCache(BrokerProvider provider, EntityGroupList entityGroups, EntityGroup group)
    {
        _provider = provider;
        _entityGroups = entityGroups;
        _group = group;
    }

    public abstract EntityKey getOrderKey();
    protected abstract void addData2(Object entity);
    protected abstract void clearData2();
    protected abstract Object findEntity2(Object[] searchValues, EntitySearch.RelatedInfo info);
    protected abstract Vector findCollection2(EntitySearch spec);
    protected abstract Enumeration getAllEntities2();
    protected abstract int size2();

    public void addData(Object entity)
    {
        addData2(entity);
    }

    public void clearData()
    {
        clearData2();
    }

    /**
     * Only the search values go down, without their member indexes and with no related info, so
     * findEntity2 must match them by position against its own key order.
     */
    public Object findEntity(EntitySearch search)
    {
        return findEntity2(search._keyValues, null);
    }

    public Vector findCollection(EntitySearch search)
    {
        return findCollection2(search);
    }

    public Enumeration getAllEntities()
    {
        return getAllEntities2();
    }

    public int size()
    {
        return size2();
    }

    protected BrokerProvider _provider;
    protected EntityGroupList _entityGroups;
    protected EntityGroup _group;
    }
