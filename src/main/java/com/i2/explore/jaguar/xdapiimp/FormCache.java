package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.FormOptions;
import com.i2.explore.jaguar.common.dbdata.LinkField;
import com.i2.explore.xdapi.XDException;

import java.util.Hashtable;

/**
 * Field trees of forms, by class, form and form options, while the connection caches the
 * metamodel. Callers get their own copy, since forms change their trees.
 */
class FormCache
{
    FormCache()
    {
    }

    /** The cached tree, or null on a miss. */
    LinkField getFieldTree(XDBaseConnectionImp conn, String baseTable, String locatorClass, String formName,
            String formType, FormOptions fo) throws XDException
    {
        if (!conn.isMetamodelCaching())
            return null;
        LinkField tree = (LinkField)_trees.get(key(baseTable, locatorClass, formName, formType, fo));
        return tree == null ? null : (LinkField)tree.deepClone();
    }

    void saveFieldTree(XDBaseConnectionImp conn, String baseTable, String locatorClass, String formName,
            String formType, FormOptions fo, LinkField tree) throws XDException
    {
        if (conn.isMetamodelCaching() && tree != null)
            _trees.put(key(baseTable, locatorClass, formName, formType, fo), tree.deepClone());
    }

    void clear()
    {
        _trees.clear();
    }

    /** The options are part of the key by value, since callers change one FormOptions object. */
    private static String key(String baseTable, String locatorClass, String formName, String formType, FormOptions fo)
    {
        return baseTable + "|" + locatorClass + "|" + formName + "|" + formType + "|" + fo._mergeBaseClassProps
                + "|" + fo._mainFormNestedPKLimit;
    }

    private Hashtable _trees = new Hashtable();
}
