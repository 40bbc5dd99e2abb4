/*
 * Wraps one attachment record and exposes its metadata, its file content and the operations that
 * change it on the server. The record (AttachmentInfo) is either passed in or fetched lazily by
 * checkHaveAttachmentInfo on first need, and most methods call that helper before reading it.
 * Attach and detach clone the record, adjust the clone and return a new wrapper, leaving this one
 * unchanged; check-in, check-out and unlock return a wrapper built from a freshly queried record.
 * The preference-level methods instead update this wrapper's cached record, and only after the
 * edit service call returns without throwing. Alias, command, user and group wrappers are built on
 * first access and cached in fields.
 */
package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.core.StringUtils;
import com.i2.explore.jaguar.common.dbdata.AttachmentInfo;
import com.i2.explore.jaguar.common.dbdata.UserGroupInfo;
import com.i2.explore.util.DateUtils;
import com.i2.explore.xdapi.XDAlias;
import com.i2.explore.xdapi.XDAttachment;
import com.i2.explore.xdapi.XDAttachmentStatusENC;
import com.i2.explore.xdapi.XDClass;
import com.i2.explore.xdapi.XDDataTypeENC;
import com.i2.explore.xdapi.XDEditException;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDGroup;
import com.i2.explore.xdapi.XDObject;
import com.i2.explore.xdapi.XDSystemCommand;
import com.i2.explore.xdapi.XDUser;
import com.i2.explore.xdapi.XDValue;

import java.io.DataOutputStream;
import java.io.File;
import java.text.ParseException;
import java.util.Date;

/**
 * The attached flag is fixed when the object is built and is not recomputed from the record, so it
 * reflects how this particular wrapper was obtained.
 */
public class XDAttachmentImp extends XDObjectImp implements XDAttachment
{
    /**
     * The object id comes from the record, so the id and the record always agree for wrappers
     * built this way.
     */
    protected XDAttachmentImp(XDBaseConnectionImp connection,  AttachmentInfo attachInfo, boolean isAttached) throws XDException
    {
        super( attachInfo.getId(), connection);
        _attachInfo = attachInfo;
        _isAttached = isAttached;
    }

    /**
     * No record is loaded here; the first method that needs one fetches it by objId. The type is
     * kept so that getFileType can answer without a server round trip.
     */
    protected XDAttachmentImp(XDBaseConnectionImp connection,
                              String objId,  String type) throws XDException
    {
        super( objId, connection);
        _attachInfo = null;
        _type = type;
        _isAttached = false;
    }

    /**
     * Only shared attachments can be linked to a class. The server returns a link id that goes
     * into GclOrGolId, where detach later finds it. The clone gets level 'C', shared true and a
     * cleared preference (level 0, group 0), and the new wrapper is marked attached. The argument
     * must be an XDClassImp because of the cast.
     */
    public XDAttachment attachToXDClass(XDClass xdclass)  throws XDException
    {
        checkHaveAttachmentInfo();
        XDAttachment retval = null;

        //	Must have a shared attachment
        if( ! _attachInfo.getIsShared())
            throw new XDEditException.AttemptToAttachNonSharedToClass();

        try
        {
            int gcllink = _connection.getMMEditService().attachClassAttachment(((XDClassImp)xdclass).getObjectIDValue(),
                                                 getObjectIDValue());
            AttachmentInfo newai = (AttachmentInfo) _attachInfo.clone();
            newai.setGclOrGolId( gcllink);
            newai.setAttachLevel( 'C');
            newai.setIsShared( true);
            newai.setPreferenceLevel( 0);
            newai.setPreferredByUserGroupID( 0);

            retval= new XDAttachmentImp(_connection, newai, true);
        }
        catch(XDException e)
        {
            // The text is used as a prefix so the converted exception shows which operation
            // failed.
            throw ExceptionFactory.convertRemoteException("attachToXDClass:", e);
        }
        return retval;
    }

    //	Same as attachToXDObject(object, true)
    public XDAttachment attachToXDObject(XDObject object)  throws XDException
    {
        return attachToXDObject(object, true);
    }

