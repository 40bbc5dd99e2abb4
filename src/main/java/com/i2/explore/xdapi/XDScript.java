/*
 * Beside getters and setters for label, type, use location and text, it declares an edit cycle
 * made of an edit operation, executeEdit and readers for the edit's status, message and exception,
 * plus revertValues.
 */
package com.i2.explore.xdapi;

/**
 * A script that an organizer item runs on the client or the server.
 */
public interface XDScript extends XDObject {

    String getLabel() throws XDException;

    XDScriptTypeENC getType() throws XDException;

    XDScriptUseLocationENC getUseLocation() throws XDException;

    /**
     * Text is an array of strings, added and deleted one string at a time through addText and
     * deleteText.
     */
    String[] getText() throws XDException;

    void setLabel(String label) throws XDException;

    void setType(XDScriptTypeENC type) throws XDException;

    void setUseLocation(XDScriptUseLocationENC useLocation) throws XDException;

    void addText(String text) throws XDException;

    void deleteText(String text) throws XDException;

    void setEditOperation(XDEditOperationENC oper) throws XDException;

    XDEditOperationENC getEditOperation() throws XDException;

    boolean executeEdit() throws XDException;

    XDEditStatusENC getEditStatus() throws XDException;

    String getEditMessage() throws XDException;

    XDException getEditXDException() throws XDException;

    void revertValues() throws XDException;
}
