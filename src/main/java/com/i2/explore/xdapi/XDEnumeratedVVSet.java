/*
 * Declares row-based access to an enumerated value set: values, descriptions, internal names,
 * pictures and the cascade flag are read per row ID, while values and descriptions are set for one
 * row, for an array of row IDs or through an overload that takes no row at all. The set also hands
 * out the form properties for its value and description columns.
 */
package com.i2.explore.xdapi;

/**
 * The values of an enumerated valid-value set, paged like any item set.
 */
public interface XDEnumeratedVVSet extends XDItemSet {

    XDEnumeratedVV getXDEnumeratedVV(int rowID) throws XDException;

    XDFormProperty getValueXDFormProperty() throws XDException;

    XDFormProperty getVVDescriptionXDFormProperty() throws XDException;

    void setValue(int rowID, String value) throws XDException;

    void setValue(int[] rowIDs, String value) throws XDException;

    void setValue(String value) throws XDException;

    String getValue(int rowID) throws XDException;

    void setVVDescription(int rowID, String name) throws XDException;

    void setVVDescription(int[] rowIDs, String name) throws XDException;

    void setVVDescription(String name) throws XDException;

    String getVVDescription(int rowID) throws XDException;

    String getInternalName(int rowID) throws XDException;

    XDAttachment getPictureXDAttachment(int rowID) throws XDException;

    boolean isCascade(int rowID) throws XDException;
}