    /**
     * Shared mode requires a shared record and keeps the server link id, as in attachToXDClass.
     * Private mode refuses a shared record that this wrapper already marks as attached, and it
     * stores link id 0 because detach locates private links by the attachment id instead. Both
     * modes return a new attached wrapper at level 'O' with a cleared preference.
     */
    public XDAttachment attachToXDObject(XDObject object, boolean isShared)  throws XDException
    {
        checkHaveAttachmentInfo();
        XDAttachment retval = null;

        try
        {
            if( isShared)
            {
                if( ! _attachInfo.getIsShared())
                    throw new XDEditException.AttemptToAttachNonSharedAttachmentAsShared();

                int gollink = _connection.getMMEditService().attachSharedItemAttachment(((XDObjectImp)object).getObjectIDValue(),getObjectIDValue());
                AttachmentInfo newai = (AttachmentInfo) _attachInfo.clone();
                newai.setGclOrGolId( gollink);
                newai.setAttachLevel( 'O');
                newai.setIsShared( true);
                newai.setPreferenceLevel( 0);
                newai.setPreferredByUserGroupID( 0);
                retval= new XDAttachmentImp(_connection, newai, true);
            }
            else
            {
                //	Private item attachment
                //	Make sure it is not already attached
                if(_attachInfo.getIsShared() && isAttached())
                    throw new XDEditException.AttemptToAttachSharedAttachmentAsNonShared();

                _connection.getMMEditService().attachPrivateItemAttachment(((XDObjectImp)object).getObjectIDValue(),getObjectIDValue());
                AttachmentInfo newai = (AttachmentInfo) _attachInfo.clone();
                newai.setGclOrGolId( 0);
                newai.setAttachLevel( 'O');
                newai.setIsShared( false);
                newai.setPreferenceLevel( 0);
                newai.setPreferredByUserGroupID( 0);
                retval= new XDAttachmentImp(_connection, newai, true);
            }
        }
        catch(XDException e)
        {
            throw ExceptionFactory.convertRemoteException("attachToXDClass:", e);
        }
        return retval;
    }

    /**
     * Only a wrapper marked attached can be detached. The server call is chosen by sharing and
     * level: shared at 'C' calls detachClassAttachment with the link id, shared otherwise calls
     * detachSharedItemAttachment with the link id, and private calls detachPrivateItemAttachment
     * with the attachment id.
     */
    public XDAttachment detach()  throws XDException
    {
        checkHaveAttachmentInfo();
        if(!_isAttached)
            throw new XDEditException.AttemptToDetachNonAttachedAttachment();

        XDAttachment retval = null;
        try
        {
            if(isShared())
            {
                if(isAttachedToClass())
                    _connection.getMMEditService().detachClassAttachment( _attachInfo.getGclOrGolId());
                else
                    _connection.getMMEditService().detachSharedItemAttachment(_attachInfo.getGclOrGolId());
            }
            else
            {
                _connection.getMMEditService().detachPrivateItemAttachment(_attachInfo.getId());
            }

            // The returned copy is reset to link 0, level 'O', shared true and no preference, and
            // it is marked not attached.
            AttachmentInfo newai = (AttachmentInfo) _attachInfo.clone();
            newai.setGclOrGolId( 0);
            newai.setAttachLevel( 'O');
            newai.setIsShared( true);
            newai.setPreferenceLevel( 0);
            newai.setPreferredByUserGroupID( 0);

            retval = new XDAttachmentImp(_connection, newai, false);

        }
        catch(XDException e)
        {
            throw ExceptionFactory.convertRemoteException("detach:", e);
        }
        return retval;
    }

    /**
     * Returns only the constructor's flag, with no server query and no record load.
     */
    public boolean isAttached()  throws XDException
    {
        return _isAttached;
    }

