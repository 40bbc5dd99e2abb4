/*
 * Wraps an ExportInfo bean as an editable export-settings object. Getters turn the bean's stored
 * strings into enum values, and setters turn enums back into strings and mark the object as
 * modified. executeEdit sends the pending operation to the connection's organizer service and
 * adopts the bean it returns. State is shared across calls: the live bean, a snapshot copy used by
 * revertValues, the pending edit operation, and the outcome of the last edit. Callers set values
 * first and then call executeEdit; a successful commit or a revert resets the pending operation to
 * NOOP and takes a new snapshot.
 */
package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.ExportInfo;
import com.i2.explore.xdapi.XDEditOperationENC;
import com.i2.explore.xdapi.XDEditStatusENC;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDExportFormatENC;
import com.i2.explore.xdapi.XDExportHeaderENC;
import com.i2.explore.xdapi.XDExportInfo;
import com.i2.explore.xdapi.XDExportOutputModeENC;
import com.i2.explore.xdapi.XDFieldDelimiterPlacementENC;
import com.i2.explore.xdapi.XDRecordDelimiterENC;

public class XDExportInfoImp extends XDObjectImp implements XDExportInfo {
  // If the id in the exportInfo bean is 0 then it is an insert style update, otherwise it is a modify

  protected XDExportInfoImp(XDBaseConnectionImp connImp, ExportInfo exportinfo) throws XDException {
    // The superclass receives the bean's id before _exportInfo is assigned; clearModifications
    // later refreshes the object id after each commit or revert.
    super (exportinfo.getId(), connImp);
    _exportInfo = exportinfo;
    // _exportInfo must be assigned before this call because setEditOperation reads its id; INSERT
    // passes that check even when the id is 0.
    if (_exportInfo.getId() == 0)
      setEditOperation(XDEditOperationENC.INSERT);

    // The snapshot is a separate ExportInfo built by clone, so setter calls on _exportInfo leave
    // it untouched until the next commit or revert.
    _origExportInfo = clone(exportinfo);
  }

  @Override
  public String getLabel() throws XDException {
    return _exportInfo.getName();
  }

  @Override
  public String getDescription() throws XDException {
    return _exportInfo.getDescription();
  }

  @Override
  public XDExportOutputModeENC getOutputMode() throws XDException {
    // A null string gives UNKNOWN, but a non-null string that matches none of the three names
    // returns null; matching ignores case, e.g. "force overwrite" gives FORCEOVERWRITE.
    XDExportOutputModeENC retval = null;
    String outputMode = _exportInfo.getOutputMode();
    if (outputMode == null) {
      return XDExportOutputModeENC.UNKNOWN;
    } else if (outputMode.equalsIgnoreCase("Append")) {
      retval = XDExportOutputModeENC.APPEND;
    } else if (outputMode.equalsIgnoreCase("Overwrite")) {
      retval = XDExportOutputModeENC.OVERWRITE;
    } else if (outputMode.equalsIgnoreCase("Force Overwrite")) {
      retval = XDExportOutputModeENC.FORCEOVERWRITE;
    }
    return retval;
  }

  @Override
  public XDExportFormatENC getFormat() throws XDException {
    // Same scheme as getOutputMode: null gives UNKNOWN, "csv" gives CSV, and an unrecognised
    // string such as "JSON" returns null.
    XDExportFormatENC retval = null;
    String fmt = _exportInfo.getFormat();
    if (fmt == null) {
      return XDExportFormatENC.UNKNOWN;
    } else if (fmt.equalsIgnoreCase("ODBC")) {
      retval = XDExportFormatENC.ODBC;
    } else if (fmt.equalsIgnoreCase("DBLOAD")) {
      retval = XDExportFormatENC.DBLOAD;
    } else if (fmt.equalsIgnoreCase("ASCII")) {
      retval = XDExportFormatENC.ASCII;
    } else if (fmt.equalsIgnoreCase("CSV")) {
      retval = XDExportFormatENC.CSV;
    } else if (fmt.equalsIgnoreCase("XML")) {
      retval = XDExportFormatENC.XML;
    }
    return retval;
  }

