/*
 * Declares a node of the organizer tree with its display settings, the action it starts, and the
 * objects it can point at. The tree is walked upward with getParentNode and downward with
 * getChildren. getChildren and addChild both take an XDClientTypeENC. Changes made through the
 * setters go with the same edit members XDOperationInfo declares.
 */
package com.i2.explore.xdapi;

/**
 * A node of the organizer tree: a folder, class, item, operation, script or shortcut.
 */
public interface XDOrganizerItem extends XDObject {

    String getLabel() throws XDException;

    String getLabel(XDLocaleGroup localeGrp) throws XDException;

    String getName() throws XDException;

    /**
     * The type is a closed XDOrganizerItemTypeENC, while the subtype is a free String, so any text
     * passes the setter's signature.
     */
    XDOrganizerItemTypeENC getType() throws XDException;

    String getSubtype() throws XDException;

    int getDisplayOrder() throws XDException;

    int getLevel() throws XDException;

    String getDescription() throws XDException;

    String getDescription(XDLocaleGroup localeGrp) throws XDException;

    String getTag() throws XDException;

    /**
     * Returns one of the XDOrganizerActionTypeENC constants, compared with ==.
     */
    XDOrganizerActionTypeENC getAction() throws XDException;

    String getURL() throws XDException;

    String getBigIcon() throws XDException;

    String getSmallIcon() throws XDException;

    XDClientTypeENC getClientType() throws XDException;

    XDOrganizerItemViewENC getPreferredView() throws XDException;

    boolean isSeparatorFollowing() throws XDException;

    /**
     * Separator-following and reuse-windows each have a primitive is... getter and a Boolean
     * get... getter; the latter can carry null, and setters exist in both forms.
     */
    Boolean getSeparatorFollowing() throws XDException;

    boolean isReuseWindows() throws XDException;

    Boolean getReuseWindows() throws XDException;

    XDOrganizerItem getParentNode() throws XDException;

    /**
     * Links to other objects, each with a matching setter below: an operation, a referenced class
     * and a filter class, an object, an attachment, a shortcut to another item, a dashboard
     * layout, a script, a user and a group.
     */
    XDOperationInfo getXDOperationInfo() throws XDException;

    XDClass getReferencedXDClass() throws XDException;

    XDClass getFilterXDClass() throws XDException;

    XDObject getReferencedXDObject() throws XDException;

    XDAttachment getXDAttachment() throws XDException;

    XDOrganizerItem getShortcutXDOrganizerItem() throws XDException;

    XDDashboardLayoutInfo getXDDashboardLayoutInfo() throws XDException;

    XDScript getXDScript() throws XDException;

    /**
     * Takes a client type, the same type addChild takes, so the caller picks one client type for
     * each call.
     */
    XDOrganizerItem[] getChildren(XDClientTypeENC clientType) throws XDException;

    XDUser getXDUser() throws XDException;

    XDGroup getXDGroup() throws XDException;

    void setLabel(String label) throws XDException;

    void setLabel(XDLocaleGroup localeGrp, String label) throws XDException;

    void setName(String name) throws XDException;

    void setType(XDOrganizerItemTypeENC type) throws XDException;

    void setSubtype(String subType) throws XDException;

    void setDisplayOrder(int displayOrder) throws XDException;

    void setLevel(int level) throws XDException;

    void setDescription(String description) throws XDException;

    void setDescription(XDLocaleGroup localeGrp, String description) throws XDException;

    void setTag(String tag) throws XDException;

    void setAction(XDOrganizerActionTypeENC action) throws XDException;

    void setURL(String url) throws XDException;

    void setBigIcon(String bigIcon) throws XDException;

    void setSmallIcon(String smallIcon) throws XDException;

    void setClientType(XDClientTypeENC clientType) throws XDException;

    void setPreferredView(XDOrganizerItemViewENC view) throws XDException;

    void setSeparatorFollowing(boolean separatorFollowing) throws XDException;

    void setSeparatorFollowing(Boolean separatorFollowing) throws XDException;

    void setReuseWindows(boolean reuseWindows) throws XDException;

    void setReuseWindows(Boolean reuseWindows) throws XDException;

    void setParentNode(XDOrganizerItem parent) throws XDException;

    void setXDOperationInfo(XDOperationInfo operInfo) throws XDException;

    void setReferencedXDClass(XDClass xdClass) throws XDException;

    void setFilterXDClass(XDClass xdClass) throws XDException;

    void setReferencedXDObject(XDObject object) throws XDException;

    void setXDAttachment(XDAttachment attachment) throws XDException;

    void setShortcutXDOrganizerItem(XDOrganizerItem shortcut) throws XDException;

    void setXDDashboardLayoutInfo(XDDashboardLayoutInfo dashboardLayoutInfo) throws XDException;

    void setXDScript(XDScript script) throws XDException;

    /**
     * Returns the new child; unlike setParentNode, it works from the parent side.
     */
    XDOrganizerItem addChild(XDClientTypeENC clientType) throws XDException;

    void setXDUser(XDUser user) throws XDException;

    void setXDGroup(XDGroup group) throws XDException;

    void setEditOperation(XDEditOperationENC oper) throws XDException;

    XDEditOperationENC getEditOperation() throws XDException;

    /**
     * Returns a boolean; getEditStatus, getEditMessage and getEditXDException give the detail, and
     * revertValues is declared alongside.
     */
    boolean executeEdit() throws XDException;

    XDEditStatusENC getEditStatus() throws XDException;

    String getEditMessage() throws XDException;

    XDException getEditXDException() throws XDException;

    void revertValues() throws XDException;
}
