package com.i2.explore.xdapi;

/**
 * A note attached to an XDObject.
 */
public interface XDNote {
    String getLabel();
    String getText();
    int getTypeId();
    void setLabel(String label);
    void setText(String text);
    void setTypeId(int typeId);
    /** Creates the note on the server, or stores the changes made since the last save. */
    void save() throws XDException;
    void delete() throws XDException;
}
