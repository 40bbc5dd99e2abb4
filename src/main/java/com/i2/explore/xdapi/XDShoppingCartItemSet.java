/*
 * Extends XDItemSet with row-addressed forms of the cart item operations: fetch a row as an
 * XDShoppingCartItem, apply a pattern, read or set virtual pointer values and get cascade edit
 * lists.
 */
package com.i2.explore.xdapi;

/**
 * The items of one shopping cart group.
 */
public interface XDShoppingCartItemSet extends XDItemSet {

    XDShoppingCartItem getXDShoppingCartItem(int rowID) throws XDException;

    /**
     * applyPattern comes in three forms: with no row argument, for one row id, and for an array of
     * row ids.
     */
    void applyPattern(XDPatternDescriptor pattern) throws XDException;

    void applyPattern(int rowID, XDPatternDescriptor pattern) throws XDException;

    void applyPattern(int[] RowID, XDPatternDescriptor pattern) throws XDException;

    XDVirtualPointer getVirtualPointerValue(int rowID, int columnID) throws XDException;

    XDVirtualPointer getVirtualPointerValue(int rowID, XDFormProperty prop) throws XDException;

    boolean isVirtualPointer(int rowID, int columnID) throws XDException;

    boolean isVirtualPointer(int rowID, XDFormProperty prop) throws XDException;

    /**
     * The setters address one row by id, an array of row ids, or no row at all, with the column
     * given by numeric id or by XDFormProperty.
     */
    void setVirtualPointerValue(int rowID, int columnID, XDVirtualPointer VP) throws XDException;

    void setVirtualPointerValue(int rowID,
                                XDFormProperty pointerProp,
                                XDVirtualPointer VP) throws XDException;

    void setVirtualPointerValue(XDFormProperty pointerProp, XDVirtualPointer VP) throws XDException;

    void setVirtualPointerValue(int[] rowID,
                                XDFormProperty pointerProp,
                                XDVirtualPointer VP) throws XDException;

    XDVirtualPointer getXDVirtualPointer(int rowID) throws XDException;

    XDVirtualPointer[] getCascadeEditList(int rowID) throws XDException;

    XDShoppingCart getXDShoppingCart() throws XDException;

    XDShoppingCartGroup getXDShoppingCartGroup() throws XDException;
}
