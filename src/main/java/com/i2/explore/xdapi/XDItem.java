package com.i2.explore.xdapi;

/**
 * One row of an XDItemSet: the values of the form's properties for one object.
 */
public interface XDItem extends XDObject {

    XDForm getXDForm() throws XDException;

    String getStringValue(XDFormProperty property) throws XDException;

    XDValue getXDValue(XDFormProperty property) throws XDException;

    /**
     * @return the object a pointer property points to, or null
     */
    XDObject getPointerValue(XDFormProperty property) throws XDException;

    void setStringValue(XDFormProperty property,
                        String value) throws XDException;

    /**
     * Makes this item stand for the given object.
     */
    void setXDObject(XDObject object) throws XDException;

    void setEditOperation(XDEditOperationENC operation) throws XDException;

    boolean executeEdit() throws XDException;

    XDEditStatusENC getEditStatus() throws XDException;

    /**
     * @return the error of the last failed edit, or null
     */
    XDException getEditXDException() throws XDException;

    /**
     * Puts this catalog item into the cart, in the cart group of its class.
     */
    void addItemToXDShoppingCart(XDShoppingCart cart) throws XDException;
}
