/*
 * Declares an organizer operation's settings, each with a getter and setter. These cover its name,
 * and its label and description, each also per XDLocaleGroup. They also cover its type, three
 * yes/no options, the class and forms it uses, its export, and a command for each platform. An
 * edit cycle follows: setEditOperation, then executeEdit, then status, message or exception
 * getters, with revertValues alongside. XDOrganizerItem declares the same edit members.
 */
package com.i2.explore.xdapi;

/**
 * An organizer operation: the forms, export and commands it runs.
 */
public interface XDOperationInfo extends XDObject {

    String getName() throws XDException;

    String getLabel() throws XDException;

    /**
     * Overloads that take an XDLocaleGroup read or write that group's text; the plain ones take no
     * group.
     */
    String getLabel(XDLocaleGroup group) throws XDException;

    String getDescription() throws XDException;

    String getDescription(XDLocaleGroup group) throws XDException;

    XDOperationTypeENC getType() throws XDException;

    boolean isEnableConfirmation() throws XDException;

    /**
     * Three options come in pairs: is... returns a primitive boolean while get... returns a
     * Boolean, which unlike boolean can be null. The setters below mirror this with boolean and
     * Boolean overloads.
     */
    Boolean getEnableConfirmation() throws XDException;

    boolean isPromptForForm() throws XDException;

    Boolean getPromptForForm() throws XDException;

    boolean isClearSearchValues() throws XDException;

    Boolean getClearSearchValues() throws XDException;

    XDClass getFormXDClass() throws XDException;

    /**
     * The search form, search pattern, edit form and list viewer are each reachable both by name
     * and by descriptor; the properties form has a descriptor only.
     */
    String getSearchFormName() throws XDException;

    String getSearchPatternName() throws XDException;

    String getEditFormName() throws XDException;

    XDFormDescriptor getSearchXDFormDescriptor() throws XDException;

    XDPatternDescriptor getSearchXDPatternDescriptor() throws XDException;

    XDFormDescriptor getEditXDFormDescriptor() throws XDException;

    XDFormDescriptor getPropertiesXDFormDescriptor() throws XDException;

    XDExportInfo getXDExportInfo() throws XDException;

    /**
     * Windows and Unix each have their own XDCommandInfo, with its own getter and setter.
     */
    XDCommandInfo getWindowsXDCommandInfo() throws XDException;

    XDCommandInfo getUnixXDCommandInfo() throws XDException;

    XDFormDescriptor getListViewerXDFormDescriptor() throws XDException;

    String getListViewerFormName() throws XDException;

    void setLabel(String label) throws XDException;

    void setLabel(XDLocaleGroup group, String label) throws XDException;

    void setName(String name) throws XDException;

    void setDescription(String description) throws XDException;

    void setDescription(XDLocaleGroup group, String descr) throws XDException;

    void setType(XDOperationTypeENC operationType) throws XDException;

    void setEnableConfirmation(boolean on) throws XDException;

    void setEnableConfirmation(Boolean on) throws XDException;

    void setPromptForForm(boolean on) throws XDException;

    void setPromptForForm(Boolean on) throws XDException;

    void setClearSearchValues(boolean on) throws XDException;

    void setClearSearchValues(Boolean on) throws XDException;

    void setFormXDClass(XDClass xdClass) throws XDException;

    void setSearchFormName(String name) throws XDException;

    void setSearchPatternName(String name) throws XDException;

    void setEditFormName(String formName) throws XDException;

    void setSearchXDFormDescriptor(XDFormDescriptor formDescriptor) throws XDException;

    void setSearchXDPatternDescriptor(XDPatternDescriptor pattern) throws XDException;

    void setEditXDFormDescriptor(XDFormDescriptor formDescriptor) throws XDException;

    void setPropertiesXDFormDescriptor(XDFormDescriptor formDescriptor) throws XDException;

    void setXDExportInfo(XDExportInfo export) throws XDException;

    void setWindowsXDCommandInfo(XDCommandInfo cmd) throws XDException;

    void setUnixXDCommandInfo(XDCommandInfo cmd) throws XDException;

    void setListViewerXDFormDescriptor(XDFormDescriptor formDescriptor) throws XDException;

    void setListViewerFormName(String listViewerFormName) throws XDException;

    void setEditOperation(XDEditOperationENC oper) throws XDException;

    XDEditOperationENC getEditOperation() throws XDException;

    /**
     * Returns a boolean; getEditStatus, getEditMessage and getEditXDException give the detail
     * after the call.
     */
    boolean executeEdit() throws XDException;

    XDEditStatusENC getEditStatus() throws XDException;

    String getEditMessage() throws XDException;

    XDException getEditXDException() throws XDException;

    void revertValues() throws XDException;
}
