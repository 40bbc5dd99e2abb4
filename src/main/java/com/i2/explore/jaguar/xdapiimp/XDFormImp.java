/*
 * Models a form as a LinkField tree. The root's attributes hold the form's name, label, classes
 * and flags, and each direct child becomes either a related form (a link child marked RELATED=Y)
 * or a form property. Properties are held twice: _myProperties in display order, and
 * _flatProperties, where each pointer is followed by its primary keys; item sets take their
 * columns from the flat list. Changes to properties, related or union forms and named attributes
 * bump _sequenceNumber, which item sets capture when they are made. Trees come from the
 * connection's form cache or from the query service, and saving or deleting a form through the
 * metamodel edit service clears that cache.
 */
package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.CompositeField;
import com.i2.explore.jaguar.common.dbdata.ConfigPreferences;
import com.i2.explore.jaguar.common.dbdata.Field;
import com.i2.explore.jaguar.common.dbdata.FormOptions;
import com.i2.explore.jaguar.common.dbdata.LinkField;
import com.i2.explore.jaguar.common.dbdata.PatternHeaderInfo;
import com.i2.explore.jaguar.common.dbdata.PatternInfo;
import com.i2.explore.jaguar.common.dbdata.SearchPatternValue;
import com.i2.explore.xdapi.XDCacheableForm;
import com.i2.explore.xdapi.XDClass;
import com.i2.explore.xdapi.XDClassSet;
import com.i2.explore.xdapi.XDDataTypeENC;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDForm;
import com.i2.explore.xdapi.XDFormDescriptor;
import com.i2.explore.xdapi.XDFormProperty;
import com.i2.explore.xdapi.XDFormTypeENC;
import com.i2.explore.xdapi.XDItemSet;
import com.i2.explore.xdapi.XDObject;
import com.i2.explore.xdapi.XDPatternTypeENC;
import com.i2.explore.xdapi.XDProperty;
import com.i2.explore.xdapi.XDRelationPath;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A form: the field tree of a class view, its properties with their search values, and its related and union forms.
 * The attributes of the tree's root name the form (NAME, LABEL, CONFIG_ID, BASE_TABLE, OWNER_TABLE).
 */
public class XDFormImp extends XDObjectImp implements XDForm
{
    public XDFormImp(XDBaseConnectionImp connection, LinkField fieldTree, XDFormTypeENC type, FormOptions formOptions)
    throws XDException
    {
        // The form's object ID is the root's CONFIG_ID attribute.
        super(fieldTree.getProperty("CONFIG_ID"), connection);
        _fieldTree = fieldTree;
        _type = type;
        _formOptions = formOptions;
        // Starts from the connection's default mode and changes afterwards only through
        // setDataReturnMode.
        _allDataReturned = connection.isDefaultDataReturnMode();
        Vector children = fieldTree.getChildren();
        // Only direct children of the root are split here. A link child marked RELATED=Y becomes a
        // related form with no relation path, and every other child, unmarked links included,
        // becomes a top-level property.
        for (int i = 0; i < children.size(); i++)
        {
            Field child = (Field)children.elementAt(i);
            if (child instanceof LinkField && "Y".equals(child.getProperty("RELATED")))
                _relatedForms.addElement(newRelatedForm((LinkField)child, null));
            else
                _myProperties.addElement(createProperty(child, null));
        }
        // Must follow the loop, because the flat list is built from _myProperties.
        createFlatProperties();
    }