  @Override
  public XDExportHeaderENC getHeaderType() throws XDException {
    // Reads the bean's header string; null maps to UNKNOWN, and an unmatched value returns null.
    XDExportHeaderENC retval = null;
    String hdr = _exportInfo.getHeader();
    if (hdr == null) {
      return XDExportHeaderENC.UNKNOWN;
    } else if (hdr.equalsIgnoreCase("ODBC")) {
      retval = XDExportHeaderENC.ODBC;
    } else if (hdr.equalsIgnoreCase("ASPECT")) {
      retval = XDExportHeaderENC.ASPECT;
    } else if (hdr.equalsIgnoreCase("CSV")) {
      retval = XDExportHeaderENC.CSV;
    } else if (hdr.equalsIgnoreCase("NONE")) {
      retval = XDExportHeaderENC.NONE;
    }
    return retval;
  }

  @Override
  public XDFieldDelimiterPlacementENC getFieldDelimiterPlacement() throws XDException {
    // The bean's fieldDelimiter property holds the placement ("After" or "Before"), while the
    // delimiter character itself lives in fieldDelimiterCharacter.
    XDFieldDelimiterPlacementENC retval = null;
    String fd = _exportInfo.getFieldDelimiter();
    if (fd == null) {
      return XDFieldDelimiterPlacementENC.UNKNOWN;
    } else if (fd.equalsIgnoreCase("After")) {
      retval = XDFieldDelimiterPlacementENC.AFTER;
    } else if (fd.equalsIgnoreCase("Before")) {
      retval = XDFieldDelimiterPlacementENC.BEFORE;
    }
    return retval;
  }

  @Override
  public String getFieldDelimiter() throws XDException {
    // Returned as stored, with no enum translation.
    return _exportInfo.getFieldDelimiterCharacter();
  }

  @Override
  public XDRecordDelimiterENC getRecordDelimiter() throws XDException {
    // Accepts CR, LF, CRLF and LFCR in any case; null gives UNKNOWN and anything else gives null.
    XDRecordDelimiterENC retval = null;
    String rd = _exportInfo.getRecordDelimiter();
    if (rd == null) {
      return XDRecordDelimiterENC.UNKNOWN;
    } else if (rd.equalsIgnoreCase("CR")) {
      retval = XDRecordDelimiterENC.CR;
    } else if (rd.equalsIgnoreCase("LF")) {
      retval = XDRecordDelimiterENC.LF;
    } else if (rd.equalsIgnoreCase("CRLF")) {
      retval = XDRecordDelimiterENC.CRLF;
    } else if (rd.equalsIgnoreCase("LFCR")) {
      retval = XDRecordDelimiterENC.LFCR;
    }
    return retval;
  }

  @Override
  public String getNullValueRepresentation() throws XDException {
    return _exportInfo.getNullValueRepresentation();
  }

  @Override
  public boolean isResultColumnOrderDependent() throws XDException {
    // The bean stores a nullable Boolean, and this primitive form reads null as false;
    // getResultColumnOrderDependent exposes the unset state instead.
    Boolean b = _exportInfo.isResultColumnOrderDependent();
    if (b != null)
      return b;
    return false;
  }

  @Override
  public Boolean getResultColumnOrderDependent() throws XDException {
    // May return null when the flag was never set, which the is-form would report as false.
    return _exportInfo.isResultColumnOrderDependent();
  }

  @Override
  public boolean isExportObjectID() throws XDException {
    // Same null-as-false rule as isResultColumnOrderDependent.
    Boolean b = _exportInfo.isExportObjectID();
    if (b != null)
      return b;
    return false;
  }

  @Override
  public Boolean getExportObjectID() throws XDException {
    return _exportInfo.isExportObjectID();
  }

  @Override
  public boolean isGenerateResultsFile() throws XDException {
    // The bean property is named generateResultFile (singular), while this interface uses the
    // plural.
    Boolean b = _exportInfo.isGenerateResultFile();
    if (b != null)
      return b;
    return false;
  }

  @Override
  public Boolean getGenerateResultsFile() throws XDException {
    return _exportInfo.isGenerateResultFile();
  }

  @Override
  public boolean isGenerateSearchFile() throws XDException {
    // Null reads as false.
    Boolean b = _exportInfo.isGenerateSearchFile();
    if (b != null)
      return b;
    return false;
  }

  @Override
  public Boolean getGenerateSearchFile() throws XDException {
    return _exportInfo.isGenerateSearchFile();
  }

  @Override
  public boolean isGenerateEnvironmentFile() throws XDException {
    // Null reads as false.
    Boolean b = _exportInfo.isGenerateEnvironmentFile();
    if (b != null)
      return b;
    return false;
  }

