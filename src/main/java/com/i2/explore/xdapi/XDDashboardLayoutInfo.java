/*
 * Declares an editable button layout for a dashboard: shape, character width held as a string,
 * direction, a long wrap number and double horizontal and vertical spacings. The show-description
 * flag comes in two forms, a primitive boolean and a Boolean object that, unlike the primitive,
 * can carry null. Edits follow the cycle of setEditOperation then executeEdit, with the outcome
 * read from getEditStatus, getEditMessage and getEditXDException, and revertValues offered
 * alongside.
 */
package com.i2.explore.xdapi;

/**
 * The button layout of a dashboard folder.
 */
public interface XDDashboardLayoutInfo extends XDObject {

    String getLabel() throws XDException;

    XDDashboardButtonShapeENC getButtonShape() throws XDException;

    String getCharacterWidth() throws XDException;

    XDDashboardLayoutDirectionENC getLayoutDirection() throws XDException;

    long getWrapNumber() throws XDException;

    double getHorizontalSpacing() throws XDException;

    double getVerticalSpacing() throws XDException;

    boolean isShowDescription() throws XDException;

    Boolean getShowDescription() throws XDException;

    void setLabel(String label) throws XDException;

    void setButtonShape(XDDashboardButtonShapeENC shape) throws XDException;

    void setCharacterWidth(String width) throws XDException;

    void setLayoutDirection(XDDashboardLayoutDirectionENC direc) throws XDException;

    void setWrapNumber(long number) throws XDException;

    void setHorizontalSpacing(double spacing) throws XDException;

    void setVerticalSpacing(double spacing) throws XDException;

    void setShowDescription(boolean showDescr) throws XDException;

    void setShowDescription(Boolean showDescr) throws XDException;

    void setEditOperation(XDEditOperationENC oper) throws XDException;

    XDEditOperationENC getEditOperation() throws XDException;

    boolean executeEdit() throws XDException;

    XDEditStatusENC getEditStatus() throws XDException;

    String getEditMessage() throws XDException;

    XDException getEditXDException() throws XDException;

    void revertValues() throws XDException;
}
