/*
 * Wraps one command record for editing and committing through the connection's organizer service.
 * Getters read the wrapped CommandInfo directly, while the four alias references are stored there
 * as integer IDs and resolved lazily into cached XDAliasImp objects. Every setter changes only the
 * local record and promotes a NOOP edit operation to MODIFY. executeEdit then sends the record
 * with a numeric operation code and keeps the returned copy, status and any exception. A snapshot
 * taken at construction and after each successful commit lets revertValues discard uncommitted
 * changes.
 */
package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.AliasVariableInfo;
import com.i2.explore.jaguar.common.dbdata.CommandInfo;
import com.i2.explore.xdapi.XDAlias;
import com.i2.explore.xdapi.XDCommandInfo;
import com.i2.explore.xdapi.XDEditOperationENC;
import com.i2.explore.xdapi.XDEditStatusENC;
import com.i2.explore.xdapi.XDException;

public class XDCommandInfoImp extends XDObjectImp implements XDCommandInfo
{
   /**
    * An ID of 0 marks a record not yet stored, so it starts as an INSERT; the snapshot is taken
    * afterwards and therefore holds the unsaved values.
    */
   XDCommandInfoImp(XDBaseConnectionImp connection, CommandInfo cmdInfo) throws XDException {
      super(cmdInfo.getId(), connection);
      _commandInfo = cmdInfo;
      if (_commandInfo.getId() == 0)
         setEditOperation(XDEditOperationENC.INSERT);
      _origCommandInfo = clone(_commandInfo);
   }

   public String getLabel() throws XDException {
      return(_commandInfo.getName());
   }

   public String getDescription() throws XDException {
      return(_commandInfo.getDescription());
   }

   public String getCommandLine() throws XDException {
      return(_commandInfo.getCommandLine());
   }

   public String getCommandArgs() throws XDException {
      return(_commandInfo.getCommandArgs());
   }

   public String getInitialCommandDirectory() throws XDException {
      return(_commandInfo.getInitialCommandDir());
   }

   public String getAlternateExportDirectory() throws XDException {
      return(_commandInfo.getAlternateExportDir());
   }

   public String getAlternateSearchCriteriaFilename() throws XDException {
      return(_commandInfo.getAlternateSearchFilename());
   }

   public String getAlternateResultsFilename() throws XDException {
      return(_commandInfo.getAlternateResultFilename());
   }

   public String getAlternateEnvironmentFilename() throws XDException {
      return(_commandInfo.getAlternateEnvironmentFilename());
   }

   public XDAlias getExportDirectory() throws XDException {
      // Returns the cached alias if one is held; otherwise an ID of 0 means no alias is set, and
      // the method returns null without contacting the service.
      XDAliasImp retval = _expDirAlias;
      if (retval != null)
         return(retval);
      int expDirId = _commandInfo.getExportFileDirID();
      if (expDirId == 0)
         return(retval);
      AliasVariableInfo aliasInfo;
      try {
         // The fetched alias is cached until clearModifications runs after a commit or revert, so
         // later calls make no further service requests.
         aliasInfo = _connection.getOrganizerService().getAliasVariableInfo(expDirId);
         retval = _expDirAlias = new XDAliasImp(_connection, aliasInfo);
      } catch (XDException e) {
         throw ExceptionFactory.convertRemoteException(e);
      }
      return(retval);
   }

   public XDAlias getSearchCriteriaFilename() throws XDException {
      // Same lazy fetch and cache as getExportDirectory, keyed by the search file name ID; an ID
      // of 0 yields null.
      XDAliasImp retval = _srchFileAlias;
      if (retval != null)
         return(retval);
      int srchFileNameId = _commandInfo.getSearchFileNameID();
      if (srchFileNameId == 0)
         return(retval);
      AliasVariableInfo aliasInfo;
      try {
         aliasInfo = _connection.getOrganizerService().getAliasVariableInfo(srchFileNameId);
         retval = _srchFileAlias = new XDAliasImp(_connection, aliasInfo);
      } catch (XDException e) {
         throw ExceptionFactory.convertRemoteException(e);
      }
      return(retval);
   }