    /**
     * The record is re-read after the server call so that the returned wrapper carries the updated
     * checkin status, user and date. This wrapper keeps its old record, and the new one is marked
     * not attached. checkIn and unlock below follow the same pattern.
     */
    public XDAttachment checkOut()  throws XDException
    {
        checkHaveAttachmentInfo();
        XDAttachment retval = null;
        try
        {
            _connection.getMMEditService().checkoutAttachment(getObjectIDValue());
            AttachmentInfo attachmentInfo = _connection.getQueryService().getAttachmentInfo(getObjectIDValue());
            retval = new XDAttachmentImp(_connection, attachmentInfo, false);
        }
        catch(XDException e)
        {
            throw ExceptionFactory.convertRemoteException("checkOut:", e);
        }
        return retval;
    }

    public XDAttachment checkIn()  throws XDException
    {
        checkHaveAttachmentInfo();
        XDAttachment retval = null;
        try
        {
            _connection.getMMEditService().checkinAttachment(getObjectIDValue());
            AttachmentInfo attachmentInfo = _connection.getQueryService().getAttachmentInfo(getObjectIDValue());
            retval = new XDAttachmentImp(_connection, attachmentInfo, false);
        }
        catch(XDException e)
        {
            throw ExceptionFactory.convertRemoteException("checkIn:", e);
        }
        return retval;
    }

    public XDAttachment unlock()  throws XDException
    {
        checkHaveAttachmentInfo();
        XDAttachment retval = null;
        try
        {
            _connection.getMMEditService().unlockAttachment(getObjectIDValue());
            AttachmentInfo attachmentInfo = _connection.getQueryService().getAttachmentInfo(getObjectIDValue());
            retval= new XDAttachmentImp(_connection, attachmentInfo, false);
        }
        catch(XDException e)
        {
            throw ExceptionFactory.convertRemoteException("unlock:", e);
        }
        return retval;
    }

    public String getRevision()  throws XDException
    {
        checkHaveAttachmentInfo();
        return _attachInfo.getVersion();
    }

    /**
     * Alias of getRevisionDate.
     */
    public String getRevisionTimestamp()  throws XDException
    {
        return getRevisionDate();
    }

    public String getRevisionDate()  throws XDException
    {
        checkHaveAttachmentInfo();
        // The stored canonical date string is parsed and re-rendered in the connection's locale by
        // formatDate; a null date gives null.
        return formatDate(_attachInfo.getVersionDate());
    }

    public XDValue getRevisionDateAsXDValue()  throws XDException
    {
        checkHaveAttachmentInfo();
        // Wraps the raw canonical string without locale formatting.
        return new XDValue(_attachInfo.getVersionDate(), false, XDDataTypeENC.DATE, null);
    }

    public boolean isShared()  throws XDException
    {
        checkHaveAttachmentInfo();
        return _attachInfo.getIsShared();
    }

    /**
     * The type given to the id-and-type constructor is preferred. The record is loaded only when
     * no type is known yet, and its type is then cached.
     */
    public String getFileType()  throws XDException
    {
        if(_type == null)
        {
            checkHaveAttachmentInfo();
            _type = _attachInfo.getType();
        }
        return _type;
    }

    /**
     * Builds the alias wrapper once and caches it. It returns null when the record has no alias,
     * and in that case it tries again on each call. The next three getters and the user getters
     * work the same way.
     */
    public XDAlias getViewerCommand()  throws XDException
    {
        checkHaveAttachmentInfo();
        if(_viewerCommand == null &&
           _attachInfo.getViewCommandAlias() != null)
        {
            _viewerCommand = new XDAliasImp(_connection, _attachInfo.getViewCommandAlias());
        }
        return _viewerCommand;
    }

    public XDSystemCommand getGraphicsCommand()  throws XDException
    {
        checkHaveAttachmentInfo();
        if(_graphicsCommand == null &&
           _attachInfo.getGraphicsCommand() != null)
        {
            _graphicsCommand = new XDSystemCommandImp(_connection, _attachInfo.getGraphicsCommand());
        }
        return _graphicsCommand;
    }

