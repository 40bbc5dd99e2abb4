package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.Field;
import com.i2.explore.jaguar.common.dbdata.LinkField;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDItem;
import com.i2.explore.xdapi.XDRangeVV;
import com.i2.explore.xdapi.XDRelationPath;
import com.i2.explore.xdapi.XDVVQueryTypeENC;

import java.util.Vector;

/**
 * Base of the valid value sets: builds the field tree of the pseudo form whose columns hold the values.
 */
abstract class XDGenericVVSetImp extends XDItemSetImp
{
    XDGenericVVSetImp(XDBaseConnectionImp connection)
    {
        super(connection);
    }

    /** The root of a pseudo form over the base table. */
    LinkField getBaseFieldForFakeForm()
    {
        LinkField root = new LinkField(3);
        root.addProperty("BASE_TABLE", _baseTable);
        return root;
    }

    /** A copy of the valid value property's field under the given alias, with no search value or sort. */
    Field getValueFieldForFakeForm(String alias, int displayOrder)
    {
        Field field = _vvFormProperty._myField.deepClone();
        field.removeProperty("VALUE");
        field.removeProperty("SORT_DIR");
        field.removeProperty("SORT_ORDER");
        field.addProperty("COLUMN_ALIAS", alias);
        field.addProperty("DISPLAY_ORDER", String.valueOf(displayOrder));
        return field;
    }

    Field getDescriptionFieldForFakeForm(String table, String alias, int displayOrder)
    {
        return getColumnField(table, "S_EVV_NAME", 'c', alias, displayOrder);
    }

    Field getInternalNameFieldForFakeForm(String table, String alias, int displayOrder)
    {
        return getColumnField(table, "S_EVV_INTERNAL_NAME", 'c', alias, displayOrder);
    }

    Field getGraphicsIdFieldForFakeForm(String table, String alias, int displayOrder)
    {
        return getColumnField(table, "S_EVV_GPH_ID", 'g', alias, displayOrder);
    }

    Field getGraphicsTypeFieldForFakeForm(String table, String alias, int displayOrder)
    {
        return getColumnField(table, "S_GPH_TYPE", 'c', alias, displayOrder);
    }

    private Field getColumnField(String table, String dbName, char type, String alias, int displayOrder)
    {
        Field field = new Field(3);
        field.addProperty("DB_NAME", dbName);
        field.addProperty("OWNER_TABLE", table);
        field.addProperty("BASE_TABLE", table);
        field.addProperty("TYPE", String.valueOf(type));
        field.addProperty("COLUMN_ALIAS", alias);
        field.addProperty("DISPLAY_ORDER", String.valueOf(displayOrder));
        return field;
    }

    /** Qualified and existing queries start from the form that owns the property, along its relation path. */
    void setRelPathForQualifiedExisting() throws XDException
    {
        XDFormImp form = _vvFormProperty._myForm;
        _topForm = form.isHelperXDForm() ? (XDFormImp)form.getMainXDForm() : form;
        _relPath = _vvFormProperty.getXDRelationPath();
    }

    /**
     * A copy of the top form's tree, with its search values, plus prop's field as the result column. With
     * _clearOldValues the valid value property's own search value does not restrict the query.
     */
    LinkField getBaseFieldForQualifiedExisting(XDFormPropertyImp prop) throws XDException
    {
        LinkField tree = (LinkField)_topForm.getFieldTree().deepClone();
        if (_clearOldValues)
            clearValue(tree, _vvFormProperty.getAlias());
        tree.addChild(prop._myField.deepClone());
        return tree;
    }

    private static void clearValue(LinkField tree, String alias)
    {
        Vector children = tree.getChildren();
        for (int i = 0; i < children.size(); i++)
        {
            Field child = (Field)children.elementAt(i);
            if (alias.equals(child.getProperty("COLUMN_ALIAS")))
                child.removeProperty("VALUE");
            else if (child instanceof LinkField)
                clearValue((LinkField)child, alias);
        }
    }

    /** A tree on the property's owning class alone, for properties under a pointer of an edit form. */
    LinkField trimBaseFieldForOwningClass(XDFormPropertyImp prop) throws XDException
    {
        LinkField root = new LinkField(3);
        root.addProperty("BASE_TABLE", _vvFormProperty.getOwningXDClass().getDBName());
        root.addChild(prop._myField.deepClone());
        return root;
    }

    public XDRangeVV getXDRangeVV(int rowID) throws XDException
    {
        XDItem item = getXDItem(rowID);
        if (!(item instanceof XDRangeVV))
            throw new XDException("Not a range valid value set.");
        return (XDRangeVV)item;
    }

    XDVVQueryTypeENC _qtype;
    XDFormPropertyImp _vvFormProperty;
    String _baseTable;
    boolean _clearOldValues;
    XDFormImp _topForm;
    XDRelationPath _relPath;
}