  @Override
  public Boolean getGenerateEnvironmentFile() throws XDException {
    return _exportInfo.isGenerateEnvironmentFile();
  }

  @Override
  public boolean isRemoveTrailingBlanks() throws XDException {
    // Null reads as false.
    Boolean b = _exportInfo.isRemoveTrailingBlanks();
    if (b != null)
      return b;
    return false;
  }

  @Override
  public Boolean getRemoveTrailingBlanks() throws XDException {
    return _exportInfo.isRemoveTrailingBlanks();
  }

  @Override
  public boolean isRemoveLeadingBlanks() throws XDException {
    // Null reads as false.
    Boolean b = _exportInfo.isRemoveLeadingBlanks();
    if (b != null)
      return b;
    return false;
  }

  @Override
  public Boolean getRemoveLeadingBlanks() throws XDException {
    return _exportInfo.isRemoveLeadingBlanks();
  }

  @Override
  public void setLabel(String label) throws XDException {
    // Only NOOP is promoted to MODIFY, so a pending INSERT on a new object, or a pending DELETE,
    // is kept.
    _exportInfo.setName(label);
    if (_editOperation == XDEditOperationENC.NOOP)
      _editOperation = XDEditOperationENC.MODIFY;
  }

  @Override
  public void setDescription(String description) throws XDException {
    _exportInfo.setDescription(description);
    if (_editOperation == XDEditOperationENC.NOOP)
      _editOperation = XDEditOperationENC.MODIFY;
  }

  @Override
  public void setOutputMode(XDExportOutputModeENC outputmode) throws XDException {
    // Any value other than the three named modes, including UNKNOWN or null, stores null, which
    // getOutputMode then reads back as UNKNOWN.
    String szMode = null;
    if (outputmode == XDExportOutputModeENC.APPEND) {
      szMode = "Append";
    } else if (outputmode == XDExportOutputModeENC.OVERWRITE) {
      szMode = "Overwrite";
    } else if (outputmode == XDExportOutputModeENC.FORCEOVERWRITE) {
      szMode = "Force Overwrite";
    }
    _exportInfo.setOutputMode(szMode);
    if (_editOperation == XDEditOperationENC.NOOP)
      _editOperation = XDEditOperationENC.MODIFY;
  }

  @Override
  public void setFormat(XDExportFormatENC format) throws XDException {
    // UNKNOWN or null stores a null format string; the stored spellings are the same ones
    // getFormat matches.
    String szFormat = null;
    if (format == XDExportFormatENC.ODBC) {
      szFormat = "ODBC";
    } else if (format == XDExportFormatENC.DBLOAD) {
      szFormat = "DBLOAD";
    } else if (format == XDExportFormatENC.ASCII) {
      szFormat = "ASCII";
    } else if (format == XDExportFormatENC.CSV) {
      szFormat = "CSV";
    } else if (format == XDExportFormatENC.XML) {
      szFormat = "XML";
    }
    _exportInfo.setFormat(szFormat);
    if (_editOperation == XDEditOperationENC.NOOP)
      _editOperation = XDEditOperationENC.MODIFY;
  }

  @Override
  public void setHeaderType(XDExportHeaderENC header) throws XDException {
    // The stored strings match what getHeaderType accepts, so a set followed by a get round-trips,
    // e.g. ASPECT stores "ASPECT" and reads back ASPECT.
    String szHeader = null;
    if (header == XDExportHeaderENC.ODBC) {
      szHeader = "ODBC";
    } else if (header == XDExportHeaderENC.ASPECT) {
      szHeader = "ASPECT";
    } else if (header == XDExportHeaderENC.CSV) {
      szHeader = "CSV";
    } else if (header == XDExportHeaderENC.NONE) {
      szHeader = "NONE";
    }
    _exportInfo.setHeader(szHeader);
    if (_editOperation == XDEditOperationENC.NOOP)
      _editOperation = XDEditOperationENC.MODIFY;
  }