   public XDAlias getResultsFilename() throws XDException {
      // Same lazy fetch and cache as getExportDirectory, keyed by the result file name ID; an ID
      // of 0 yields null.
      XDAliasImp retval = _rsltFileAlias;
      if (retval != null)
         return(retval);
      int rsltFileNameId = _commandInfo.getResultFileNameID();
      if (rsltFileNameId == 0)
         return(retval);
      AliasVariableInfo aliasInfo;
      try {
         aliasInfo = _connection.getOrganizerService().getAliasVariableInfo(rsltFileNameId);
         retval = _rsltFileAlias = new XDAliasImp(_connection, aliasInfo);
      } catch (XDException e) {
         throw ExceptionFactory.convertRemoteException(e);
      }
      return(retval);
   }

   public XDAlias getEnvironmentFilename() throws XDException {
      // Same lazy fetch and cache as getExportDirectory, keyed by the environment file name ID; an
      // ID of 0 yields null.
      XDAliasImp retval = _envFileAlias;
      if (retval != null)
         return(retval);
      int envFileNameId = _commandInfo.getEnvironmentFileNameID();
      if (envFileNameId == 0)
         return(retval);
      AliasVariableInfo aliasInfo;
      try {
         aliasInfo = _connection.getOrganizerService().getAliasVariableInfo(envFileNameId);
         retval = _envFileAlias = new XDAliasImp(_connection, aliasInfo);
      } catch (XDException e) {
         throw ExceptionFactory.convertRemoteException(e);
      }
      return(retval);
   }

   public void setLabel(String label) throws XDException {
      _commandInfo.setName(label);
      // Only NOOP is promoted, so a pending INSERT, DELETE or INSERTORMODIFY is kept. A new record
      // with ID 0 therefore stays INSERT after any setter call.
      if (_editOperation == XDEditOperationENC.NOOP)
         _editOperation = XDEditOperationENC.MODIFY;
   }

   public void setDescription(String description) throws XDException {
      _commandInfo.setDescription(description);
      if (_editOperation == XDEditOperationENC.NOOP)
         _editOperation = XDEditOperationENC.MODIFY;
   }

   public void setCommandLine(String cmdLine) throws XDException {
      _commandInfo.setCommandLine(cmdLine);
      if (_editOperation == XDEditOperationENC.NOOP)
         _editOperation = XDEditOperationENC.MODIFY;
   }

   public void setCommandArgs(String cmdArgs) throws XDException {
      _commandInfo.setCommandArgs(cmdArgs);
      if (_editOperation == XDEditOperationENC.NOOP)
         _editOperation = XDEditOperationENC.MODIFY;
   }

   public void setInitialCommandDirectory(String initialCmdDir) throws XDException {
      _commandInfo.setInitialCommandDir(initialCmdDir);
      if (_editOperation == XDEditOperationENC.NOOP)
         _editOperation = XDEditOperationENC.MODIFY;
   }

   public void setAlternateExportDirectory(String altExpDir) throws XDException {
      _commandInfo.setAlternateExportDir(altExpDir);
      if (_editOperation == XDEditOperationENC.NOOP)
         _editOperation = XDEditOperationENC.MODIFY;
   }

   public void setAlternateSearchCriteriaFilename(String altSrchFileName) throws XDException {
      _commandInfo.setAlternateSearchFilename(altSrchFileName);
      if (_editOperation == XDEditOperationENC.NOOP)
         _editOperation = XDEditOperationENC.MODIFY;
   }

   public void setAlternateResultsFilename(String altRsltFileName) throws XDException {
      _commandInfo.setAlternateResultFilename(altRsltFileName);
      if (_editOperation == XDEditOperationENC.NOOP)
         _editOperation = XDEditOperationENC.MODIFY;
   }

   public void setAlternateEnvironmentFilename(String altEnvFileName) throws XDException {
      _commandInfo.setAlternateEnvironmentFilename(altEnvFileName);
      if (_editOperation == XDEditOperationENC.NOOP)
         _editOperation = XDEditOperationENC.MODIFY;
   }

