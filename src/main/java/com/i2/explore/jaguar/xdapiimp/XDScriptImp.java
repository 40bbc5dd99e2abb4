/*
 * Holds one script's header (name, type, use location) and its numbered text lines, and keeps
 * track of edits until executeEdit sends them to the organizer service. The setters change
 * _scriptInfo, while addText and deleteText change _vctItems, which getText loads from the server
 * on first use. Each change moves the edit operation from NOOP to MODIFY. _origScriptInfo is a
 * copy of the header as constructed or last committed, so revertValues can restore it.
 * clearModifications runs after a successful commit or a revert; it drops the pending texts and
 * sets the operation back to NOOP.
 */
package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.ScriptInfo;
import com.i2.explore.util.ValuePair;
import com.i2.explore.xdapi.XDEditOperationENC;
import com.i2.explore.xdapi.XDEditStatusENC;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDScript;
import com.i2.explore.xdapi.XDScriptTypeENC;
import com.i2.explore.xdapi.XDScriptUseLocationENC;

import java.util.Vector;

/**
 * Implementation for objects of type XDScript.
 */
public class XDScriptImp extends XDObjectImp implements XDScript
{
	 /**
     * constructor
     * 
     * @param connection
     *            XDConnection for this XDScript object
     * @param scriptInfo
     *            script data for this XDScript object
     * @throws XDException
     */
    XDScriptImp(XDBaseConnectionImp connection, ScriptInfo scriptInfo) throws XDException
    {
                super(scriptInfo.getId(), connection);
                _scriptInfo = scriptInfo;
                // An id of 0 marks a script not yet in the database, so it starts as INSERT;
                // setEditOperation allows INSERT for id 0.
                if(_scriptInfo.getId() == 0)                            //new
                {
                        setEditOperation(XDEditOperationENC.INSERT);
                }
                // Copied, not shared, so later setter calls on _scriptInfo leave the snapshot for
                // revertValues untouched. clone copies only id, type, name and use location.
                _origScriptInfo = clone(scriptInfo);
        
    }

	public String getLabel() throws XDException
	{
		return _scriptInfo.getScriptName();
	}

	public XDScriptTypeENC getType() throws XDException
	{
        // The stored string is matched ignoring case, so "python" gives PYTHON. A null string
        // gives UNKNOWN, but a non-null string that matches nothing, such as "Perl", leaves retval
        // null.
        XDScriptTypeENC retval = null;
        String type = _scriptInfo.getScriptType();
        if(type == null)
                return XDScriptTypeENC.UNKNOWN;
        
        if(type.equalsIgnoreCase("Python"))
                retval = XDScriptTypeENC.PYTHON;
        else if(type.equalsIgnoreCase("JPython"))
                retval = XDScriptTypeENC.JPYTHON;
        else if(type.equalsIgnoreCase("Javascript"))
                retval = XDScriptTypeENC.JAVASCRIPT;
        else if(type.equalsIgnoreCase("VBScript"))
                retval = XDScriptTypeENC.VBSCRIPT;
        
        return retval;
	}

	public XDScriptUseLocationENC getUseLocation() throws XDException
	{
        // Like getType: null gives UNKNOWN, while an unmatched string such as "Both" gives null.
        XDScriptUseLocationENC retval = null;
        String definedFor = _scriptInfo.getUseLocation();
        if(definedFor == null)
                return XDScriptUseLocationENC.UNKNOWN;
                
        if(definedFor.equalsIgnoreCase("Client"))
                retval = XDScriptUseLocationENC.CLIENT;
        else if(definedFor.equalsIgnoreCase("Server"))
                retval = XDScriptUseLocationENC.SERVER;
        
        return retval;

	}

	/**
	 * Returns the cached array if present. Otherwise texts are read from _vctItems, loaded from
	 * the organizer service only when _vctItems is null. Because _vctItems also holds pending adds
	 * and deletes, the result includes uncommitted edits. A null object ID with no pending texts
	 * returns null. A non-numeric one throws NumberFormatException, which is not converted.
	 */
	public String[] getText() throws XDException
	{
        
        String[] retval = _scriptTexts;
        if(retval != null)
                return retval;

     // call database to get the text.
        try
        {
                if(getObjectID() == null && _vctItems == null)
                        return null;
                
                // The object ID is the database id as a string; after an insert,
                // clearModifications sets it from the id the server returned.
                if(_vctItems == null)
                		_vctItems = _connection.getOrganizerService().getScriptTexts(Integer.parseInt(getObjectID()));
                if(_vctItems == null)
                        return null;
                
                // Only the values are copied, in vector order; the sequence names are left out.
                retval = _scriptTexts= new String[_vctItems.size()];
                for(int i=0; i < _vctItems.size(); i++)
                {
                        ValuePair vp = (ValuePair) _vctItems.elementAt(i);
                        _scriptTexts[i] = vp.getValue();
                }
                return retval;
        }
        catch (XDException e)
        {
                throw ExceptionFactory.convertRemoteException(e);
        }	
	}