  @Override
  public void setFieldDelimiterPlacement(XDFieldDelimiterPlacementENC fieldDelimiter) throws XDException {
    // Writes the placement into the bean's fieldDelimiter property, not the character property;
    // other enum values store null.
    String szFieldDelimiter = null;
    if (fieldDelimiter == XDFieldDelimiterPlacementENC.AFTER) {
      szFieldDelimiter = "After";
    } else if (fieldDelimiter == XDFieldDelimiterPlacementENC.BEFORE) {
      szFieldDelimiter = "Before";
    }
    _exportInfo.setFieldDelimiter(szFieldDelimiter);
    if (_editOperation == XDEditOperationENC.NOOP)
      _editOperation = XDEditOperationENC.MODIFY;

  }

  @Override
  public void setFieldDelimiter(String character) throws XDException {
    _exportInfo.setFieldDelimiterCharacter(character);
    if (_editOperation == XDEditOperationENC.NOOP)
      _editOperation = XDEditOperationENC.MODIFY;
  }

  @Override
  public void setRecordDelimiter(XDRecordDelimiterENC recordDelimiter) throws XDException {
    // Each of the four delimiters maps to its own name, so branch order has no effect; any other
    // value stores null.
    String szRecordDelimiter = null;
    if (recordDelimiter == XDRecordDelimiterENC.CR) {
      szRecordDelimiter = "CR";
    } else if (recordDelimiter == XDRecordDelimiterENC.LF) {
      szRecordDelimiter = "LF";
    } else if (recordDelimiter == XDRecordDelimiterENC.LFCR) {
      szRecordDelimiter = "LFCR";
    }
    else if (recordDelimiter == XDRecordDelimiterENC.CRLF) {
      szRecordDelimiter = "CRLF";
    }
    _exportInfo.setRecordDelimiter(szRecordDelimiter);
    if (_editOperation == XDEditOperationENC.NOOP)
      _editOperation = XDEditOperationENC.MODIFY;
  }

  @Override
  public void setNullValueRepresentation(String nullValRepr) throws XDException {
    _exportInfo.setNullValueRepresentation(nullValRepr);
    if (_editOperation == XDEditOperationENC.NOOP)
      _editOperation = XDEditOperationENC.MODIFY;
  }

  @Override
  public void setResultColumnOrderDependent(boolean rsltColOrder) throws XDException {
    // The primitive overload always stores a non-null Boolean; the Boolean overload below can
    // store null, which clears the flag back to unset.
    _exportInfo.setResultColumnOrderDependent(new Boolean(rsltColOrder));
    if (_editOperation == XDEditOperationENC.NOOP)
      _editOperation = XDEditOperationENC.MODIFY;
  }

  @Override
  public void setResultColumnOrderDependent(Boolean rsltColOrder) throws XDException {
    _exportInfo.setResultColumnOrderDependent(rsltColOrder);
    if (_editOperation == XDEditOperationENC.NOOP)
      _editOperation = XDEditOperationENC.MODIFY;
  }

  @Override
  public void setExportObjectID(boolean flag) throws XDException {
    // Always stores an explicit true or false.
    _exportInfo.setExportObjectID(new Boolean(flag));
    if (_editOperation == XDEditOperationENC.NOOP)
      _editOperation = XDEditOperationENC.MODIFY;
  }

  @Override
  public void setExportObjectID(Boolean flag) throws XDException {
    // Passing null leaves the flag unset, so isExportObjectID returns false.
    _exportInfo.setExportObjectID(flag);
    if (_editOperation == XDEditOperationENC.NOOP)
      _editOperation = XDEditOperationENC.MODIFY;
  }

  @Override
  public void setGenerateResultsFile(boolean genRsltFile) throws XDException {
    // Writes the bean's generateResultFile property.
    _exportInfo.setGenerateResultFile(new Boolean(genRsltFile));
    if (_editOperation == XDEditOperationENC.NOOP)
      _editOperation = XDEditOperationENC.MODIFY;
  }

  @Override
  public void setGenerateResultsFile(Boolean genRsltFile) throws XDException {
    _exportInfo.setGenerateResultFile(genRsltFile);
    if (_editOperation == XDEditOperationENC.NOOP)
      _editOperation = XDEditOperationENC.MODIFY;
  }

  @Override
  public void setGenerateSearchFile(boolean genSrchFile) throws XDException {
    // Always stores an explicit value.
    _exportInfo.setGenerateSearchFile(new Boolean(genSrchFile));
    if (_editOperation == XDEditOperationENC.NOOP)
      _editOperation = XDEditOperationENC.MODIFY;
  }

