/*
 * Declares an editable export definition: the output mode, the format, the header, how fields and
 * records are delimited and how nulls are written, plus flags for column order, object IDs, which
 * auxiliary files to generate and blank trimming. Read accessors come first and matching setters
 * follow; changes go through the edit cycle of setEditOperation and executeEdit, whose outcome is
 * read from getEditStatus, getEditMessage and getEditXDException, with revertValues offered
 * alongside.
 */
package com.i2.explore.xdapi;

/**
 * An export definition: output mode, format, header and delimiters.
 */
public interface XDExportInfo extends XDObject {

    String getLabel() throws XDException;

    String getDescription() throws XDException;

    XDExportOutputModeENC getOutputMode() throws XDException;

    XDExportFormatENC getFormat() throws XDException;

    XDExportHeaderENC getHeaderType() throws XDException;

    /**
     * The placement of field delimiters is an enum, while the delimiter itself is a free string,
     * so the character is not limited to a fixed set here.
     */
    XDFieldDelimiterPlacementENC getFieldDelimiterPlacement() throws XDException;

    String getFieldDelimiter() throws XDException;

    XDRecordDelimiterENC getRecordDelimiter() throws XDException;

    /**
     * Returned as a string: the text written in place of a null value.
     */
    String getNullValueRepresentation() throws XDException;

    /**
     * Each of the seven flags from here on has two getters: isX returns a primitive boolean and
     * getX a Boolean object, which unlike the primitive can be null.
     */
    boolean isResultColumnOrderDependent() throws XDException;

    Boolean getResultColumnOrderDependent() throws XDException;

    boolean isExportObjectID() throws XDException;

    Boolean getExportObjectID() throws XDException;

    boolean isGenerateResultsFile() throws XDException;

    Boolean getGenerateResultsFile() throws XDException;

    boolean isGenerateSearchFile() throws XDException;

    Boolean getGenerateSearchFile() throws XDException;

    boolean isGenerateEnvironmentFile() throws XDException;

    Boolean getGenerateEnvironmentFile() throws XDException;

    boolean isRemoveTrailingBlanks() throws XDException;

    Boolean getRemoveTrailingBlanks() throws XDException;

    boolean isRemoveLeadingBlanks() throws XDException;

    Boolean getRemoveLeadingBlanks() throws XDException;

    void setLabel(String label) throws XDException;

    void setDescription(String description) throws XDException;

    void setOutputMode(XDExportOutputModeENC outputmode) throws XDException;

    void setFormat(XDExportFormatENC format) throws XDException;

    void setHeaderType(XDExportHeaderENC header) throws XDException;

    void setFieldDelimiterPlacement(XDFieldDelimiterPlacementENC fieldDelimiter) throws XDException;

    void setFieldDelimiter(String character) throws XDException;

    void setRecordDelimiter(XDRecordDelimiterENC recordDelimiter) throws XDException;

    void setNullValueRepresentation(String nullValRepr) throws XDException;

    /**
     * The setters mirror the getters, with a boolean and a Boolean overload for each of the seven
     * flags.
     */
    void setResultColumnOrderDependent(boolean rsltColOrder) throws XDException;

    void setResultColumnOrderDependent(Boolean rsltColOrder) throws XDException;

    void setExportObjectID(boolean flag) throws XDException;

    void setExportObjectID(Boolean flag) throws XDException;

    void setGenerateResultsFile(boolean genRsltFile) throws XDException;

    void setGenerateResultsFile(Boolean genRsltFile) throws XDException;

    void setGenerateSearchFile(boolean genSrchFile) throws XDException;

    void setGenerateSearchFile(Boolean genSrchFile) throws XDException;

    void setGenerateEnvironmentFile(boolean genEnvFile) throws XDException;

    void setGenerateEnvironmentFile(Boolean genEnvFile) throws XDException;

    void setRemoveTrailingBlanks(boolean removeTrailingBlanks) throws XDException;

    void setRemoveTrailingBlanks(Boolean removeTrailingBlanks) throws XDException;

    void setRemoveLeadingBlanks(boolean removeLeadingBlanks) throws XDException;

    void setRemoveLeadingBlanks(Boolean removeLeadingBlanks) throws XDException;

    void setEditOperation(XDEditOperationENC oper) throws XDException;

    XDEditOperationENC getEditOperation() throws XDException;

    boolean executeEdit() throws XDException;

    XDEditStatusENC getEditStatus() throws XDException;

    String getEditMessage() throws XDException;

    XDException getEditXDException() throws XDException;

    void revertValues() throws XDException;
}