   public void setExportDirectory(XDAlias alias) throws XDException {
      // A null alias, or one with a null object ID, stores ID 0, which the getter treats as no
      // alias. A non-numeric ID makes parseInt throw NumberFormatException.
      int id = 0;
      if ((alias != null) && (alias.getObjectID() != null))
         id = Integer.parseInt(alias.getObjectID());
      _commandInfo.setExportFileDirID(id);
      // The cache is set to the passed alias so the getter returns it without a service call. The
      // cast needs an XDAliasImp; any other XDAlias implementation throws ClassCastException.
      _expDirAlias = (XDAliasImp) alias;
      if (_editOperation == XDEditOperationENC.NOOP)
         _editOperation = XDEditOperationENC.MODIFY;
   }

   public void setSearchCriteriaFilename(XDAlias alias) throws XDException {
      // Same ID rules as setExportDirectory: null alias or null object ID stores 0.
      int id = 0;
      if ((alias != null) && (alias.getObjectID() != null))
         id = Integer.parseInt(alias.getObjectID());
      _commandInfo.setSearchFileNameID(id);
      _srchFileAlias = (XDAliasImp) alias;
      if (_editOperation == XDEditOperationENC.NOOP)
         _editOperation = XDEditOperationENC.MODIFY;
   }

   public void setResultsFilename(XDAlias alias) throws XDException {
      // Same ID rules as setExportDirectory: null alias or null object ID stores 0.
      int id = 0;
      if ((alias != null) && (alias.getObjectID() != null))
         id = Integer.parseInt(alias.getObjectID());
      _commandInfo.setResultFileNameID(id);
      _rsltFileAlias = (XDAliasImp) alias;
      if (_editOperation == XDEditOperationENC.NOOP)
         _editOperation = XDEditOperationENC.MODIFY;
   }

   public void setEnvironmentFilename(XDAlias alias) throws XDException {
      // Same ID rules as setExportDirectory: null alias or null object ID stores 0.
      int id = 0;
      if ((alias != null) && (alias.getObjectID() != null))
         id = Integer.parseInt(alias.getObjectID());
      _commandInfo.setEnvironmentFileNameID(id);
      _envFileAlias = (XDAliasImp) alias;
      if (_editOperation == XDEditOperationENC.NOOP)
         _editOperation = XDEditOperationENC.MODIFY;
   }

   public void setEditOperation(XDEditOperationENC oper) throws XDException {
      // An unsaved record (ID 0) has nothing to modify or delete, so only NOOP, INSERT or
      // INSERTORMODIFY are accepted for it. MOVE is rejected for every record.
      if (_commandInfo.getId() == 0)
         if ((oper == XDEditOperationENC.MODIFY) || (oper == XDEditOperationENC.DELETE))
            throw new XDException("Invalid edit operation");
      if (oper == XDEditOperationENC.MOVE)
         throw new XDException("Invalid edit operation");
      _editOperation = oper;
   }

   public XDEditOperationENC getEditOperation() throws XDException {
      return(_editOperation);
   }

   public boolean executeEdit() throws XDException {
      int editOp;
      // Results from any earlier call are cleared first, so status and message describe only this
      // attempt. A NOOP returns true with status left UNSET and makes no service call.
      _editException = null;
      _editStatus = XDEditStatusENC.UNSET;
      editOp = 0;
      if (_editOperation == XDEditOperationENC.NOOP)
         return(true);
      // map the edit operation to the organizer service's operation code
      if (_editOperation == XDEditOperationENC.INSERT)
         editOp = 1;
      else if (_editOperation == XDEditOperationENC.DELETE)
         editOp = 4;
      else if (_editOperation == XDEditOperationENC.MODIFY)
         editOp = 2;
      else if (_editOperation == XDEditOperationENC.INSERTORMODIFY)
         editOp= 3;
      else
         throw new XDException("Not implemented");
      // The connection is flagged before the commit, so it stays flagged even if the commit fails.
      _connection.setHasBeenEdited();
      try {
         // The record returned by the service replaces the local one, so a successful insert picks
         // up its new ID here.
         _commandInfo = _connection.getOrganizerService().commitCommandInfoToDB(_commandInfo, editOp);
         // status codes: 1 inserted, 3 deleted, 2 modified, 0 unchanged
         if (_commandInfo.getStatus() == 1)
            _editStatus = XDEditStatusENC.INSERTED;
         else if (_commandInfo.getStatus() == 3)
            _editStatus = XDEditStatusENC.DELETED;
         else if (_commandInfo.getStatus() == 2)
            _editStatus = XDEditStatusENC.MODIFIED;
         // A status other than 1, 2 or 3 leaves the edit status UNSET. The status is then zeroed
         // so it is not carried into the next commit.
         _commandInfo.setStatus(0);
         // Rebases the snapshot and object ID on the committed record and resets the operation to
         // NOOP, so a second executeEdit call does nothing.
         clearModifications();
         return(true);
      } catch (XDException e) {
         // On failure the local record and pending operation are left as they were, so the same
         // edit can be retried; the converted exception is kept for getEditMessage and
         // getEditXDException.
         _editStatus = XDEditStatusENC.FAILED;
         _editException = ExceptionFactory.convertRemoteException("executeEdit:", e);
      } 
      return(false);
   }