    public XDAlias getHostName()  throws XDException
    {
        checkHaveAttachmentInfo();
        if(_hostAlias == null &&
           _attachInfo.getHostAlias() != null)
        {
            _hostAlias = new XDAliasImp(_connection, _attachInfo.getHostAlias());
        }
        return _hostAlias;
    }

    public XDAlias getBasePath()  throws XDException
    {
        checkHaveAttachmentInfo();
        if(_basePathAlias == null &&
           _attachInfo.getBasePathAlias() != null)
        {
            _basePathAlias = new XDAliasImp(_connection, _attachInfo.getBasePathAlias());
        }
        return _basePathAlias;
    }

    public String getSubdirectory()  throws XDException
    {
        checkHaveAttachmentInfo();
        return _attachInfo.getSubDir();
    }

    public String getFileName()  throws XDException
    {
        checkHaveAttachmentInfo();
        return _attachInfo.getFileName();
    }

    /**
     * The comparison is case-sensitive, so only the exact status "CO" counts here, whereas
     * getStatus ignores case.
     */
    public boolean isCheckedOut()  throws XDException
    {
        checkHaveAttachmentInfo();
        String checkinStatus = _attachInfo.getCheckinStatus();
        boolean retval = false;
        if(checkinStatus != null &&
           checkinStatus.equals("CO"))
        {
            retval = true;
        }
        return retval;
    }

    public XDUser getCheckOutXDUser()  throws XDException
    {
        checkHaveAttachmentInfo();
        if(_checkOutUser == null &&
           _attachInfo.getCheckoutUser() != null)
        {
            _checkOutUser = new XDUserImp(_connection, _attachInfo.getCheckoutUser());
        }
        return _checkOutUser;
    }

    public String getCheckOutTimestamp()  throws XDException
    {
        return getCheckOutDate();
    }

    public String getCheckOutDate()  throws XDException
    {
        checkHaveAttachmentInfo();
        return formatDate(_attachInfo.getCheckoutDate());
    }

    public XDValue getCheckOutDateAsXDValue()  throws XDException
    {
        checkHaveAttachmentInfo();
        return new XDValue(_attachInfo.getCheckoutDate(), false, XDDataTypeENC.DATE, null);
    }

    public XDUser getCheckInXDUser()  throws XDException
    {
        checkHaveAttachmentInfo();
        if(_checkInUser == null &&
           _attachInfo.getCheckinUser() != null)
        {
            _checkInUser = new XDUserImp(_connection, _attachInfo.getCheckinUser());
        }
        return _checkInUser;
    }

    /**
     * Maps the checkin status ignoring case: null gives NULL, "ci" gives CHECKEDIN, "co" gives
     * CHECKEDOUT and "fz" gives FROZEN. Any other value throws an XDException that names the
     * value.
     */
    public XDAttachmentStatusENC getStatus()  throws XDException
    {
        checkHaveAttachmentInfo();

        String status = _attachInfo.getCheckinStatus();
        if(status == null)
            return XDAttachmentStatusENC.NULL;

        if( status.equalsIgnoreCase( "ci"))
            return XDAttachmentStatusENC.CHECKEDIN;

        if( status.equalsIgnoreCase( "co"))
            return XDAttachmentStatusENC.CHECKEDOUT;

        if( status.equalsIgnoreCase( "fz"))
            return XDAttachmentStatusENC.FROZEN;

        String message = "Unknown attachment status: " + status;
        throw new XDException(message);

    }

    public XDValue getCheckInDateAsXDValue() throws XDException
    {
        checkHaveAttachmentInfo();
        return new XDValue(_attachInfo.getCheckinDate(), false, XDDataTypeENC.DATE, null);
    }

    public String getCheckInTimestamp()  throws XDException
    {
        return getCheckInDate();
    }

    public String getCheckInDate()  throws XDException
    {
        checkHaveAttachmentInfo();
        return formatDate(_attachInfo.getCheckinDate());
    }

    public int getPreferenceLevel()  throws XDException
    {
        checkHaveAttachmentInfo();
        return _attachInfo.getPreferenceLevel();
    }