    /**
     * The form of a class view: its field tree comes from the form cache, or else from the query service
     * (the edit tree for an EDIT form) and is then cached. Null when the server has no such view.
     */
    static XDFormImp create(XDBaseConnectionImp connection, String table, String owner, String view, XDFormTypeENC type)
    throws XDException
    {
        // The same connection form options go to the cache lookup, to the server request and to
        // the new form.
        FormOptions fo = connection._formOptions;
        LinkField tree;
        try
        {
            tree = connection.getFormCache().getFieldTree(connection, table, owner, view, type.toString(), fo);
            if (tree == null)
            {
                // EDIT forms ask for the edit tree, which takes no owner; every other type asks
                // for the query tree with the owner.
                tree = type == XDFormTypeENC.EDIT ? connection.getQueryService().getEditFieldTree(table, view, fo)
                                                  : connection.getQueryService().getQueryFieldTree(table, owner, view, fo);
                // A null tree is not cached, so the server is asked again on the next call for
                // this view.
                if (tree == null)
                    return null;
                connection.getFormCache().saveFieldTree(connection, table, owner, view, type.toString(), fo, tree);
            }
        }
        catch (XDException e)
        {
            throw ExceptionFactory.convertRemoteException("getXDForm:", e);
        }
        // The form gets deepClone's result rather than the tree held by the cache, because form
        // edits add and remove children and attributes on their own tree.
        return new XDFormImp(connection, (LinkField)tree.deepClone(), type, fo);
    }

    /** A form of a union query: a copy of resultForm's tree, keeping the search columns named by alias. */
    XDFormImp(XDBaseConnectionImp connection, XDFormImp resultForm, int objectID, Vector searchColumns) throws XDException
    {
        // The CONFIG_ID taken from the tree is overwritten by objectID right after construction.
        this(connection, unionTree(resultForm._fieldTree, searchColumns), resultForm._type, resultForm._formOptions);
        setObjectID(objectID);
        _mainForm = resultForm;
    }

    private static LinkField unionTree(LinkField tree, Vector searchColumns)
    {
        LinkField copy = (LinkField)tree.deepClone();
        // Loops over a clone of the child list, because removeChild changes the tree's own list
        // during the loop.
        Vector children = (Vector)copy.getChildren().clone();
        for (int i = 0; i < children.size(); i++)
        {
            Field child = (Field)children.elementAt(i);
            // A child stays only if its COLUMN_ALIAS is in searchColumns. For example, with
            // aliases A and B and children aliased A, C, B, only C is removed.
            if (!searchColumns.contains(child.getProperty("COLUMN_ALIAS")))
                copy.removeChild(child);
        }
        return copy;
    }

    /** Wraps a field (and, for a pointer, its primary keys; for a composite, its subordinates) as a property. */
    private XDFormPropertyImp createProperty(Field field, XDFormPropertyImp pointer) throws XDException
    {
        // The property's data type is derived from the field's TYPE code.
        XDFormPropertyImp prop = new XDFormPropertyImp(this, field, _connection, pointer,
                                                       XDPropertyImp.toDataType(field.getProperty("TYPE")));
        // A link field's children are its primary keys. Each key is created with this property as
        // its pointer, so the recursion follows pointer chains to any depth.
        if (field instanceof LinkField)
        {
            Vector keys = ((LinkField)field).getChildren();
            for (int i = 0; i < keys.size(); i++)
                prop._primaryKeys.addElement(createProperty((Field)keys.elementAt(i), prop));
        }
        // Subordinates of a composite are created with the outer pointer, not the composite, and
        // get the composite as _compositeProp. They are not added to any list of this form here.
        if (field.isComposite())
            for (Enumeration e = ((CompositeField)field).getSubordinateElems(); e.hasMoreElements(); )
                createProperty((Field)e.nextElement(), pointer)._compositeProp = prop;
        return prop;
    }

    private XDFormImp newRelatedForm(LinkField tree, XDRelationPath path) throws XDException
    {
        // A related form takes the parent's type and form options and is built on the given tree
        // itself.
        XDFormImp form = new XDFormImp(_connection, tree, _type, _formOptions);
        form._relationPath = path;
        return form;
    }

    /** The flat property list (pointers followed by their primary keys) that item set columns follow. */
    void createFlatProperties() throws XDException
    {
        // Rebuilt from scratch on each call, so it must run again after _myProperties changes;
        // renumber does this.
        _flatProperties = new Vector();
        for (int i = 0; i < _myProperties.size(); i++)
        {
            XDFormPropertyImp prop = (XDFormPropertyImp)_myProperties.elementAt(i);
            _flatProperties.addElement(prop);
            // Only one level of keys is added. For example, P with keys K1 and K2, followed by Q,
            // gives P, K1, K2, Q.
            for (int k = 0; k < prop._primaryKeys.size(); k++)
                _flatProperties.addElement(prop._primaryKeys.elementAt(k));
        }
    }

