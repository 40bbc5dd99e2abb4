/*
 * Caches read permissions as a map from property id to a Vector of the group ids allowed to read
 * it, built one ReadPermInfo record at a time. Only findCollection2 reads the map back by property
 * id; findEntity2 returns null for any input, and getAllEntities2 and size2 work on the
 * per-property Vectors rather than on the records.
 */
package com.i2.explore.jaguar.common.entitycache;

import com.i2.explore.jaguar.common.dbdata.ReadPermInfo;
import com.i2.explore.jaguar.common.entity.EntityKey;
import com.i2.explore.jaguar.common.entitygroup.EntityCache;
import com.i2.explore.jaguar.common.entitygroup.EntityGroupList;
import com.i2.explore.jaguar.common.entitygroup.EntitySearch;
import com.i2.explore.jaguar.common.serveriface.BrokerProvider;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/*
 *	cache ReadPermInfo
 */
public class ReadPermissionCache
    extends EntityCache
    {
    public EntityKey getOrderKey()
    {
        return ReadPermInfo._methods.getPrimaryKeyMember();
    }

    protected void addData2(Object data)
    {
        ReadPermInfo readPermInfo = (ReadPermInfo)data;
        int key = readPermInfo.getPropertyId();
		Vector groupv;
		// The first record for a property starts a new Vector and later ones append, so records
		// (7, group 2) and (7, group 5) leave 7 mapped to [2, 5]. A repeated group id is appended
		// again.
		if (_readPermInfoList.containsKey(new Integer(key))) {
              groupv = (Vector)_readPermInfoList.get(new Integer(key));
              groupv.addElement(new Integer(readPermInfo.getGroupId()));
        }else {
        	groupv = new Vector();
            groupv.addElement(new Integer(readPermInfo.getGroupId()));
        }
        _readPermInfoList.put(new Integer(key),groupv);
    }
    
    protected void clearData2()
    {
        _readPermInfoList = new Hashtable();
    }

    protected Object findEntity2(Object[] searchValues, EntitySearch.RelatedInfo searchInfo)
    {
        return null;
    }

    protected Vector findCollection2(EntitySearch searchSpec)
    {
        // The property id is read from the first key value of the search spec; an unknown id
        // returns null.
        Integer clpInt = (Integer)searchSpec._keyValues[0];
        return (Vector)_readPermInfoList.get(clpInt);
    }

    protected Enumeration getAllEntities2()
    {
        return _readPermInfoList.elements();
    }

    protected int size2()
    {
        return _readPermInfoList.size();
    }

    public ReadPermissionCache(BrokerProvider provider, EntityGroupList egl)
    {
        super(provider, egl, egl.getReadPermissionInfo());
    }

    private Hashtable _readPermInfoList = new Hashtable();
    }