  @Override
  public void setGenerateSearchFile(Boolean genSrchFile) throws XDException {
    _exportInfo.setGenerateSearchFile(genSrchFile);
    if (_editOperation == XDEditOperationENC.NOOP)
      _editOperation = XDEditOperationENC.MODIFY;
  }

  @Override
  public void setGenerateEnvironmentFile(boolean genEnvFile) throws XDException {
    // Always stores an explicit value.
    _exportInfo.setGenerateEnvironmentFile(new Boolean(genEnvFile));
    if (_editOperation == XDEditOperationENC.NOOP)
      _editOperation = XDEditOperationENC.MODIFY;
  }

  @Override
  public void setGenerateEnvironmentFile(Boolean genEnvFile) throws XDException {
    _exportInfo.setGenerateEnvironmentFile(genEnvFile);
    if (_editOperation == XDEditOperationENC.NOOP)
      _editOperation = XDEditOperationENC.MODIFY;
  }

  @Override
  public void setRemoveTrailingBlanks(boolean removeTrailingBlanks) throws XDException {
    // Always stores an explicit value.
    _exportInfo.setRemoveTrailingBlanks(new Boolean(removeTrailingBlanks));
    if (_editOperation == XDEditOperationENC.NOOP)
      _editOperation = XDEditOperationENC.MODIFY;
  }

  @Override
  public void setRemoveTrailingBlanks(Boolean removeTrailingBlanks) throws XDException {
    _exportInfo.setRemoveTrailingBlanks(removeTrailingBlanks);
    if (_editOperation == XDEditOperationENC.NOOP)
      _editOperation = XDEditOperationENC.MODIFY;
  }

  @Override
  public void setRemoveLeadingBlanks(boolean removeLeadingBlanks) throws XDException {
    // Always stores an explicit value.
    _exportInfo.setRemoveLeadingBlanks(new Boolean(removeLeadingBlanks));
    if (_editOperation == XDEditOperationENC.NOOP)
      _editOperation = XDEditOperationENC.MODIFY;
  }

  @Override
  public void setRemoveLeadingBlanks(Boolean removeLeadingBlanks) throws XDException {
    // Null clears the flag.
    _exportInfo.setRemoveLeadingBlanks(removeLeadingBlanks);
    if (_editOperation == XDEditOperationENC.NOOP)
      _editOperation = XDEditOperationENC.MODIFY;
  }


  @Override
  public void setEditOperation(XDEditOperationENC oper) throws XDException {
    // an object that is not yet stored can only be inserted
    if (_exportInfo.getId() == 0 && (oper == XDEditOperationENC.MODIFY || oper == XDEditOperationENC.DELETE)) {
      throw new XDException("Invalid edit operation");
    } else if (oper == XDEditOperationENC.MOVE) {
      // MOVE is refused whatever the id; NOOP, INSERT and INSERTORMODIFY are accepted for any id.
      throw new XDException("Invalid edit operation");
    }
    _editOperation = oper;
  }

  @Override
  public XDEditOperationENC getEditOperation() throws XDException {
    return _editOperation;
  }

  @Override
  public boolean executeEdit() throws XDException {
    // Outcome fields are cleared first, so a NOOP call returns true with status UNSET and no stale
    // message from an earlier edit.
    _editException = null;
    _editStatus = XDEditStatusENC.UNSET;
    int editOp = 0;
    if (_editOperation == XDEditOperationENC.NOOP)
      return true; //  NOOP edit operation ignored 

    // An operation outside these four throws instead of returning false, leaving status UNSET and
    // no stored exception.
    if (_editOperation == XDEditOperationENC.INSERT)
      editOp = 1; // insert
    else if (_editOperation == XDEditOperationENC.DELETE)
      editOp = 4; // delete
    else if (_editOperation == XDEditOperationENC.MODIFY)
      editOp = 2; // modify
    else if (_editOperation == XDEditOperationENC.INSERTORMODIFY)
      editOp = 3; // insert or modify
    else
      throw new XDException("Not implemented");

    // The connection is flagged before the commit attempt, so it is flagged even when the commit
    // fails.
    _connection.setHasBeenEdited();

    try {
      // The returned bean replaces the local one. Its status codes differ from the request codes:
      // a DELETE request sends 4 and comes back with status 3. A status other than 1, 2 or 3
      // leaves _editStatus UNSET while still returning true.
      _exportInfo = _connection.getOrganizerService().commitExportInfoToDB(_exportInfo, editOp);
      if (_exportInfo.getStatus() == 1) // inserted
        _editStatus = XDEditStatusENC.INSERTED;
      else if (_exportInfo.getStatus() == 3) // deleted
        _editStatus = XDEditStatusENC.DELETED;
      else if (_exportInfo.getStatus() == 2) // modified
        _editStatus = XDEditStatusENC.MODIFIED;
      // Status is zeroed so the stored bean and the new snapshot carry no commit result.
      // clearModifications then picks up any id assigned by an insert.
      _exportInfo.setStatus(0);
      clearModifications();
      return true;
    } catch (XDException ex) {
      // Only XDException is caught. The pending operation and the edited values are kept, so the
      // caller can retry executeEdit or call revertValues.
      _editStatus = XDEditStatusENC.FAILED;
      _editException = ExceptionFactory.convertRemoteException("executeEdit:", ex);
      return false;
    }

  }