	public void setLabel(String label) throws XDException
	{
        _scriptInfo.setScriptName(label);
        // if the edit operation is no-op, set it to be modify
        // else leave it as what it was.
        if(_editOperation == XDEditOperationENC.NOOP)
        _editOperation = XDEditOperationENC.MODIFY;
	}

	public void setType(XDScriptTypeENC type) throws XDException
	{
        // UNKNOWN, or any type not listed, stores a null type string.
        String szType = null;
        if(type == XDScriptTypeENC.PYTHON )
                szType = "Python";
        else if(type == XDScriptTypeENC.JPYTHON )
                szType = "JPython";
        else if(type == XDScriptTypeENC.JAVASCRIPT )
                szType = "Javascript";
        else if(type == XDScriptTypeENC.VBSCRIPT )
                szType = "VBScript";
        
        _scriptInfo.setScriptType(szType);
        
        if(_editOperation == XDEditOperationENC.NOOP)
                _editOperation = XDEditOperationENC.MODIFY;
	}

	public void setUseLocation(XDScriptUseLocationENC useLocation) throws XDException
	{
        String szUseLocation = null;
        if(useLocation == XDScriptUseLocationENC.CLIENT )
                szUseLocation = "Client";
        else if(useLocation == XDScriptUseLocationENC.SERVER )
                szUseLocation = "Server";

        _scriptInfo.setUseLocation(szUseLocation);
        
        if(_editOperation == XDEditOperationENC.NOOP)
                _editOperation = XDEditOperationENC.MODIFY;
	}

	public void addText(String text) throws XDException
	{
        if(text == null)
                throw new XDException("Null text specified");
        
        // Loads the stored texts first, so the new line is appended after them instead of starting
        // an empty list that would be committed in their place.
        if(_vctItems == null)
        	getText();
        
        if (_vctItems == null)
                _vctItems = new Vector();
                
        int size = _vctItems.size();
        int idx = 0;
        int seq = 0;
        
        // The next sequence is the last element's name plus one, e.g. last name "4" gives "5"; an
        // empty list starts at "0". This expects the last element to hold the highest number and
        // every name to parse as an integer.
        if (size > 0)
        {
                idx = size -1;
                ValuePair vp = (ValuePair) _vctItems.elementAt(idx);
                seq = Integer.parseInt(vp.getName())  + 1;
        }
        
        ValuePair item = new ValuePair(Integer.toString(seq), text);
        _vctItems.addElement(item);
        // The cache is cleared before getText so the rebuilt array includes the new line.
        _scriptTexts = null;
        _scriptTexts = getText();
                
        if(_editOperation == XDEditOperationENC.NOOP)
                _editOperation = XDEditOperationENC.MODIFY;
	}

	public void deleteText(String text) throws XDException
	{
        if(text == null)
                throw new XDException("Null text specified");

        // Loads the stored texts so that the delete can find a line held only on the server.
        if(_vctItems == null)
        	getText();
        
        if (_vctItems == null)
                _vctItems = new Vector();
        
        ValuePair vp = null;
        int size = _vctItems.size();
        // Removes only the first line whose value equals the text. If none matches, the list is
        // unchanged, but the operation is still raised to MODIFY.
        for (int i=0; i < size; i++)
        {
               vp  = (ValuePair) _vctItems.elementAt(i);
               if(vp.getValue().equals(text))
               {
                       _vctItems.removeElementAt(i);
                       break;
               }
        }

        _scriptTexts = null;
        _scriptTexts = getText();
        if(_editOperation == XDEditOperationENC.NOOP)
                _editOperation = XDEditOperationENC.MODIFY;
	}

	public void setEditOperation(XDEditOperationENC oper) throws XDException
	{
        
        // MODIFY and DELETE need a row that already exists, so they are refused while the id is 0.
        // MOVE is refused in every case. Any other value, NOOP included, is stored.
        if ((_scriptInfo.getId() == 0 ) && (oper == XDEditOperationENC.MODIFY || oper == XDEditOperationENC.DELETE) )
                throw new XDException("Invalid edit operation");
        
        if (oper == XDEditOperationENC.MOVE)
                throw new XDException("Invalid edit operation");
        
        _editOperation = oper;          
	}

