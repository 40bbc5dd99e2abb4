/*
 * Declares the read-only view of a metamodel class: its names and label, its place in the
 * hierarchy through getParent and isSubclassOf, and the forms it supplies by name or as default,
 * detail and detail-edit variants.
 */
package com.i2.explore.xdapi;

/**
 * A class of the metamodel hierarchy.
 */
public interface XDClass extends XDObject {

    String getDBName() throws XDException;

    String getName() throws XDException;

    String getLabel() throws XDException;

    /**
     * @return the parent class, or null for the root
     */
    XDClass getParent() throws XDException;

    boolean isSubclassOf(XDClass ancestor) throws XDException;

    XDForm getDefaultXDForm() throws XDException;

    XDForm getXDForm(String formName) throws XDException;

    XDForm getDetailXDForm() throws XDException;

    XDForm getDetailXDForm(XDFormOptions options) throws XDException;

    XDForm getDetailEditXDForm() throws XDException;

    int getNumberOfClassLevelAttachments() throws XDException;

    XDRelationPath getInitialXDRelationPath() throws XDException;
}
