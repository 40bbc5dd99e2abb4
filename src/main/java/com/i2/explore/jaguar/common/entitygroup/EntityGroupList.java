/*
 * Every group is created with the list, from its name and the prototype in that entity class's
 * static _methods, so no group getter returns null. Only the locale map starts empty.
 * getFormulaData chains two lookups: it finds the unit conversion by its base and target unit ids,
 * then resolves that conversion's formula by id and stores it on the conversion object.
 */
package com.i2.explore.jaguar.common.entitygroup;

import com.i2.explore.jaguar.common.dbdata.ExcludeClassDef;
import com.i2.explore.jaguar.common.dbdata.MetamodelColumnInfo;
import com.i2.explore.jaguar.common.dbdata.MetamodelLocaleMap;
import com.i2.explore.jaguar.common.dbdata.PatternVarDef;
import com.i2.explore.jaguar.common.dbdata.ReadPermInfo;
import com.i2.explore.jaguar.common.dbdata.TableInfo;
import com.i2.explore.jaguar.common.serveriface.DataLoadException;
import com.i2.explore.jaguar.common.uom.FormulaData;
import com.i2.explore.jaguar.common.uom.UomConversionRef;
import com.i2.explore.jaguar.common.uom.UomInfo;

/**
 * The entity groups of one repository, plus its metamodel locale map.
 */
public class EntityGroupList
    {
    public EntityGroup getFormulaDataGroup()      { return _formulaDataGroup; }
    public EntityGroup getUomInfoGroup()          { return _uomInfoGroup; }
    public EntityGroup getUomConvGroup()          { return _uomConvGroup; }
    public EntityGroup getTableInfoGroup()        { return _tableInfoGroup; }
    public EntityGroup getMetamodelColInfoGroup() { return _metamodelColInfoGroup; }
    public EntityGroup getReadPermissionInfo()    { return _readPermissionGroup; }
    public EntityGroup getPatternVarGroup()       { return _patternVarGroup; }
    public EntityGroup getExcludeClassGroup()     { return _excludeClassGroup; }

    public MetamodelLocaleMap getMetamodelLocaleMap()
    {
        return _metamodelLocaleMap;
    }

    /**
     * Replaces the map for the whole repository; getMetamodelLocaleMap returns null until this has
     * been called.
     */
    public void setMetamodelLocaleMap(MetamodelLocaleMap map)
    {
        _metamodelLocaleMap = map;
    }

    /**
     * The formula of the conversion from one unit to another, or null when there is none. A
     * conversion that holds only the formula id gets its formula from the formula group.
     */
    public FormulaData getFormulaData(int fromUnitId, int toUnitId) throws DataLoadException
    {
        // The ids are boxed as Integer because a group without a finder compares member values
        // with equals, so the boxed type must match the type of the stored member value.
        UomConversionRef conv = (UomConversionRef)_uomConvGroup.findEntity(
            new EntitySearch(UomConversionRef.BASE_ID_IDX, new Integer(fromUnitId),
                             UomConversionRef.TARGET_ID_IDX, new Integer(toUnitId)));
        if (conv == null)
            return null;
        // The resolved formula is kept on the shared conversion entity, so later calls for the
        // same unit pair skip the second lookup. If no formula has that id, the field stays null
        // and every call searches again; the caller then gets null just as when no conversion
        // exists.
        if (conv._formula == null)
            conv._formula = (FormulaData)_formulaDataGroup.findEntity(
                new EntitySearch(FormulaData.ID_IDX, new Integer(conv._formulaId)));
        return conv._formula;
    }

    private EntityGroup _formulaDataGroup = new EntityGroup("FormulaData", FormulaData._methods);
    private EntityGroup _uomInfoGroup = new EntityGroup("UomInfo", UomInfo._methods);
    private EntityGroup _uomConvGroup = new EntityGroup("UomConversionRef", UomConversionRef._methods);
    private EntityGroup _tableInfoGroup = new EntityGroup("TableInfo", TableInfo._methods);
    private EntityGroup _metamodelColInfoGroup = new EntityGroup("MetamodelColumnInfo", MetamodelColumnInfo._methods);
    private EntityGroup _readPermissionGroup = new EntityGroup("ReadPermInfo", ReadPermInfo._methods);
    private EntityGroup _patternVarGroup = new EntityGroup("PatternVarDef", PatternVarDef._methods);
    private EntityGroup _excludeClassGroup = new EntityGroup("ExcludeClassDef", ExcludeClassDef._methods);
    private MetamodelLocaleMap _metamodelLocaleMap = null;
    }
