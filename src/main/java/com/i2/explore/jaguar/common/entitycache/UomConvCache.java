/*
 * Caches unit conversions in an OrderedSetupList, each UomConversionRef stored as its own key and
 * ordered by its primary key. findEntity2 finds one conversion from a base id and a target id
 * through an EntityDoubleIdValue probe, whose compareTo orders by the first id and then the
 * second. findCollection2 uses that same ordering to pull every conversion from one base unit as a
 * contiguous range.
 */
package com.i2.explore.jaguar.common.entitycache;

import com.i2.explore.jaguar.common.core.OrderedDictionary;
import com.i2.explore.jaguar.common.core.OrderedSetupList;
import com.i2.explore.jaguar.common.entity.EntityDoubleIdValue;
import com.i2.explore.jaguar.common.entity.EntityKey;
import com.i2.explore.jaguar.common.entitygroup.EntityCache;
import com.i2.explore.jaguar.common.entitygroup.EntityGroupList;
import com.i2.explore.jaguar.common.entitygroup.EntitySearch;
import com.i2.explore.jaguar.common.serveriface.BrokerProvider;
import com.i2.explore.jaguar.common.uom.UomConversionRef;

import java.util.Enumeration;
import java.util.Vector;

public class UomConvCache
    extends EntityCache
    {

    public EntityKey getOrderKey()
    {
        return UomConversionRef._methods.getPrimaryKeyMember();
    }

    protected void addData2(Object data)
    {
        UomConversionRef uomConv = (UomConversionRef)data;
        _convList.put(uomConv, uomConv);
    }

    protected void clearData2()
    {
        _convList = new OrderedSetupList();
    }

    protected Object findEntity2(Object[] searchValues, EntitySearch.RelatedInfo searchInfo)
    {
        Integer baseInt = (Integer)searchValues[0];
        Integer targetInt = (Integer)searchValues[1];
        EntityDoubleIdValue searchVal = new EntityDoubleIdValue(baseInt.intValue(), targetInt.intValue());
        return _convList.get(searchVal);
    }

    protected Vector findCollection2(EntitySearch searchSpec)
    {
        // Only searches keyed first on the base id are served; any other spec returns null.
        if (searchSpec._keyMembers[0] != UomConversionRef.BASE_ID_IDX)
        {
            return null;
        }
        Integer baseInt = (Integer)searchSpec._keyValues[0];
        
        // all conversions from this base unit, whatever the target
        EntityDoubleIdValue low = new EntityDoubleIdValue(baseInt.intValue(), Integer.MIN_VALUE);
        // Because pairs sort by base first, base 4 gives bounds {4, MIN_VALUE} and {4, MAX_VALUE}:
        // {4, 9} falls between them while {3, 9} and {5, 1} fall outside.
        EntityDoubleIdValue high = new EntityDoubleIdValue(baseInt.intValue(), Integer.MAX_VALUE);
        OrderedDictionary range = _convList.getRange(low, high);
        // No matching range yields null, not an empty Vector.
        if (range == null) return null;
        // Copies the range entries in their order into a Vector sized to fit.
        Vector rangeVec = new Vector(range.size());
        for (Enumeration rangeElems = range.orderedElements(); rangeElems.hasMoreElements();)
        {
            rangeVec.addElement(rangeElems.nextElement());
        }
        return rangeVec;
    }

    protected Enumeration getAllEntities2()
    {
        return _convList.orderedElements();
    }

    protected int size2()
    {
        return _convList.size();
    }

    public UomConvCache(BrokerProvider provider, EntityGroupList egl)
    {
        super(provider, egl, egl.getUomConvGroup());
    }

    private OrderedSetupList _convList = new OrderedSetupList();
    }