    XDFormProperty[] getExpandedXDFormProperties(boolean includePrimaryKeys) throws XDException
    {
        // Returns a new array on each call, so callers cannot alter the form's lists through it.
        Vector props = includePrimaryKeys ? _flatProperties : _myProperties;
        XDFormProperty[] retval = new XDFormProperty[props.size()];
        props.copyInto(retval);
        return retval;
    }

    public XDFormProperty[] getXDFormProperties() throws XDException
    {
        return getExpandedXDFormProperties(false);
    }

    public XDFormProperty[] getLocalXDFormProperties() throws XDException
    {
        return getExpandedXDFormProperties(false);
    }

    public XDFormProperty getXDFormPropertyByDBName(String dbName) throws XDException
    {
        // Searches the flat list, so primary-key properties can be found too; the first match in
        // flat order wins.
        for (int i = 0; i < _flatProperties.size(); i++)
        {
            XDFormPropertyImp prop = (XDFormPropertyImp)_flatProperties.elementAt(i);
            if (dbName.equals(prop.getDBName()))
                return prop;
        }
        return null;
    }

    public XDFormProperty getXDFormPropertyByUniqueIdentificationString(String id) throws XDException
    {
        for (int i = 0; i < _flatProperties.size(); i++)
        {
            XDFormPropertyImp prop = (XDFormPropertyImp)_flatProperties.elementAt(i);
            // The unique identification string is matched against each property's alias.
            if (id.equals(prop.getAlias()))
                return prop;
        }
        return null;
    }

    LinkField getFieldTree()
    {
        return _fieldTree;
    }

    /** The DB name of the class the form queries. */
    String getQueryClass()
    {
        return _fieldTree.getProperty("BASE_TABLE");
    }

    public XDClass getBaseXDClass() throws XDException
    {
        return _connection.getXDClassByDBName(getQueryClass());
    }

    public XDClass getQueryXDClass() throws XDException
    {
        return getBaseXDClass();
    }

    public XDClass getOwningXDClass() throws XDException
    {
        // Without an OWNER_TABLE attribute, the owning class is the base class.
        String owner = _fieldTree.getProperty("OWNER_TABLE");
        return owner == null ? getBaseXDClass() : _connection.getXDClassByDBName(owner);
    }

    public void setOwningXDClass(XDClass owningClass) throws XDException
    {
        // Only the DB name is stored, and getOwningXDClass looks the class up again by that name.
        setAttribute("OWNER_TABLE", owningClass.getDBName());
    }

    public String getName() throws XDException
    {
        return _fieldTree.getProperty("NAME");
    }

    public void setName(String name) throws XDException
    {
        setAttribute("NAME", name);
    }

    public String getLabel() throws XDException
    {
        String label = _fieldTree.getProperty("LABEL");
        // A missing LABEL falls back to NAME, which can itself be null.
        return label != null ? label : getName();
    }

    public void setLabel(String label) throws XDException
    {
        setAttribute("LABEL", label);
    }

    public void setCustomTabLabel(String customLabel) throws XDException
    {
        setAttribute("TAB_LABEL", customLabel);
    }

    private void setAttribute(String key, String value)
    {
        // Named attributes bump the sequence number; setFlag does not.
        _fieldTree.addProperty(key, value);
        incrementSequence();
    }

    private boolean getFlag(String key)
    {
        return "Y".equals(_fieldTree.getProperty(key));
    }

    private void setFlag(String key, boolean value)
    {
        // Flags are stored as Y or N and read as true only for Y, so an absent flag reads as
        // false.
        _fieldTree.addProperty(key, value ? "Y" : "N");
    }

    public XDFormTypeENC getType() throws XDException
    {
        return _type;
    }

    boolean isSearchForm()
    {
        return _type == XDFormTypeENC.SEARCH;
    }

    int getSequenceNumber()
    {
        return _sequenceNumber;
    }

