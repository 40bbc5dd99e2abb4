/*
 * Holds the fields of one note as plain values that a caller fills in through setters and reads
 * back through getters, with no validation or derived state. Ids start at 0, text fields at null
 * and both flags at false until set. toString renders every field as a multi-line summary.
 */
package com.i2.explore.jaguar.common.dbdata;

import com.i2.explore.jaguar.common.core.StringUtils;

import java.io.Serializable;

/**
 * Contains all information about single i2 Note.
 *
 */
public class  NotesInfo implements Serializable
{

    public String toString()
    {
        // Builds four lines separated by StringUtils.NEWLINE, ending with the text; string
        // concatenation prints any unset text field as "null".
        return "Id = " + _id + "; Type = (id " + _typeId + ", name " + _type + ")"
                + "; Synopsis = " + _synopsis + StringUtils.NEWLINE
                + "  Private = " + _isPrivate
                + " ; Urgent = " + _isUrgent
                + " ; Locale = " + _localeName
                + StringUtils.NEWLINE
                + "  Owner = (id " + _ownerId
                + ", name " + _ownerName + ")"
                + StringUtils.NEWLINE
                + "  TimeStamp = " + _timeStamp
                + StringUtils.NEWLINE
                + "  Text:" + _text;
    }

    /**
     * Stored as given, null included; toString appends it directly after "Text:" with no space.
     */
    public void setText(String text)
    {
        _text = text;
    }

    public String getText()
    {
        return _text;
    }

    public void setId(int id)
    {
        _id = id;
    }

    public int getId()
    {
        return _id;
    }

    /**
     * The type id and the type name below are set separately, so nothing here keeps the name
     * matching the id.
     */
    public void setTypeId(int typeId)
    {
        _typeId = typeId;
    }

    public int getTypeId()
    {
        return _typeId;
    }

    public void setType(String type)
    {
        _type = type;
    }

    public String getType()
    {
        return _type;
    }

    public String getSynopsis()
    {
        return _synopsis;
    }

    public void setSynopsis(String synopsis)
    {
        _synopsis = synopsis;
    }

    public boolean isPrivate()
    {
        return _isPrivate;
    }

    /**
     * The setter is named setIsPrivate while its getter is isPrivate, so both names are needed
     * when matching them up by reflection or by hand.
     */
    public void setIsPrivate(boolean isPrivate)
    {
        _isPrivate = isPrivate;
    }

    public boolean isUrgent()
    {
        return _isUrgent;
    }

    public void setIsUrgent(boolean isUrgent)
    {
        _isUrgent = isUrgent;
    }

    public String getLocaleName()
    {
        return _localeName;
    }

    public void setLocaleName(String localeName)
    {
        _localeName = localeName;
    }

    public int getOwnerId()
    {
        return _ownerId;
    }

    /**
     * The owner id and owner name are kept independently, like the type id and name.
     */
    public void setOwnerId(int ownerId)
    {
        _ownerId = ownerId;
    }

    public String getOwnerName()
    {
        return _ownerName;
    }

    public void setOwnerName(String ownerName)
    {
        _ownerName = ownerName;
    }

    /**
     * The timestamp is kept as an unparsed String, so no format is checked here.
     */
    public void setTimeStamp(String timeStamp)
    {
        _timeStamp = timeStamp;
    }

    public String getTimeStamp()
    {
        return _timeStamp;
    }
    // Contains the id of a Note
    private int _id = 0;
    // Id of the NoteType
    private int _typeId = 0;
    // Note Type
    private String _type = null;
    // Text of the note
    private String _text = null;
    // Synopsis of the note
    private String _synopsis = null;
    // indicates whether the Note is private or not
    private boolean _isPrivate = false;
    // indicates whether the Note is urgent or not
    private boolean _isUrgent = false;
    // Locale name
    private String _localeName = null;
    // Owner Id
    private int _ownerId;
    // Name of the Owner
    private String _ownerName = null;
    // Time stamp of the note
    private String _timeStamp = null;
}
