/*
 * Extends XDItem with supplier access, virtual pointer values, pattern application, cascade edits
 * and links back to its cart and group.
 */
package com.i2.explore.xdapi;

/**
 * An item of a shopping cart, with its supplier.
 */
public interface XDShoppingCartItem extends XDItem {

    XDItemSet getSupplierXDItemSet() throws XDException;

    void changeSupplier(XDItem supplierItem) throws XDException;

    /**
     * Each virtual pointer accessor comes in two overloads, one addressing the column by numeric
     * id and one by XDFormProperty.
     */
    XDVirtualPointer getVirtualPointerValue(int columnID) throws XDException;

    XDVirtualPointer getVirtualPointerValue(XDFormProperty prop) throws XDException;

    XDItem cloneXDItem() throws XDException;

    void applyPattern(XDPatternDescriptor pattern) throws XDException;

    boolean isVirtualPointer(int columnID) throws XDException;

    boolean isVirtualPointer(XDFormProperty prop) throws XDException;

    void setVirtualPointerValue(XDFormProperty pointerProp, XDVirtualPointer VP) throws XDException;

    void setVirtualPointerValue(int columnID, XDVirtualPointer VP) throws XDException;

    XDShoppingCart getXDShoppingCart() throws XDException;

    XDShoppingCartGroup getXDShoppingCartGroup() throws XDException;

    /**
     * Unlike the other members, getXDVirtualPointer declares no XDException.
     */
    XDVirtualPointer getXDVirtualPointer();

    XDVirtualPointer[] getCascadeEditList() throws XDException;
}