    /** Marks a change of the form's layout; item sets made earlier then refuse to run. */
    void incrementSequence()
    {
        _sequenceNumber++;
    }

    public boolean isCompound() throws XDException
    {
        // Depends only on related forms; union forms play no part.
        return !_relatedForms.isEmpty();
    }

    public XDForm[] getRelatedXDForms() throws XDException
    {
        XDForm[] retval = new XDForm[_relatedForms.size()];
        _relatedForms.copyInto(retval);
        return retval;
    }

    public XDForm insertRelatedXDFormAt(int index, String formName, XDClass formClass, XDRelationPath pointerPath) throws XDException
    {
        return insertRelatedForm(index, formClass.getDBName(), formName, XDFormTypeENC.RESULT, pointerPath);
    }

    public XDForm insertRelatedEditXDFormAt(int index, String formName, XDClass formClass, XDRelationPath pointerPath) throws XDException
    {
        return insertRelatedForm(index, formClass.getDBName(), formName, XDFormTypeENC.EDIT, pointerPath);
    }

    public XDForm insertRelatedXDFormAt(int index, XDFormDescriptor descriptor, XDRelationPath pointerPath) throws XDException
    {
        return insertRelatedForm(index, descriptor.getBaseXDClassDBName(), descriptor.getName(), descriptor.getType(), pointerPath);
    }

    public XDForm insertRelatedXDFormAt(int index, XDForm newForm, XDRelationPath pointerPath) throws XDException
    {
        XDFormImp form = (XDFormImp)newForm;
        return insertRelated(index, form._fieldTree, pointerPath);
    }

    private XDForm insertRelatedForm(int index, String table, String formName, XDFormTypeENC type, XDRelationPath path) throws XDException
    {
        LinkField tree;
        try
        {
            tree = type == XDFormTypeENC.EDIT
                ? _connection.getQueryService().getEditFieldTree(table, formName, _formOptions)
                : _connection.getQueryService().getQueryFieldTree(table, table, formName, _formOptions);
        }
        catch (XDException e)
        {
            throw ExceptionFactory.convertRemoteException("insertRelatedXDFormAt:", e);
        }
        return insertRelated(index, tree, path);
    }

    private XDForm insertRelated(int index, LinkField tree, XDRelationPath path) throws XDException
    {
        // index may equal the current count, which appends.
        if (index < 0 || index > _relatedForms.size())
            throw new XDException("Index out of range");
        // Marking the tree RELATED=Y lets a form rebuilt from this root (as the constructor does)
        // treat the tree as a related form again.
        tree.addProperty("RELATED", "Y");
        XDFormImp form = newRelatedForm(tree, path);
        // The tree becomes a child of this root, so saveXDFormToDB sends it along with the parent
        // configuration.
        _fieldTree.addChild(tree);
        _relatedForms.insertElementAt(form, index);
        incrementSequence();
        return form;
    }

    public XDForm removeRelatedXDForm(String formName, XDRelationPath pointerPath) throws XDException
    {
        for (int i = 0; i < _relatedForms.size(); i++)
        {
            XDFormImp form = (XDFormImp)_relatedForms.elementAt(i);
            // Relation paths are compared by identity, so the same path object used at insertion
            // must be passed here. The first form matching both name and path is removed.
            if (formName.equals(form.getName()) && form._relationPath == pointerPath)
            {
                removeRelatedXDForm(form);
                return form;
            }
        }
        return null;
    }

    public XDForm removeRelatedXDForm(XDFormDescriptor descriptor, XDRelationPath pointerPath) throws XDException
    {
        return removeRelatedXDForm(descriptor.getName(), pointerPath);
    }

    public void removeRelatedXDForm(XDForm relForm) throws XDException
    {
        XDFormImp form = (XDFormImp)relForm;
        // removeElement matches by equals. An unknown form throws before the tree or the sequence
        // number changes.
        if (!_relatedForms.removeElement(form))
            throw new XDException("The form is not related to this form.");
        _fieldTree.removeChild(form._fieldTree);
        incrementSequence();
    }

