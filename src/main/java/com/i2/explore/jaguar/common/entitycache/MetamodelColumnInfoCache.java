/*
 * Caches MetamodelColumnInfo records in a Hashtable under a text key made of the column type, the
 * locale group id and the composite flag. addData2 derives the key from the record's own getters
 * and findEntity2 from three search values, both through the same three-argument createKey, so the
 * two must stay in step for lookups to hit. Entries are not ordered; getAllEntities2 follows the
 * Hashtable's own order.
 */
package com.i2.explore.jaguar.common.entitycache;

import com.i2.explore.jaguar.common.dbdata.MetamodelColumnInfo;
import com.i2.explore.jaguar.common.entity.EntityKey;
import com.i2.explore.jaguar.common.entitygroup.EntityCache;
import com.i2.explore.jaguar.common.entitygroup.EntityGroupList;
import com.i2.explore.jaguar.common.entitygroup.EntitySearch;
import com.i2.explore.jaguar.common.serveriface.BrokerProvider;
import com.i2.explore.jaguar.common.text.FastStringBuffer;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class MetamodelColumnInfoCache
    extends EntityCache
    {
    public MetamodelColumnInfoCache(BrokerProvider provider, EntityGroupList entityGroups)
    {
        super(provider, entityGroups, entityGroups.getMetamodelColInfoGroup());
    }

    public EntityKey getOrderKey()
    {
        return(MetamodelColumnInfo._methods.getPrimaryKeyMember());
    }

    protected void addData2(Object data)
    {
        MetamodelColumnInfo colInfo = (MetamodelColumnInfo)data;
        String key = createKey(colInfo);
        // A later record with the same type, group and composite flag overwrites the earlier one.
        _colInfoHt.put(key, colInfo);
    }

    protected void clearData2()
    {
        _colInfoHt = new Hashtable();
    }

    protected Object findEntity2(Object[] searchValues, EntitySearch.RelatedInfo relatedInfo)
    {
        // Expected order is Type, Integer group id, Boolean composite flag; a wrong type fails the
        // cast.
        MetamodelColumnInfo.Type type = (MetamodelColumnInfo.Type)searchValues[0];
        Integer grpId = (Integer)searchValues[1];
        Boolean isComp = (Boolean)searchValues[2];
        String key = createKey(type, grpId.intValue(), isComp.booleanValue());
        return _colInfoHt.get(key);
    }

    protected Vector findCollection2(EntitySearch searchSpec)
    {
        return(null);
    }

    protected Enumeration getAllEntities2()
    {
        return(_colInfoHt.elements());
    }

    protected int size2()
    {
        return(_colInfoHt.size());
    }

    private String createKey(MetamodelColumnInfo colInfo)
    {
        int locGroupId = colInfo.getLocaleGroupId();
        return(createKey(colInfo.getType(), locGroupId, colInfo.getCompositeStatus()));
    }

    /**
     * The '/' separators mark where each field ends, so a type whose text ends in digits cannot
     * merge with the group id: "A1/2" and "A/12" stay distinct.
     */
    private String createKey(MetamodelColumnInfo.Type type, int grpId, boolean status)
    {
        FastStringBuffer buff = new FastStringBuffer();
        buff.append(type.toString());
        buff.append('/');
        buff.append(grpId);
        buff.append('/');
        buff.append(status);
        return(buff.toString());
    }

    private Hashtable _colInfoHt = new Hashtable();
    }