    /**
     * Group id 0 means no group-specific preference and returns null. Otherwise the group is
     * looked up through the user service once and cached. The preference setters clear the cache
     * so that the next call reflects the new group id.
     */
    public XDGroup getPreferredByXDGroup()  throws XDException
    {
        checkHaveAttachmentInfo();

        XDGroup retval = _preferredByGroup;
        //	If we already retrieved it then just return it.
        if(retval != null)
            return retval;

        //	No groupID then no user group associated with preference
        int preferredByGroupId = _attachInfo.getPreferredByUserGroupID();
        if(preferredByGroupId == 0)
            return retval;

        //	Return group for ID because the preference was set under a group
        UserGroupInfo groupInfo = _connection.getUserService().getGroup(preferredByGroupId);

        retval = new XDGroupImp(_connection, groupInfo);

        //	Save it for next time so we do not need to lookup again
        _preferredByGroup = retval;

        return retval;
    }

    public String getLabel()  throws XDException
    {
        checkHaveAttachmentInfo();
        return _attachInfo.getTitle();
    }

    /**
     * Returns false whatever the record says.
     */
    public boolean isPrivate()  throws XDException
    {
        return false;
    }

    /**
     * Attach level 'C' is a class link and 'O' an item link. A wrapper returned by detach has
     * level 'O', so check isAttached as well.
     */
    public boolean isAttachedToClass()  throws XDException
    {
        checkHaveAttachmentInfo();
        return _attachInfo.getAttachLevel() == 'C';
    }

    public boolean isAttachedToItem()  throws XDException
    {
        checkHaveAttachmentInfo();
        return _attachInfo.getAttachLevel() == 'O';
    }

    /**
     * Lookup failures are turned into null rather than thrown. The image file methods pass this
     * path to the connection.
     */
    public String getFullPath()
    {
        try
        {
            checkHaveAttachmentInfo();
        }
        catch( XDException e)
        {
            //	All this does return null on error
            return null;
        }

        return _attachInfo.getFullPath();
    }

    public String getURL()
    {
        try
        {
            checkHaveAttachmentInfo();
        }
        catch( XDException e)
        {
            //	All this does return null on error
            return null;
        }

        // Returns null for any protocol other than 'H'.
        String retval = null;

        //	Only HTTP attachments have a URL
        if( _attachInfo.getProtocol() == 'H')
            retval = _attachInfo.getUrl();

        return retval;
    }

    /**
     * The record is checked first so that a lookup failure is thrown here instead of reaching the
     * connection as a null path from getFullPath. The other file methods below do the same.
     */
    public void getImageFile(File outfile)   throws XDException
    {
        checkHaveAttachmentInfo();
        _connection.getImageFile(getFullPath(), outfile);
    }

    public void getImageFile(DataOutputStream outstream)  throws XDException
    {
        checkHaveAttachmentInfo();
        _connection.getImageFile(getFullPath(), outstream);
    }

    public void putImageFile(File infile)   throws XDException
    {
        checkHaveAttachmentInfo();
        _connection.putImageFile(getFullPath(), infile);
    }

    public void putImageFile(byte[] inbuf)   throws XDException
    {
        checkHaveAttachmentInfo();
        _connection.putImageFile(getFullPath(), inbuf);
    }

    public boolean deleteImageFile()  throws XDException
    {
        checkHaveAttachmentInfo();
        return _connection.deleteImageFile(getFullPath());
    }

    public boolean checkImageFile()  throws XDException
    {
        checkHaveAttachmentInfo();
        return _connection.checkImageFile(getFullPath());
    }

