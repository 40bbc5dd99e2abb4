/*
 * Tests the finders registered on an EntityGroupList's groups. It covers lookups of units and
 * tables by key, listing conversion refs by base unit, and finding the formula for a pair of unit
 * ids. Entities are added both before and after a finder is registered. A second test checks that
 * MetamodelColumnInfo compares by locale group id.
 */
package com.i2.explore.jaguar.common.entitycache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.i2.explore.jaguar.common.dbdata.MetamodelColumnInfo;
import com.i2.explore.jaguar.common.dbdata.TableInfo;
import com.i2.explore.jaguar.common.entitygroup.EntityGroupList;
import com.i2.explore.jaguar.common.entitygroup.EntitySearch;
import com.i2.explore.jaguar.common.uom.FormulaData;
import com.i2.explore.jaguar.common.uom.UomConversionRef;
import com.i2.explore.jaguar.common.uom.UomInfo;

import java.util.Vector;

import org.junit.Test;

public class EntityCacheTest
{
    @Test
    public void findsEntitiesByKeyThroughTheirGroups() throws Exception
    {
        EntityGroupList egl = new EntityGroupList();
        // Formula 7 multiplies by 1.8 and adds 32 under rule MF.
        FormulaData cToF = new FormulaData(7, "CtoF", "", "MF", 1.8, 32);
        UomInfo kg = new UomInfo(3, "kilogram", "kg", "");
        // entities added before and after the finder is registered
        egl.getFormulaDataGroup().addEntity(cToF);
        egl.getFormulaDataGroup().registerFinder(new FormulaDataCache(null, egl));
        egl.getUomInfoGroup().registerFinder(new UomCache(null, egl));
        egl.getUomInfoGroup().addEntity(new UomInfo(9, "gram", "g", ""));
        egl.getUomInfoGroup().addEntity(kg);
        egl.getUomConvGroup().registerFinder(new UomConvCache(null, egl));
        egl.getUomConvGroup().addEntity(new UomConversionRef(1, 2, cToF));
        // This ref is built from ids only (base 1, target 5, formula 7) and carries no formula
        // object.
        UomConversionRef byId = new UomConversionRef();
        byId.setMember(UomConversionRef.BASE_ID_IDX, new Integer(1));
        byId.setMember(UomConversionRef.TARGET_ID_IDX, new Integer(5));
        byId.setMember(UomConversionRef.FORMULA_ID_IDX, new Integer(7));
        egl.getUomConvGroup().addEntity(byId);
        egl.getUomConvGroup().addEntity(new UomConversionRef(4, 1, cToF));
        egl.getTableInfoGroup().registerFinder(new TableInfoCache(null, egl));
        egl.getTableInfoGroup().addEntity(new TableInfo(12, "S_PART", "Part"));

        // Search field 0 is the key. Unit 3 is found as the very object that was added, and unit 4
        // is absent.
        assertSame(kg, egl.getUomInfoGroup().findEntity(new EntitySearch(0, new Integer(3))));
        assertNull(egl.getUomInfoGroup().findEntity(new EntitySearch(0, new Integer(4))));
        assertEquals("Part", ((TableInfo)egl.getTableInfoGroup().findEntity(new EntitySearch(0, new Integer(12)))).getLabel());
        // getFormulaData(1, 2) finds the ref from base 1 to target 2 and returns its formula. (2,
        // 1) gives null because no ref runs that way.
        assertSame(cToF, egl.getFormulaData(1, 2));
        assertSame(cToF, egl.getFormulaData(1, 5));     // resolved from the formula id
        assertNull(egl.getFormulaData(2, 1));
        // The refs with base 1 are 1 to 2 and 1 to 5, in the order they were added, so the second
        // has target 5. The ref from 4 to 1 is not listed.
        Vector fromOne = egl.getUomConvGroup().findCollection(new EntitySearch(0, new Integer(1)));
        assertEquals(2, fromOne.size());
        assertEquals(5, ((UomConversionRef)fromOne.elementAt(1))._targetId);
    }

    /**
     * Builds a non-computed EVV_NAME column info whose locale group id is the only value that
     * differs between instances.
     */
    static MetamodelColumnInfo columnInfo(int localeGroupId) throws Exception
    {
        // as loaded from a row: the locale group id set, not its pointer
        MetamodelColumnInfo info = new MetamodelColumnInfo();
        info.setMember(MetamodelColumnInfo.TYPE_IDX, MetamodelColumnInfo.Type.EVV_NAME);
        info.setMember(MetamodelColumnInfo.LOC_GROUP_ID_IDX, new Integer(localeGroupId));
        info.setMember(MetamodelColumnInfo.IS_COMP_IDX, Boolean.FALSE);
        return info;
    }

    @Test
    public void metamodelColumnInfosOrderByTheirLocaleGroupIds() throws Exception
    {
        // Equal ids compare as 0. For the other cases only the sign is checked, so the magnitude
        // of the result does not matter.
        assertEquals(0, columnInfo(22).compareTo(columnInfo(22)));
        assertEquals(-1, Integer.signum(columnInfo(1).compareTo(columnInfo(22))));
        assertEquals(1, Integer.signum(columnInfo(22).compareTo(columnInfo(1))));
    }
}
