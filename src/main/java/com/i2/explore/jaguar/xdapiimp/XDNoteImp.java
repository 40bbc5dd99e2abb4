/*
 * Wraps a note's NotesInfo together with its owner, either a class or another object, and writes
 * changes through the connection's edit service. Each setter marks its field as modified, and save
 * sends those flags so the service can tell which fields changed. Both save and delete reset the
 * owner's cached note count to -1 and mark the connection as edited.
 */
package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.NotesInfo;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDNote;

/**
 * A note on an item or a class. A new note exists only on the client until save().
 */
public class XDNoteImp implements XDNote
{
    XDNoteImp(XDBaseConnectionImp connection, XDObjectImp owner, NotesInfo info, String bottomClass)
    {
        _connection = connection;
        _owner = owner;
        _info = info;
    }

    XDNoteImp(XDBaseConnectionImp connection, XDObjectImp owner, String bottomClass)
    {
        // Starts from a blank NotesInfo; save sends it to createNewNote while its id is 0.
        this(connection, owner, new NotesInfo(), bottomClass);
    }

    public String getLabel()
    {
        return _info.getSynopsis();
    }

    public String getText()
    {
        return _info.getText();
    }

    public int getTypeId()
    {
        return _info.getTypeId();
    }

    public void setLabel(String label)
    {
        _info.setSynopsis(label);
        _labelModified = true;
    }

    public void setText(String text)
    {
        _info.setText(text);
        _textModified = true;
    }

    public void setTypeId(int typeId)
    {
        _info.setTypeId(typeId);
        _typeModified = true;
    }

    /** Creates the note on the server, or stores the changes made since the last save. */
    public void save() throws XDException
    {
        try
        {
            // Id 0 selects create, which sends all fields; otherwise modify sends each value
            // together with its flag.
            int ownerId = _owner.getObjectIDValue();
            if (_info.getId() == 0)
                _info = _connection.getMMEditService().createNewNote(ownerId, _info.getSynopsis(), _info.getText(), _info.getTypeId());
            else
                _info = _connection.getMMEditService().modifyNote(_info.getId(), _labelModified, _info.getSynopsis(),
                        _textModified, _info.getText(), _typeModified, _info.getTypeId(), ownerId, ownerKind());
        }
        catch (XDException e)
        {
            throw ExceptionFactory.convertRemoteException("saveNote:", e);
        }
        // Flags clear only after success, so a failed save keeps them for the next attempt.
        _labelModified = _textModified = _typeModified = false;
        // -1 marks the owner's note count as stale.
        _owner._numberOfNotes = -1;
        _connection.setHasBeenEdited();
    }

    public void delete() throws XDException
    {
        if (_info.getId() == 0)
            throw new XDException("The note has not been saved");
        try
        {
            _connection.getMMEditService().deleteNote(_info.getId(), _owner.getObjectIDValue(), ownerKind());
        }
        catch (XDException e)
        {
            throw ExceptionFactory.convertRemoteException("deleteNote:", e);
        }
        // Resetting the id to 0 makes a later save create the note afresh.
        _info.setId(0);
        _owner._numberOfNotes = -1;
        _connection.setHasBeenEdited();
    }

    private String ownerKind()
    {
        // Owners that are classes are sent as CLASS, all others as OBJECT.
        return _owner instanceof XDClassImp ? "CLASS" : "OBJECT";
    }

    public String toString()
    {
        return "{XDNote: " + _info.getId() + " " + _info.getSynopsis() + "}";
    }

    private XDBaseConnectionImp _connection;
    private XDObjectImp _owner;
    private NotesInfo _info;
    private boolean _labelModified = false;
    private boolean _textModified = false;
    private boolean _typeModified = false;
}