  ////////////////////////////////////////////////////////////////////////////
  //  XD Specific Attachment methods that can only be done if connected XD
  ////////////////////////////////////////////////////////////////////////////
    //	Sets the preferred attachment level for the class or item that the
    //	attachment is attached to for the current connected user's current
    //	group.
    public void setPreferenceLevel(int level)   throws XDException
    {
        //	Change preference level in database.
        XDGroup specifiedGroup = null;
        // Group flag 0 targets the connected user's active group.
        setOrClearPreferenceLevel(level, 0, specifiedGroup);

        // Read only after the server call succeeded, so a thrown exception leaves the cached
        // record untouched.
        int currentGroupId = _connection.getLoginInfo().getUserActiveGroup().getGroupId();
        // must do this because change was successful
        _attachInfo.setPreferenceLevel(level);
        _attachInfo.setPreferredByUserGroupID(currentGroupId);
        _preferredByGroup = null;
    }

    //	Clears the preferred attachment level for the class or item that the
    //	attachment is attached to for the current connected user's current
    //	group.
    public void clearPreferenceLevel()   throws XDException
    {
        XDGroup specifiedGroup = null;
        // Clearing is the same server call with level 0, and the cached level and group id are
        // then both set to 0.
        setOrClearPreferenceLevel(0, 0, specifiedGroup);

        //	Keep PreferredByXDGroup in sync with PreferredByGroupId
        _attachInfo.setPreferenceLevel(0);
        _attachInfo.setPreferredByUserGroupID(0);
        _preferredByGroup = null;
    }

    //  Sets the specified preference level as the preferred attachment level
    //  for the class or item that the attachment is attached to for all
    //  groups
    public void setPreferenceLevelForAllGroups(int level)   throws XDException
    {
        XDGroup specifiedGroup = null;
        // Group flag 1 applies the level to every group. The cached group id is 0, so
        // getPreferredByXDGroup returns null afterwards.
        setOrClearPreferenceLevel(level, 1, specifiedGroup);
        // must do this because change was successful
        _attachInfo.setPreferenceLevel(level);
        _attachInfo.setPreferredByUserGroupID(0);
        _preferredByGroup = null;
    }

    //  Clears the preference level for the class or item that the attachment
    //  is attached to for all groups
    public void clearPreferenceLevelForAllGroups()   throws XDException
    {
        XDGroup specifiedGroup = null;
        setOrClearPreferenceLevel(0, 1, specifiedGroup);
        //	Keep PreferredByXDGroup in sync with PreferredByGroupId
        _attachInfo.setPreferenceLevel(0);
        _attachInfo.setPreferredByUserGroupID(0);
        _preferredByGroup = null;
    }

    //	Sets the specified preference level as the preferred attachment level
    //	for the class or item that the attachment is attached to for the
    //	specified UserGroup
    public void setPreferenceLevelForXDGroup(int level, XDGroup group) throws XDException
    {
        // Group flag 2 targets the given group, which the service receives by name. The group must
        // not be null because getObjectID is called on it next.
        setOrClearPreferenceLevel(level, 2, group);

        //	Update the cached AttachInfo only if the request was for the active group
        if (group.getObjectID().equals(String.valueOf(_connection.getLoginInfo().getUserActiveGroup().getGroupId()))) {
            // must do this because change was successful
            _attachInfo.setPreferenceLevel(level);
            int currentGroupId = _connection.getLoginInfo().getUserActiveGroup().getGroupId();
            _attachInfo.setPreferredByUserGroupID(currentGroupId);
            _preferredByGroup = null;
        }
    }

    //	Clears the preference level for the class or item that the attachment
    //	is attached to for the specified UserGroup
    public void clearPreferenceLevelForXDGroup(XDGroup group)   throws XDException
    {
        // Same flag and active-group rule as setPreferenceLevelForXDGroup, with level 0 and group
        // id 0 written to the cache.
        setOrClearPreferenceLevel(0, 2, group);

        //	Update the cached AttachInfo only if the request was for the active group
        if (group.getObjectID().equals(String.valueOf(_connection.getLoginInfo().getUserActiveGroup().getGroupId()))) {
            // must do this because change was successful
            _attachInfo.setPreferenceLevel(0);
            _attachInfo.setPreferredByUserGroupID(0);
            _preferredByGroup = null;
        }
    }