    public XDFormProperty insertXDFormPropertyAt(int index, XDProperty prop) throws XDException
    {
        // The catalog property's field is deep-cloned so that edits on the form do not touch the
        // property's own field.
        return completeInsertion(index, ((XDPropertyImp)prop)._myField.deepClone(), true);
    }

    public XDFormProperty insertXDFormPropertyAt(int index, XDProperty prop, XDRelationPath pointerPath) throws XDException
    {
        Field field = ((XDPropertyImp)prop)._myField.deepClone();
        field.addProperty("UNDER_POINTER", "Y");
        return completeInsertion(index, field, true);
    }

    public XDFormProperty insertAdHocXDFormPropertyAt(int index, String dbNameOfProp, XDDataTypeENC dataType) throws XDException
    {
        // The Field constructor argument depends on whether this is a search form.
        Field field = new Field(isSearchForm() ? 2 : 3);
        field.addProperty("DB_NAME", dbNameOfProp);
        field.addProperty("OWNER_TABLE", getQueryClass());
        // Data types map to one-letter TYPE codes. Any type other than pointer, integer, float or
        // date becomes c.
        field.addProperty("TYPE", dataType == XDDataTypeENC.POINTER ? "g" : dataType == XDDataTypeENC.INTEGER ? "i"
                          : dataType == XDDataTypeENC.FLOAT ? "f" : dataType == XDDataTypeENC.DATE ? "d" : "c");
        return completeInsertion(index, field, true);
    }

    /** Adds the field to the tree and its property at index, and renumbers the display order. */
    public XDFormProperty completeInsertion(int index, Field newField, boolean isTopLevel) throws XDException
    {
        // An index outside 0 to size throws before the tree is changed.
        if (index < 0 || index > _myProperties.size())
            throw new XDException("Index out of range");
        // The field is always appended to the tree's children; index decides the position only in
        // the property list.
        _fieldTree.addChild(newField);
        XDFormPropertyImp prop = createProperty(newField, null);
        _myProperties.insertElementAt(prop, index);
        renumber();
        return prop;
    }

    public void removeXDFormProperty(XDFormProperty prop) throws XDException
    {
        XDFormPropertyImp imp = (XDFormPropertyImp)prop;
        if (!_myProperties.removeElement(imp))
            throw new XDException("The property is not on this form.");
        // The pointer's primary keys leave the tree with its field, since they are its children,
        // and renumber then rebuilds the flat list without them.
        _fieldTree.removeChild(imp._myField);
        renumber();
    }

    public void removeXDFormProperties() throws XDException
    {
        // Each property's field is removed from the tree before the list is cleared; related form
        // trees stay in place.
        for (int i = 0; i < _myProperties.size(); i++)
            _fieldTree.removeChild(((XDFormPropertyImp)_myProperties.elementAt(i))._myField);
        _myProperties.removeAllElements();
        renumber();
    }

    private void renumber() throws XDException
    {
        incrementSequence();
        createFlatProperties();
        // Display orders start at 1 in list order. For example, inserting N at index 0 into [A, B]
        // gives N 1, A 2, B 3.
        for (int i = 0; i < _myProperties.size(); i++)
            ((XDFormPropertyImp)_myProperties.elementAt(i)).setDisplayOrder(i + 1);
        // Records that the property list no longer matches what was last saved; saveXDFormToDB
        // sets it back to true.
        _containsOriginalProps = false;
    }

    public void enableSort() throws XDException
    {
        setFlag("SORT_DISABLED", false);
    }

    public void disableSort() throws XDException
    {
        setFlag("SORT_DISABLED", true);
    }

    public void clearSort() throws XDException
    {
        // Clears sort on every flat property, primary keys included; related forms are left
        // unchanged.
        for (int i = 0; i < _flatProperties.size(); i++)
            ((XDFormPropertyImp)_flatProperties.elementAt(i)).setSort(0, null);
    }

    public void setUnique(boolean unique) throws XDException
    {
        setFlag("UNIQUE", unique);
    }

