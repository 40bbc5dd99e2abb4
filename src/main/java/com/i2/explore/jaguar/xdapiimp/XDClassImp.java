package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.FormOptions;
import com.i2.explore.jaguar.common.dbdata.TableInfo;
import com.i2.explore.xdapi.XDClass;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDForm;
import com.i2.explore.xdapi.XDFormOptions;
import com.i2.explore.xdapi.XDFormTypeENC;
import com.i2.explore.xdapi.XDRelationPath;

/**
 * A class of the catalog. The connection makes one per class id until its class cache is dropped.
 */
class XDClassImp extends XDObjectImp implements XDClass
{
    XDClassImp(XDBaseConnectionImp connection, TableInfo info)
    {
        super(info.getId(), connection);
        _info = info;
    }

    /** A later description replaces this one, but a known parent chain is kept. */
    void setTableInfo(TableInfo info)
    {
        if (info.getParent() != null || _info.getParent() == null)
            _info = info;
    }

    public String getDBName() throws XDException
    {
        return _info.getName();
    }

    /** The class name is its label, as the class browser looks classes up by it. */
    public String getName() throws XDException
    {
        return _info.getLabel();
    }

    public String getLabel() throws XDException
    {
        return _info.getLabel();
    }

    public XDClass getParent() throws XDException
    {
        TableInfo parent = _info.getParent();
        if (parent == null)
        {
            TableInfo withParents = _connection.lookupTable(XDBaseConnectionImp.BY_DBNAME, getDBName());
            parent = withParents == null ? null : withParents.getParent();
        }
        return _connection.classFor(parent);
    }

    /** True for the class itself and every class below it. */
    public boolean isSubclassOf(XDClass ancestor) throws XDException
    {
        for (XDClass cls = this; cls != null; cls = cls.getParent())
            if (cls.equals(ancestor))
                return true;
        return false;
    }

    /** Like isSubclassOf, but only through the parent chain already known, with no server call. */
    boolean isBelow(XDClassImp ancestor)
    {
        for (TableInfo t = _info; t != null; t = t.getParent())
            if (t.getId() == ancestor.getObjectIDValue())
                return true;
        return false;
    }

    public XDForm getDefaultXDForm() throws XDException
    {
        return getXDForm("DEFAULT");
    }

    public XDForm getXDForm(String formName) throws XDException
    {
        return XDFormImp.create(_connection, getDBName(), getDBName(), formName, XDFormTypeENC.SEARCH);
    }

    public XDForm getDetailXDForm() throws XDException
    {
        return detailForm(XDFormTypeENC.RESULT, _connection._formOptions);
    }

    public XDForm getDetailXDForm(XDFormOptions options) throws XDException
    {
        return detailForm(XDFormTypeENC.RESULT, ((XDFormOptionsImp)options)._formOptions);
    }

    public XDForm getDetailEditXDForm() throws XDException
    {
        return detailForm(XDFormTypeENC.EDIT, _connection._formOptions);
    }

    /** A form with every property of the class, its field tree kept in the form cache. */
    private XDForm detailForm(XDFormTypeENC type, FormOptions fo) throws XDException
    {
        String db = getDBName();
        try
        {
            FormCache cache = _connection.getFormCache();
            com.i2.explore.jaguar.common.dbdata.LinkField tree = cache.getFieldTree(_connection, db, db, "DETAIL", type.toString(), fo);
            if (tree == null)
            {
                tree = _connection.getQueryService().getPropPreferredFieldTree(db, fo);
                cache.saveFieldTree(_connection, db, db, "DETAIL", type.toString(), fo, tree);
            }
            return new XDFormImp(_connection, tree, type, fo);
        }
        catch (XDException e)
        {
            throw ExceptionFactory.convertRemoteException("getDetailXDForm:", e);
        }
    }

    public int getNumberOfClassLevelAttachments() throws XDException
    {
        try
        {
            return _connection.getMMEditService().getClassAttachments(getObjectIDValue(), false).size();
        }
        catch (XDException e)
        {
            throw ExceptionFactory.convertRemoteException("getNumberOfClassLevelAttachments:", e);
        }
    }

    /** The relation paths from this class, as the default form of the class holds them. */
    public XDRelationPath getInitialXDRelationPath() throws XDException
    {
        return ((XDFormImp)getDefaultXDForm())._relationPath;
    }

    boolean isInFactHierarchy() throws XDException
    {
        return !isUnderRoot() && top().getName().toUpperCase().indexOf("FACT") >= 0;
    }

    boolean isInRootlessNonFactHierarchy() throws XDException
    {
        return !isUnderRoot() && top().getName().toUpperCase().indexOf("FACT") < 0;
    }

    /** Whether the topmost class above this one is the root class of the catalog. */
    private boolean isUnderRoot() throws XDException
    {
        return top().getId() == ((XDClassImp)_connection.getRootXDClass()).getObjectIDValue();
    }

    private TableInfo top() throws XDException
    {
        TableInfo t = _connection.lookupTable(XDBaseConnectionImp.BY_DBNAME, getDBName());
        if (t == null)
            t = _info;
        while (t.getParent() != null)
            t = t.getParent();
        return t;
    }

    public String toString()
    {
        return "{XDClass: " + _info.getName() + "}";
    }

    private TableInfo _info;
}
