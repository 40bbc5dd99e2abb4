package com.i2.explore.xdapi;

/**
 * An object of the database, identified by its object id.
 */
public interface XDObject extends XDDump {

    XDNote[] getNotes() throws XDException;

    XDNote createNewXDNote() throws XDException;

    XDAttachment[] getAttachments() throws XDException;

    XDAttachment[] getAttachments(boolean includeClassLevel) throws XDException;

    boolean equals(XDObject obj) throws XDException;

    XDClass getBottomXDClass() throws XDException;

    int getNumberOfNotes() throws XDException;

    int getNumberOfAttachments() throws XDException;

    XDUser getCreateXDUser() throws XDException;

    String getCreateTimestamp() throws XDException;

    XDValue getCreateTimestampAsXDValue() throws XDException;

    XDUser getLastModifiedXDUser() throws XDException;

    String getLastModifiedTimestamp() throws XDException;

    XDValue getLastModifiedTimestampAsXDValue() throws XDException;

    String getDataEntryStatus() throws XDException;

    /**
     * @return true for the null object id 0
     */
    boolean isNullID();

    /**
     * @return the object id in decimal, or null for the null id
     */
    String getObjectID() throws XDException;

    /**
     * @return the typed object (XDAttachment, XDUser, XDClass, ...) for an object of a metamodel class
     */
    XDObject getMetamodelXDObject() throws XDException;

    XDForm getPropertyPreferredXDForm(boolean augment) throws XDException;

    XDForm getPropertyPreferredXDForm(boolean augment, XDFormOptions fo) throws XDException;

    XDBaseConnection getConnection() throws XDException;
}
