package com.i2.explore.xdapi;

import com.i2.explore.jaguar.common.dbdata.FormOptions;
import com.i2.explore.jaguar.common.dbdata.LinkField;

/**
 * A snapshot of a form's definition (field tree, type and options) from which a connection
 * builds new forms with XDBaseConnection.createXDFormFromXDCacheableForm.
 */
public class XDCacheableForm {

    public XDCacheableForm(LinkField fieldTree, XDFormTypeENC type, FormOptions formOptions) {
        _fieldTree = fieldTree;
        _type = type;
        _formOptions = formOptions;
    }

    public LinkField getFieldTree() {
        return _fieldTree;
    }

    public XDFormTypeENC getType() {
        return _type;
    }

    public FormOptions getFormOptions() {
        return _formOptions;
    }

    private final LinkField _fieldTree;
    private final XDFormTypeENC _type;
    private final FormOptions _formOptions;
}