   public XDEditStatusENC getEditStatus() throws XDException {
      return(_editStatus);
   }

   public String getEditMessage() throws XDException {
      // Returns null when the last executeEdit did not fail or has not run.
      if (_editException != null)
         return(_editException.getLocalizedMessage());
      return(null);
   }

   public XDException getEditXDException() throws XDException {
      return(_editException);
   }

   public void revertValues() throws XDException {
      // A copy of the snapshot is restored, so the snapshot stays intact for later reverts. The
      // operation also drops to NOOP, so an unsaved new record will no longer be inserted.
      _commandInfo = clone(_origCommandInfo);
      clearModifications();
   }

   CommandInfo getCommandInfo() throws XDException {
      // Returns the live record, not a copy; changes made through it are not tracked as edits and
      // do not alter the edit operation.
      return(_commandInfo);
   }

   private void clearModifications() throws XDException {
      // Cached aliases are dropped so the getters re-resolve them from the current IDs.
      _srchFileAlias = null;
      _rsltFileAlias = null;
      _envFileAlias = null;
      _expDirAlias = null;
      _editOperation = XDEditOperationENC.NOOP;
      // The object ID and snapshot are taken from the current record, so after an insert they
      // reflect the ID assigned by the service.
      setObjectID(Integer.toString(_commandInfo.getId()));
      _origCommandInfo = clone(_commandInfo);
   }

   /**
    * Builds a new record with the same ID and copies each listed field one by one; the status is
    * not copied.
    */
   private CommandInfo clone(CommandInfo cmdInfo) {
      CommandInfo info = new CommandInfo(cmdInfo.getId());
      info.setName(cmdInfo.getName());
      info.setDescription(cmdInfo.getDescription());
      info.setCommandLine(cmdInfo.getCommandLine());
      info.setCommandArgs(cmdInfo.getCommandArgs());
      info.setInitialCommandDir(cmdInfo.getInitialCommandDir());
      info.setAlternateExportDir(cmdInfo.getAlternateExportDir());
      info.setAlternateSearchFilename(cmdInfo.getAlternateSearchFilename());
      info.setAlternateResultFilename(cmdInfo.getAlternateResultFilename());
      info.setAlternateEnvironmentFilename(cmdInfo.getAlternateEnvironmentFilename());
      info.setExportFileDirID(cmdInfo.getExportFileDirID());
      info.setSearchFileNameID(cmdInfo.getSearchFileNameID());
      info.setResultFileNameID(cmdInfo.getResultFileNameID());
      info.setEnvironmentFileNameID(cmdInfo.getEnvironmentFileNameID());
      return(info);
   }

   /**
    * Lazily resolved alias caches, valid only while they match the IDs in _commandInfo; null means
    * not yet fetched or no alias.
    */
   private XDAliasImp _srchFileAlias = null;
   private XDAliasImp _rsltFileAlias = null;
   private XDAliasImp _envFileAlias = null;
   private XDAliasImp _expDirAlias = null;

   /**
    * Pending operation, promoted from NOOP by the setters and reset to NOOP after a commit or
    * revert.
    */
   private XDEditOperationENC _editOperation = XDEditOperationENC.NOOP;
   private XDException _editException = null;
   private XDEditStatusENC _editStatus = XDEditStatusENC.UNSET;

   private CommandInfo _commandInfo = null;
   /**
    * Snapshot of the last committed or constructed state, used by revertValues.
    */
   private CommandInfo _origCommandInfo = null;
}