    public void clearAllValues() throws XDException
    {
        // Clears search values on this form's flat properties, then recurses into every related
        // form.
        for (int i = 0; i < _flatProperties.size(); i++)
            ((XDFormPropertyImp)_flatProperties.elementAt(i)).setStringValue(null);
        for (int i = 0; i < _relatedForms.size(); i++)
            ((XDFormImp)_relatedForms.elementAt(i)).clearAllValues();
    }

    /** Restricts the results to the given objects as seen from baseForm's class. */
    public void setCascadeResultMode(XDObject[] objects, XDForm baseForm) throws XDException
    {
        StringBuffer ids = new StringBuffer();
        for (int i = 0; i < objects.length; i++)
            ids.append(i == 0 ? "" : ",").append(objects[i].getObjectID());
        _fieldTree.addProperty("CASCADE_IDS", ids.toString());
        _fieldTree.addProperty("CASCADE_TABLE", ((XDFormImp)baseForm).getQueryClass());
    }

    public XDItemSet getXDItemSet() throws XDException
    {
        // The item set gets its own Vector of the flat properties together with the current
        // sequence number, so later changes to the form's list do not alter its columns.
        Vector props = new Vector(_flatProperties);
        return new XDItemSetImp(_connection, this, _sequenceNumber, props);
    }

    /** Makes this form the pseudo form of set: its properties become the set's columns. */
    void setPseudoForm(XDItemSetImp set) throws XDException
    {
        // The set takes the connection's default batch size and query timeout before it is bound
        // to this form.
        set._batchSize = _connection.getDefaultBatchSize();
        set._queryTimeout = _connection.getDefaultQueryTimeout();
        set.bindForm(this, _sequenceNumber, new Vector(_flatProperties));
    }

    /** The distinct bottom classes of the objects the form's query finds. */
    public XDClassSet getPagedBottomXDClasses() throws XDException
    {
        try
        {
            XDItemSetImp set = (XDItemSetImp) getXDItemSet();
            // The query is built from the form's whole field tree and the query options of a
            // freshly made item set, with the connection's default batch size.
            Vector tables = _connection.getQueryService().getBottomSearchTables(getQueryClass(), _fieldTree, 0,
                    _connection.getDefaultBatchSize(), set.getQueryOptions());
            XDClass[] classes = new XDClass[tables.size()];
            // Each returned table DB name is resolved to a class, in the order the server returned
            // them.
            for (int i = 0; i < classes.length; i++)
                classes[i] = _connection.getXDClassByDBName((String) tables.elementAt(i));
            return new XDBaseConnectionImp.ClassSet(classes);
        }
        catch (XDException e)
        {
            throw ExceptionFactory.convertRemoteException("getPagedBottomXDClasses:", e);
        }
    }

    public boolean isAllDataReturned() throws XDException
    {
        return _allDataReturned;
    }

    public void setDataReturnMode(boolean mode) throws XDException
    {
        _allDataReturned = mode;
    }

    public void setPermissionCheckingMode(boolean mode) throws XDException
    {
        setFlag("PERMISSION_CHECK", mode);
    }

    public boolean isOverrideSystemProperties() throws XDException
    {
        return getFlag("OVERRIDE_SYSTEM");
    }

    public void setOverrideSystemProperties(boolean mode) throws XDException
    {
        setFlag("OVERRIDE_SYSTEM", mode);
    }

    public boolean isRetainLastModifiedUserAndDateInfo() throws XDException
    {
        return getFlag("RETAIN_MODIFIED");
    }

    public void setRetainLastModifiedUserAndDateInfo(boolean mode) throws XDException
    {
        setFlag("RETAIN_MODIFIED", mode);
    }

    public boolean isOverrideAutoSequenceProperties() throws XDException
    {
        return getFlag("OVERRIDE_SEQUENCE");
    }

    public void setOverrideAutoSequenceProperties(boolean mode) throws XDException
    {
        setFlag("OVERRIDE_SEQUENCE", mode);
    }

    public void setEvaluateExpressionMode(boolean flag) throws XDException
    {
        setFlag("EVALUATE_EXPRESSIONS", flag);
    }

    public boolean isEvaluateExpressionMode() throws XDException
    {
        return getFlag("EVALUATE_EXPRESSIONS");
    }

