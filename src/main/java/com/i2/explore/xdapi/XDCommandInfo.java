/*
 * Declares an editable description of an external command: its label, description, command line,
 * arguments and start directory, plus four file locations (export directory, search-criteria,
 * results and environment files), each with both a free-text alternate form and an XDAlias form.
 * Changes made through the setters go through the edit cycle at the end: choose an operation with
 * setEditOperation, run executeEdit, then read the status, message and exception it left, with
 * revertValues offered alongside.
 */
package com.i2.explore.xdapi;

/**
 * A tool command that an operation runs, with its files and directories.
 */
public interface XDCommandInfo extends XDObject {

    String getLabel() throws XDException;

    String getDescription() throws XDException;

    String getCommandLine() throws XDException;

    String getCommandArgs() throws XDException;

    String getInitialCommandDirectory() throws XDException;

    /**
     * Each of the four alternate getters returns a plain string, while the matching getters from
     * getExportDirectory on return an XDAlias; each form has its own setter.
     */
    String getAlternateExportDirectory() throws XDException;

    String getAlternateSearchCriteriaFilename() throws XDException;

    String getAlternateResultsFilename() throws XDException;

    String getAlternateEnvironmentFilename() throws XDException;

    XDAlias getExportDirectory() throws XDException;

    XDAlias getSearchCriteriaFilename() throws XDException;

    XDAlias getResultsFilename() throws XDException;

    XDAlias getEnvironmentFilename() throws XDException;

    void setLabel(String label) throws XDException;

    void setDescription(String description) throws XDException;

    void setCommandLine(String cmdLine) throws XDException;

    void setCommandArgs(String cmdArgs) throws XDException;

    void setInitialCommandDirectory(String initialCmdDir) throws XDException;

    void setAlternateExportDirectory(String altExpDir) throws XDException;

    void setAlternateSearchCriteriaFilename(String altSrchFileName) throws XDException;

    void setAlternateResultsFilename(String altRsltFileName) throws XDException;

    void setAlternateEnvironmentFilename(String altEnvFileName) throws XDException;

    void setExportDirectory(XDAlias alias) throws XDException;

    void setSearchCriteriaFilename(XDAlias alias) throws XDException;

    void setResultsFilename(XDAlias alias) throws XDException;

    void setEnvironmentFilename(XDAlias alias) throws XDException;

    void setEditOperation(XDEditOperationENC oper) throws XDException;

    XDEditOperationENC getEditOperation() throws XDException;

    boolean executeEdit() throws XDException;

    XDEditStatusENC getEditStatus() throws XDException;

    String getEditMessage() throws XDException;

    XDException getEditXDException() throws XDException;

    void revertValues() throws XDException;
}
