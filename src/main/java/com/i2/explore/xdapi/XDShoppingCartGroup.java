package com.i2.explore.xdapi;

/**
 * A group of a shopping cart: the items of one catalog class.
 */
public interface XDShoppingCartGroup extends XDObject {

    int getIndex() throws XDException;

    XDClass getCatalogXDClass() throws XDException;

    XDFormDescriptor getCatalogXDFormDescriptor() throws XDException;

    XDProperty getSupplierXDProperty() throws XDException;

    String getLabel() throws XDException;
}