    public void setCurrentExpressions(String[] expNames) throws XDException
    {
        _currentExpressions = expNames;
    }

    public String[] getCurrentExpressions() throws XDException
    {
        return _currentExpressions;
    }

    public XDForm saveXDFormToDB() throws XDException
    {
        try
        {
            // The whole tree, related form trees included, is saved as one configuration. The
            // entire form cache is then cleared, so later lookups fetch fresh trees.
            _connection.getMMEditService().saveConfiguration(_fieldTree, _formOptions);
            _connection.getFormCache().clear();
        }
        catch (XDException e)
        {
            throw ExceptionFactory.convertRemoteException("saveXDFormToDB:", e);
        }
        // Reached only when the save succeeds; marks the properties as matching the stored form.
        _containsOriginalProps = true;
        return this;
    }

    public XDForm saveCascadedXDFormsToDB() throws XDException
    {
        // Related forms are saved first, and this form last.
        for (int i = 0; i < _relatedForms.size(); i++)
            ((XDFormImp)_relatedForms.elementAt(i)).saveXDFormToDB();
        return saveXDFormToDB();
    }

    public void deleteXDFormFromDB() throws XDException
    {
        try
        {
            // The configuration is deleted under the owning class's DB name and the form's name;
            // this object itself stays usable.
            _connection.getMMEditService().deleteConfiguration(getOwningXDClass().getDBName(), getName(), "C");
            _connection.getFormCache().clear();
        }
        catch (XDException e)
        {
            throw ExceptionFactory.convertRemoteException("deleteXDFormFromDB:", e);
        }
    }

    public void saveXDFormAsPatternToDB(String patternLabel, XDPatternTypeENC patternType) throws XDException
    {
        // The label is used as the pattern name as well.
        saveXDFormAsPatternToDB(patternLabel, patternLabel, patternType);
    }

    public void saveXDFormAsPatternToDB(String patternLabel, String patternName, XDPatternTypeENC patternType) throws XDException
    {
        try
        {
            _connection.getMMEditService().savePatternToDB(getPatternHeaderInfo(patternName),
                                                            getPatternInfo(patternLabel, patternName, patternType));
        }
        catch (XDException e)
        {
            throw ExceptionFactory.convertRemoteException("saveXDFormAsPatternToDB:", e);
        }
    }

    public void deletePatternFromDB(String patternName, XDPatternTypeENC patternType) throws XDException
    {
        try
        {
            // The header identifies the pattern by name, configuration and owning user.
            _connection.getMMEditService().deletePatternFromDB(getPatternHeaderInfo(patternName));
        }
        catch (XDException e)
        {
            throw ExceptionFactory.convertRemoteException("deletePatternFromDB:", e);
        }
    }

    /** The header naming a pattern of this form's configuration. */
    PatternHeaderInfo getPatternHeaderInfo(String patternName) throws XDException
    {
        PatternHeaderInfo header = new PatternHeaderInfo(0);
        header.setPatternName(patternName);
        header.setConfigurationID(getObjectIDValue());
        header.setConfigurationName(getName());
        // The owning class ID and the current user ID are parsed from their string IDs.
        header.setConfigurationClassID(Integer.parseInt(getOwningXDClass().getObjectID()));
        header.setOwnerUserID(Integer.parseInt(_connection.getXDUser().getObjectID()));
        return header;
    }

    /** The pattern: the current search value of every property, keyed by property ID. */
    PatternInfo getPatternInfo(String patternLabel, String patternName, XDPatternTypeENC type) throws XDException
    {
        PatternInfo info = new PatternInfo(patternName, type.toString());
        for (int i = 0; i < _flatProperties.size(); i++)
        {
            XDFormPropertyImp prop = (XDFormPropertyImp)_flatProperties.elementAt(i);
            // Properties without a search value are left out. Primary keys take part because the
            // flat list is used.
            if (prop.getStringValue() != null)
                info.setPatternValue(prop.getObjectIDValue(), new SearchPatternValue(prop.getStringValue()), prop.getDBName());
        }
        return info;
    }