    /**
     * Null passes through unchanged. Otherwise the canonical string is parsed by DateUtils, and a
     * ParseException becomes an XDException carrying the bad value. The result is formatted by the
     * connection's locale info, which must be an XDLocaleInfoImp because of the cast.
     */
    private String formatDate(String value) throws XDException
    {
        if(value == null)
            return null;

        Date dvalue;
        try
        {
            dvalue= DateUtils.parseCanonicalDate(value, false);
        }
        catch(ParseException e)
        {
            throw new XDException(e, "Error parsing date " + value);
        }
        XDLocaleInfoImp  myLocale =  (XDLocaleInfoImp) _connection.getXDLocaleInfo();

        return myLocale.formatDate(dvalue);
    }
    //	Service method to do core work for each of the preference level methods
    private void setOrClearPreferenceLevel(int level,
                                           int groupFlag,
                                           XDGroup group)   throws XDException
    {
        XDAttachment retAttachment = null;
        String specificGroup = null;
        // The whole record is sent to the edit service, so it must be loaded first.
        checkHaveAttachmentInfo();
        // Flags 0 and 1 pass no group, so the name stays null.
        if(group != null)
            specificGroup = group.getName();

        _connection.getMMEditService().setOrClearPreferenceLevel(_attachInfo,
                                                                 level,
                                                                 groupFlag,
                                                                 specificGroup);
    }

    /**
     * Never triggers a record load: without a record it prints only the constructor's type, so
     * calling it cannot hit the server.
     */
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append("XDAttachment {" + StringUtils.NEWLINE);
        if(_attachInfo == null)
        {
            buf.append("Type= " + _type + StringUtils.NEWLINE);
            buf.append("No AttachmentInfo" + StringUtils.NEWLINE);
        }
        else
        {
            buf.append("Type= " + _attachInfo.getType() + StringUtils.NEWLINE);
            buf.append("id= " + _attachInfo.getId() + StringUtils.NEWLINE);
            buf.append("label= " + _attachInfo.getTitle() + StringUtils.NEWLINE);
            buf.append("GclOrGolId= " + _attachInfo.getGclOrGolId() + StringUtils.NEWLINE);
            buf.append("isShared= " + _attachInfo.getIsShared() + StringUtils.NEWLINE);
            buf.append("attachLevel= " + _attachInfo.getAttachLevel() + StringUtils.NEWLINE);
            buf.append("preference= " + _attachInfo.getPreferenceLevel() + StringUtils.NEWLINE);
            buf.append("isAttached= " + _isAttached + StringUtils.NEWLINE);
        }
        buf.append("}");
        return buf.toString();
    }

    /**
     * The record is fetched at most once per wrapper. A failed fetch leaves the field null, so the
     * next call tries again, and the error is passed through ExceptionFactory.
     */
    private void checkHaveAttachmentInfo()   throws XDException
    {
        if(_attachInfo != null)
            return;
        try
        {
            _attachInfo = _connection.getQueryService().getAttachmentInfo(getObjectIDValue());
        }
        catch(XDException e)
        {
            throw ExceptionFactory.convertRemoteException(e);
        }
    }

    /**
     * Set by the id-and-type constructor or filled from the record by getFileType.
     */
    private String _type = null;
    /**
     * Lazily built wrapper caches, null until first requested and only set when the record has a
     * matching value.
     */
    private XDAlias _viewerCommand = null;
    private XDSystemCommand _graphicsCommand = null;
    private XDAlias _hostAlias = null;
    private XDAlias _basePathAlias = null;
    private XDUser _checkInUser = null;
    private XDUser _checkOutUser = null;
    /**
     * Cleared by every preference setter so that a changed group id is looked up again.
     */
    private XDGroup _preferredByGroup = null;

    /**
     * Fixed at construction; only detach reads it, to refuse detaching.
     */
    private boolean _isAttached = false;
    /**
     * Null until loaded by checkHaveAttachmentInfo unless passed in. The preference methods change
     * its level and group id in place.
     */
    private AttachmentInfo _attachInfo;
}