	public XDEditOperationENC getEditOperation() throws XDException
	{
        return _editOperation;
	}

	public boolean executeEdit() throws XDException
	{
        // reset status and edit exception, they may have values from the last call
        _editException = null;
        _editStatus = XDEditStatusENC.UNSET;
        
        //  determine db operation to be used
        int editOp = 0;     
                                        
        // NOOP returns success without a server call, and the status stays UNSET.
        if (_editOperation == XDEditOperationENC.NOOP)
             return true;  // there's nothing to do.       
      
        // The operation is turned into the integer code the organizer service expects: INSERT 1,
        // MODIFY 2, INSERTORMODIFY 3, DELETE 4.
        if (_editOperation == XDEditOperationENC.INSERT)
        {
                editOp = 1;     
        }
        else if (_editOperation == XDEditOperationENC.DELETE)
        {
                editOp = 4;     
        }
        else if (_editOperation == XDEditOperationENC.MODIFY)
        {
                editOp = 2;     
        }
        else if (_editOperation == XDEditOperationENC.INSERTORMODIFY)
        {
                editOp = 3;     
        }
        else
        {
            // Any other operation is thrown rather than reported through the edit status and a
            // false return.
            throw new XDException("Not implemented");     
        }
        
        // the script is changed on the server side,
        // so we need to set the change flag on connection.
        _connection.setHasBeenEdited();
        
        
        // commit the script and its texts to the DB
        try
        {
                // The returned ScriptInfo replaces the local one and carries the id the server
                // assigned.
                _scriptInfo = _connection.getOrganizerService().commitScriptInfoToDB(_scriptInfo,editOp,  _vctItems);
                
                // The returned status is mapped 1 to INSERTED, 2 to MODIFIED and 3 to DELETED. Any
                // other value leaves the status UNSET.
                if(_scriptInfo.getStatus() == 1)
                        _editStatus = XDEditStatusENC.INSERTED;
                else if (_scriptInfo.getStatus() == 3)
                        _editStatus = XDEditStatusENC.DELETED;
                else if (_scriptInfo.getStatus() == 2)
                        _editStatus = XDEditStatusENC.MODIFIED;

                _scriptInfo.setStatus(0); // reset the editstatus to 0
		
                // After a commit this drops the pending texts, sets the object ID from the
                // returned id and takes a new snapshot, so the next getText reads the committed
                // lines.
                clearModifications();
                
        }
        catch (XDException e)
        {
                // On failure the pending texts and operation are kept, so the caller can read
                // getEditMessage and call executeEdit again.
                _editStatus = XDEditStatusENC.FAILED;
                _editException = ExceptionFactory.convertRemoteException("executeEdit:", e);
                return false;                
        }             
      
        return true;
	}

	public XDEditStatusENC getEditStatus() throws XDException
	{
        return _editStatus;
	}

	public String getEditMessage() throws XDException
	{
        if (_editException != null)
           return _editException.getLocalizedMessage();
        else
           return null;
	}

	public XDException getEditXDException() throws XDException
	{
        return _editException;
	}

	/**
	 * Drops cached and pending texts, restores name, type and use location and resets the
	 * operation to NOOP.
	 */
	public void revertValues() throws XDException
	{
        // Copies the snapshot instead of sharing it, so edits made after the revert cannot change
        // the snapshot.
        _scriptInfo = clone(_origScriptInfo);
        clearModifications();
	}
	
	
	ScriptInfo getScriptInfo() throws XDException
	{
		return _scriptInfo;
	}
	
	private ScriptInfo clone(ScriptInfo scriptInfo)
	{
		ScriptInfo info = new ScriptInfo( scriptInfo.getId());
		info.setScriptType( scriptInfo.getScriptType());
		info.setScriptName( scriptInfo.getScriptName());
		info.setUseLocation( scriptInfo.getUseLocation());
		return info;
	}
	
	private void clearModifications() throws XDException
	{
        _scriptTexts = null;
        _vctItems = null;
        _editOperation = XDEditOperationENC.NOOP;
        // Rebinds the object ID to the current id, which after an insert is the new database id.
        setObjectID(Integer.toString(_scriptInfo.getId()));
        _origScriptInfo = clone(_scriptInfo);
	}

    private XDEditOperationENC _editOperation = XDEditOperationENC.NOOP;
    private XDException _editException = null;
    private XDEditStatusENC _editStatus = XDEditStatusENC.UNSET;
    private String[] _scriptTexts = null;
    private ScriptInfo _scriptInfo = null;
    private ScriptInfo _origScriptInfo = null;
    private Vector _vctItems = null;       // script text items, used for add/delete operations
}