    /** The publishing preferences of this form's configuration (its ID first), before users and groups are added. */
    ConfigPreferences createConfigPref() throws XDException
    {
        ConfigPreferences pref = new ConfigPreferences();
        pref.addRelatedConfigObjId(getObjectID());
        return pref;
    }

    public void setPreferred(boolean state) throws XDException
    {
        ConfigPreferences pref = createConfigPref();
        // Only the preferred state is set on the preferences before they are sent to the server.
        pref.enablePreferred(state);
        try
        {
            _connection.getMMEditService().setConfigurationPreference(pref);
        }
        catch (XDException e)
        {
            throw ExceptionFactory.convertRemoteException("setPreferred:", e);
        }
    }

    /** A copy of this form for helper calls, whose main form is this one. */
    public XDForm getHelperXDForm() throws XDException
    {
        XDFormImp helper = new XDFormImp(_connection, (LinkField)_fieldTree.deepClone(), _type, _formOptions);
        // The helper keeps this form's ID and links back to it, so isHelperXDForm is true for the
        // helper and getMainXDForm returns this form.
        helper.setObjectID(getObjectIDValue());
        helper._mainForm = this;
        return helper;
    }

    boolean isMainXDForm()
    {
        // A main form has no main form of its own and at least one union form.
        return _mainForm == null && !_unionForms.isEmpty();
    }

    boolean isHelperXDForm()
    {
        return _mainForm != null;
    }

    XDForm getMainXDForm()
    {
        return _mainForm != null ? _mainForm : this;
    }

    public XDCacheableForm getXDCacheableForm() throws XDException
    {
        // The cacheable form carries deepClone's tree along with the same type and options.
        return new XDCacheableForm((LinkField)_fieldTree.deepClone(), _type, _formOptions);
    }

    public XDForm createXDFormForUnionQuery() throws XDException
    {
        Vector aliases = new Vector();
        // Union columns are the aliases of the top-level properties in display order; primary keys
        // are not included.
        for (int i = 0; i < _myProperties.size(); i++)
            aliases.addElement(((XDFormPropertyImp)_myProperties.elementAt(i)).getAlias());
        XDUnionFormImp form = new XDUnionFormImp(_connection, this, getObjectIDValue(), aliases);
        // Tracking the union form here makes this a main form for isMainXDForm.
        _unionForms.addElement(form);
        incrementSequence();
        return form;
    }

    public void removeXDFormForUnionQuery(XDForm unionForm) throws XDException
    {
        // Matched by equals. An unknown form throws and the sequence number stays the same.
        if (!_unionForms.removeElement(unionForm))
            throw new XDException("The form is not a union form of this form.");
        incrementSequence();
    }

    public XDForm[] getUnionXDForms() throws XDException
    {
        XDForm[] retval = new XDForm[_unionForms.size()];
        _unionForms.copyInto(retval);
        return retval;
    }

    Vector getUnionFieldTrees()
    {
        // Returns the union forms' own trees, in union form order.
        Vector trees = new Vector();
        for (int i = 0; i < _unionForms.size(); i++)
            trees.addElement(((XDFormImp)_unionForms.elementAt(i))._fieldTree);
        return trees;
    }

    /**
     * The root of the form. Its child order is insertion order, which can differ from the order of
     * _myProperties.
     */
    LinkField _fieldTree;
    Vector _myProperties = new Vector();
    /**
     * True at construction, false after any property change, and true again after a successful
     * save.
     */
    boolean _containsOriginalProps = true;
    XDRelationPath _relationPath;
    boolean _unionAllMode = false;
    private Vector _flatProperties = new Vector();
    private Vector _relatedForms = new Vector();
    private Vector _unionForms = new Vector();
    /**
     * Set by getHelperXDForm and by the union-form constructor to the form they derive from; null
     * otherwise.
     */
    private XDFormImp _mainForm;
    private XDFormTypeENC _type;
    private FormOptions _formOptions;
    private boolean _allDataReturned;
    private String[] _currentExpressions;
    /**
     * Starts at 0 and only grows; getXDItemSet and setPseudoForm pass its current value to the
     * item set.
     */
    private int _sequenceNumber = 0;
}