  @Override
  public XDEditStatusENC getEditStatus() throws XDException {
    return _editStatus;
  }

  @Override
  public String getEditMessage() throws XDException {
    // A message exists only after a failed executeEdit; otherwise this returns null.
    if (_editException != null)
      return _editException.getLocalizedMessage();
    return null;
  }

  @Override
  public XDException getEditXDException() throws XDException {
    return _editException;
  }

  @Override
  public void revertValues() throws XDException {
    // A fresh copy is installed so later setters cannot alter the snapshot. clearModifications
    // also resets the operation to NOOP, so a never-stored object loses its pending INSERT here.
    _exportInfo = clone(_origExportInfo);
    clearModifications();
  }

  /**
   * Returns the live bean; changes made through it bypass the setters and so do not move the edit
   * operation off NOOP.
   */
  ExportInfo getExportInfo() {
    return _exportInfo;
  }

  /**
   * Working values read and written by every getter and setter, and replaced by the bean returned
   * from each commit.
   */
  private ExportInfo _exportInfo = null;
  /**
   * Last committed or constructed state, restored by revertValues.
   */
  private ExportInfo _origExportInfo = null;


  /**
   * Called after a successful commit and after a revert. For example, an insert that returns id 42
   * sets the object id to "42", and the snapshot then matches the committed values.
   */
  private void clearModifications() throws XDException {
    _editOperation = XDEditOperationENC.NOOP;
    setObjectID(Integer.toString(_exportInfo.getId()));
    _origExportInfo = clone(_exportInfo);
  }

  /**
   * Copies each export setting and the id into a new bean, but not the status. A property added to
   * ExportInfo but not copied here would be dropped by revertValues.
   */
  private ExportInfo clone(ExportInfo expInfo) {
    ExportInfo info = new ExportInfo(expInfo.getId());
    info.setName(expInfo.getName());
    info.setDescription(expInfo.getDescription());
    info.setOutputMode(expInfo.getOutputMode());
    info.setFormat(expInfo.getFormat());
    info.setHeader(expInfo.getHeader());
    info.setFieldDelimiter(expInfo.getFieldDelimiter());
    info.setFieldDelimiterCharacter(expInfo.getFieldDelimiterCharacter());
    info.setRecordDelimiter(expInfo.getRecordDelimiter());
    info.setNullValueRepresentation(expInfo.getNullValueRepresentation());
    info.setResultColumnOrderDependent(expInfo.isResultColumnOrderDependent());
    info.setExportObjectID(expInfo.isExportObjectID());
    info.setGenerateSearchFile(expInfo.isGenerateSearchFile());
    info.setGenerateResultFile(expInfo.isGenerateResultFile());
    info.setGenerateEnvironmentFile(expInfo.isGenerateEnvironmentFile());
    info.setRemoveTrailingBlanks(expInfo.isRemoveTrailingBlanks());
    info.setRemoveLeadingBlanks(expInfo.isRemoveLeadingBlanks());
    return info;
  }

  /**
   * Pending operation; INSERT for new beans, otherwise NOOP until a setter or setEditOperation
   * changes it.
   */
  private XDEditOperationENC _editOperation = XDEditOperationENC.NOOP;
  /**
   * Converted failure from the last executeEdit, cleared at the start of each call.
   */
  private XDException  _editException = null;
  /**
   * Result of the last executeEdit: INSERTED, MODIFIED, DELETED, FAILED, or UNSET.
   */
  private XDEditStatusENC _editStatus = XDEditStatusENC.UNSET;


}
