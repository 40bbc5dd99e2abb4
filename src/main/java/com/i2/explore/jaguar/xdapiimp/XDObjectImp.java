package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.AliasVariableInfo;
import com.i2.explore.jaguar.common.dbdata.AttachmentInfo;
import com.i2.explore.jaguar.common.dbdata.CommandInfo;
import com.i2.explore.jaguar.common.dbdata.DashboardLayoutInfo;
import com.i2.explore.jaguar.common.dbdata.ExportInfo;
import com.i2.explore.jaguar.common.dbdata.FormOptions;
import com.i2.explore.jaguar.common.dbdata.LinkField;
import com.i2.explore.jaguar.common.dbdata.LocaleGroup;
import com.i2.explore.jaguar.common.dbdata.LocaleInfo;
import com.i2.explore.jaguar.common.dbdata.NotesInfo;
import com.i2.explore.jaguar.common.dbdata.OperationInfo;
import com.i2.explore.jaguar.common.dbdata.OrganizerItemInfo;
import com.i2.explore.jaguar.common.dbdata.ScriptInfo;
import com.i2.explore.jaguar.common.dbdata.TableInfo;
import com.i2.explore.jaguar.common.dbdata.UserGroupInfo;
import com.i2.explore.jaguar.common.dbdata.UserInfo;
import com.i2.explore.util.ValuePair;
import com.i2.explore.xdapi.XDAttachment;
import com.i2.explore.xdapi.XDBaseConnection;
import com.i2.explore.xdapi.XDClass;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDForm;
import com.i2.explore.xdapi.XDFormOptions;
import com.i2.explore.xdapi.XDFormProperty;
import com.i2.explore.xdapi.XDFormTypeENC;
import com.i2.explore.xdapi.XDItem;
import com.i2.explore.xdapi.XDItemSet;
import com.i2.explore.xdapi.XDNote;
import com.i2.explore.xdapi.XDObject;
import com.i2.explore.xdapi.XDUser;
import com.i2.explore.xdapi.XDValue;

import java.util.Vector;

// ===============================================================================
/**
*   Class used to implement anything that has an objectID.  All persisted
*   data items have an object ID.
*/ // ==============================================================================
public class XDObjectImp implements XDObject
{
    /*
    * Instance methods
    */

    // ==============================================================================
    /**
    *   Package-private constructor
    */ // ==============================================================================
    XDObjectImp( )
    {
    }

    // ==============================================================================
    /**
    *   Package-private constructor
    *   @param connection an XDConnection object that corresponds to the XDBaseConnection
    *   object in use.
    */ // ==============================================================================
    XDObjectImp( XDBaseConnectionImp connection )
    {
        _connection = connection;
    }

    // ==============================================================================
    /**
    *   Package-private constructor
    *   @param objectID Accepts an integer as the object identifier number.
    *   @param connection An XDConnection object that corresponds to the XDBaseConnection
    *   object in use.
    */ // ==============================================================================
    XDObjectImp( int objectID, XDBaseConnectionImp connection )
    {
        _objectID = objectID;
        _connection = connection;
    }

    // ==============================================================================
    /**
    *   Package-private constructor
    *   @param objectID Accepts a string as the object identifier number.
    *   @param connection An XDConnection object that corresponds to the XDBaseConnection
    *   object in use.
    *   @exception XDException Thrown when an error occurs processing the request.
    */ // ==============================================================================
    XDObjectImp( String objectID, XDBaseConnectionImp connection ) throws XDException
    {
        // A string ID goes through the same parsing rules as setObjectID(String): null or empty
        // gives the null ID, and non-numeric text throws.
        setObjectID(objectID);
        _connection = connection;
    }

// 4.1 =============================================================================
/**
*   Returns an array of all the notes belonging to an object.
*   @return Returns an array of <b>XDNote</b> objects
*   @exception XDException This is thrown if an error occurs when attempting to
*   retrieve the notes.
*/ // =============================================================================
    public XDNote[] getNotes() throws XDException
    {
        // check if nullID
        checkNullID();

        // check if FACT or ROOTless class
        checkForRootlessOrFactBottomClass();

        // get the notes from the database
        try
        {
            Vector notes = _connection.getQueryService().getNotes(_objectID);

            // This also refreshes the cached note count, so getNumberOfNotes afterwards returns
            // this size without a fetchObject.
            _numberOfNotes = notes.size();

            // inflate java objects
            XDNote retval[] = new XDNote[_numberOfNotes];
            for ( int i=0; i < _numberOfNotes; i++)
            {
                NotesInfo note = (NotesInfo)notes.elementAt(i);
                retval[i] = new XDNoteImp( _connection, this, note, _bottomClass );
            }

            return retval;
        }
        catch ( XDException e )
        {
            throw ExceptionFactory.convertRemoteException( "getNotes:", e );
        }
    }

// 4.2 =============================================================================
/**
*   Returns an newly instatiated note for an object.
*   @return Returns a note that is not yet saved in the database
*   @exception XDException Thrown if an error occurs processing the request.
*/ // =============================================================================
    public XDNote createNewXDNote() throws XDException
    {
        // check if FACT or ROOTless class
        checkForRootlessOrFactBottomClass();

        // create a java note not in the database
        return new XDNoteImp( _connection , this, _bottomClass );
    }

// 4.3 =============================================================================
/**
*   Returns an array of all the attachments for an item.
*   @return Returns an array of <b>XDAttachment</b> objects.
*   @exception XDException Thrown if an error occurs processing the request.
*/ // =============================================================================
    public XDAttachment[] getAttachments() throws XDException
    {
        // check if FACT or ROOTless class
        checkForRootlessOrFactBottomClass();

        return getAttachments(true);
    }



// 4.4 =============================================================================
/**
*   Returns an array of all the attachments for an item.
*   @return Returns an array of <b>XDAttachment</b> objects
*   @exception XDException Thrown if an error occurs processing the request.
*/ // =============================================================================
    public XDAttachment[] getAttachments( boolean includeClassLevel ) throws XDException
    {
        // check if nullID
        checkNullID();

        // check if FACT or ROOTless class
        checkForRootlessOrFactBottomClass();

        // get the attachments from the database
        try
        {
            Vector attachments = _connection.getMMEditService().getItemAttachments(_objectID,includeClassLevel);

            int noa = attachments.size();

            // inflate java objects
            if ( includeClassLevel )
            {
                _numberOfAttachments = noa;
            }

            XDAttachment retval[] = new XDAttachment[noa];
            for ( int i=0; i < noa; i++)
            {
                AttachmentInfo attachment = (AttachmentInfo)attachments.elementAt(i);
                retval[i] = new XDAttachmentImp( _connection, attachment, true );
            }

            return retval;
        }
        catch ( XDException e )
        {
            throw ExceptionFactory.convertRemoteException( "getAttachments:", e );
        }
    }

// 4.5 =============================================================================
/**
*   Indicates whether some other object is equal to this one.  Two objects are equal
*   if the objectIDs match.
*   @param obj The reference object with which to compare.
*   @return <B>true</B> if this object is the same as the object argument; <B>false</B>otherwise.
*   @exception XDException Thrown if an error occurs processing the request.
*/ // =============================================================================
    public boolean equals( XDObject obj ) throws XDException
    {
        // A null ID is never equal to anything, not even to this same object.
        if ( _objectID == 0 )
            return false;

        // obj must be a non-null XDObjectImp. Any other implementation fails the cast.
        return _objectID == ((XDObjectImp)obj).getObjectIDValue();
    }

// 4.6 =============================================================================
/**
*   Based on _objectID attribute
*   @return Returns a String of all the elements that make up the object.
*/ // =============================================================================
    public String toString()
    {
        return "{ObjectID: "+_objectID+"}";
    }

// 4.7 =============================================================================
/**
*   Returns an XDClass that describes the base or bottom class of an object.
*   @return An <b>XDClass</b> object to be used with the <b>XDObject</b> object.
*   @exception XDException Thrown if an error occurs processing the request.
*/ // =============================================================================
    public XDClass getBottomXDClass() throws XDException
    {
        return _connection.getXDClassByDBName(getBottomClass());
    }

    protected String getBottomClass() throws XDException
    {
        // check if nullID
        checkNullID();

        // The bottom class is looked up once, by OBJ_ID under _locatorClass, and kept until
        // setObjectID changes the ID.
        if (_bottomClass == null)
        {
            try
            {
                ValuePair vp = new ValuePair( "OBJ_ID" , getObjectID() );
                _bottomClass = _connection.getQueryService().getBottomTable( _locatorClass , vp );
            }
            catch ( XDException e )
            {
                throw ExceptionFactory.convertRemoteException( "getBottomXDClass:", e );
            }
        }

        return _bottomClass;
    }

    public int getNumberOfNotes() throws XDException
    {
        // check if FACT or ROOTless class
        checkForRootlessOrFactBottomClass();

        // -1 means the count is unknown. getNotes or setNumberOfNotes can fill it without the full
        // fetchObject round trip.
        if ( _numberOfNotes != -1 )
            return _numberOfNotes;

        if ( !_isObjectFetched )
            fetchObject();

        return _numberOfNotes;
    }

    public int getNumberOfAttachments() throws XDException
    {
        // check if FACT or ROOTless class
        checkForRootlessOrFactBottomClass();

        if ( _numberOfAttachments != -1 )
            return _numberOfAttachments;

        if ( !_isObjectFetched )
            fetchObject();

        return _numberOfAttachments;
    }

    public XDUser getCreateXDUser() throws XDException
    {
        // check if FACT or ROOTless class
        checkForRootlessOrFactBottomClass();

        // The audit fields are loaded together by a single fetchObject, and stay cached until the
        // ID changes.
        if ( !_isObjectFetched )
            fetchObject();

        return _createUser;
    }

    public String getCreateTimestamp() throws XDException
    {
        // check if FACT or ROOTless class
        checkForRootlessOrFactBottomClass();

        if ( !_isObjectFetched )
            fetchObject();

        return _createDate;
    }

    public XDValue getCreateTimestampAsXDValue() throws XDException
    {
        // check if FACT or ROOTless class
        checkForRootlessOrFactBottomClass();

        if ( !_isObjectFetched )
            fetchObject();

        return _createDateXDValue;
    }

    public XDUser getLastModifiedXDUser() throws XDException
    {
        // check if FACT or ROOTless class
        checkForRootlessOrFactBottomClass();

        if ( !_isObjectFetched )
            fetchObject();

        return _lastModifiedUser;
    }

    public String getLastModifiedTimestamp() throws XDException
    {
        // check if FACT or ROOTless class
        checkForRootlessOrFactBottomClass();

        if ( !_isObjectFetched )
            fetchObject();

        return _lastModifiedDate;
    }

    public XDValue getLastModifiedTimestampAsXDValue() throws XDException
    {
        // check if FACT or ROOTless class
        checkForRootlessOrFactBottomClass();

        if ( !_isObjectFetched )
            fetchObject();

        return _lastModifiedDateXDValue;
    }

    public String getDataEntryStatus() throws XDException
    {
        // check if FACT or ROOTless class
        checkForRootlessOrFactBottomClass();

        if ( !_isObjectFetched )
            fetchObject();

        return _dataEntryStatus;
    }

// 4.8 =============================================================================
/**
*   Indicates the status of the <b>objectID</b> number.
*   @return A boolean value indicating if <b>objectID</b> contains a null value (0)
*/ // =============================================================================
    public boolean isNullID()
    {
        return ( _objectID == 0 );
    }

// 4.9 =============================================================================
/**
*   Returns an object identifier.
*   @return An object identifier. Returns a String that represents the object identifier for this
*   object.
*   @exception XDException Thrown if an error occurs processing the request.
*/ // =============================================================================
    public String getObjectID() throws XDException
    {
        // The null ID 0 is returned as null rather than "0". Other IDs come back in decimal form,
        // for example 42 as "42".
        if ( _objectID == 0 )
            return null;

        return String.valueOf(_objectID);
    }

// 4.10 =============================================================================
/**
*   Return an XDObject that represents the metamodel item corresponding to this object.
*   For example, if this object is an attachment, return the corresponding XDAttachment
*   object.
*
*   @exception XDException An <B>XDException</B> is thrown if an error occurs processing the request,
*   or if the bottom class of this object is not a supported meta model class.
*   @return An XDObject
*/ // =============================================================================
public XDObject getMetamodelXDObject() throws XDException
{
    XDObject retval = null;


    // check if nullID
    checkNullID();

    // check if FACT or ROOTless class
    checkForRootlessOrFactBottomClass();

    // Get bottom class HERE for comparison
    XDClass bottomClass = getBottomXDClass();

// S_GPH_CLASS, for Attachment
    if ( bottomClass.getDBName().equals("S_GPH_CLASS") )
    {
        try
        {
            AttachmentInfo attachmentInfo = _connection.getQueryService().getAttachmentInfo(_objectID);
            retval = new XDAttachmentImp(_connection,attachmentInfo,false);
        }
        catch ( XDException e )
        {
            throw ExceptionFactory.convertRemoteException( e );
        }
    }
// S_ALS_CLASS, for Alias
    else if ( bottomClass.getDBName().equals("S_ALS_CLASS") )
    {
        try
        {
            AliasVariableInfo aliasInfo = _connection.getOrganizerService().getAliasVariableInfo(_objectID);
            retval = new XDAliasImp(_connection, aliasInfo);
        }
        catch ( XDException e )
        {
            throw ExceptionFactory.convertRemoteException( e );
        }
    }
// S_ORG_CLASS, for Organizer Item
    else if ( bottomClass.getDBName().equals("S_ORG_CLASS") )
    {
        try
        {
            OrganizerItemInfo orgItem = _connection.getOrganizerService().getOrganizerItem(_objectID);
            retval = new XDOrganizerItemImp(_connection,orgItem);
        }
        catch ( XDException e )
        {
            throw ExceptionFactory.convertRemoteException( e );
        }
    }
// S_OPR_CLASS, for Operation
    else if ( bottomClass.getDBName().equals("S_OPR_CLASS") )
    {
        try
        {
            OperationInfo operInfo = _connection.getOrganizerService().getOperationInfo(_objectID);
            retval = new XDOperationInfoImp(_connection,operInfo);
        }
        catch ( XDException e )
        {
            throw ExceptionFactory.convertRemoteException( e );
        }
    }
// S_DSH_CLASS, for Dashboard Layout
    else if ( bottomClass.getDBName().equals("S_DSH_CLASS") )
    {
        try
        {
            DashboardLayoutInfo dshInfo = _connection.getOrganizerService().getDashboardLayoutInfo(_objectID);
            retval = new XDDashboardLayoutInfoImp(_connection,dshInfo);
        }
        catch ( XDException e )
        {
            throw ExceptionFactory.convertRemoteException( e );
        }
    }
// S_EXP_CLASS, for Export
    else if ( bottomClass.getDBName().equals("S_EXP_CLASS") )
    {
        try
        {
            ExportInfo expInfo = _connection.getOrganizerService().getExportInfo(_objectID);
            retval = new XDExportInfoImp(_connection,expInfo);
        }
        catch ( XDException e )
        {
            throw ExceptionFactory.convertRemoteException( e );
        }
    }
// S_TOL_CLASS, for Command
    else if ( bottomClass.getDBName().equals("S_TOL_CLASS") )
    {
        try
        {
            CommandInfo cmdInfo = _connection.getOrganizerService().getCommandInfo(_objectID);
            retval = new XDCommandInfoImp(_connection,cmdInfo);
        }
        catch ( XDException e )
        {
            throw ExceptionFactory.convertRemoteException( e );
        }
    }
// S_SCR_CLASS, for Script
    else if ( bottomClass.getDBName().equals("S_SCR_CLASS") )
    {
        try
        {
            ScriptInfo scrInfo = _connection.getOrganizerService().getScriptInfo(_objectID);
            retval = new XDScriptImp(_connection, scrInfo);
        }
        catch ( XDException e )
        {
            throw ExceptionFactory.convertRemoteException( e );
        }
    }
// S_LOC_CLASS, for Locale
    else if ( bottomClass.getDBName().equals("S_LOC_CLASS") )
    {
        try
        {
            retval = fetchLocaleInfo();
        }
        catch ( XDException e )
        {
            throw ExceptionFactory.convertRemoteException( e );
        }
    }
// S_LGR_CLASS, for Locale Group
    else if ( bottomClass.getDBName().equals("S_LGR_CLASS") )
    {
        try
        {
            retval = fetchLocaleGroup();
        }
        catch ( XDException e )
        {
            throw ExceptionFactory.convertRemoteException( e );
        }
    }
// S_CLS_TABLE, for Class
  else if ( bottomClass.getDBName().equals("S_CLS_TABLE") )
    {
        try
        {
            // A class is returned as the connection's XDClass with the same name as the table's
            // label, not built from the table record.
            retval = fetchClass();
        }
        catch ( XDException e )
        {
            throw ExceptionFactory.convertRemoteException( e );
        }
    }
// S_UOM_TABLE, for UOM
    else if ( bottomClass.getDBName().equals("S_UOM_TABLE") )
    {
        try
        {
        // Units of measure come from the connection's UOM cache rather than a service call.
        retval = _connection.getUOMCache().getXDUOM(_objectID);
        }
        catch ( XDException e )
        {
            throw ExceptionFactory.convertRemoteException( e );
        }
    }
// S_USR_CLASS, for User
  else if ( bottomClass.getDBName().equals("S_USR_CLASS") )
    {
        try
        {
            UserInfo usrInfo = _connection.getUserService().getUserInfo(_objectID);
            retval = new XDUserImp(_connection, usrInfo);
        }
        catch ( XDException e )
        {
            throw ExceptionFactory.convertRemoteException( e );
        }
    }
// S_PMG_CLASS, for Group
    else if ( bottomClass.getDBName().equals("S_PMG_CLASS") )
    {
        try
        {
            UserGroupInfo usrGrpInfo = _connection.getUserService().getGroup(_objectID);
            retval = new XDGroupImp(_connection, usrGrpInfo);
        }
        catch ( XDException e )
        {
            throw ExceptionFactory.convertRemoteException( e );
        }
    }
// Throw exception
    else
    {
String className = bottomClass.getName();
        // The message uses the class's display name, not its DB name.
        throw new XDException("getMetamodelXDObject: not implemented for class "+className);
    }

    return retval;
}

// 4.11 =============================================================================
/**
*   Returns a form containing the property set preferred for editing properties of
*   the current object in the database based session settings.
*
*   @param augment If true, then includes items from the base class with include=false
*   and forms shown.
*   @exception XDException An <B>XDException</B> is thrown if an error occurs processing the request.
*   @return Returns a <B>com.i2.explore.xdapi.XDForm</B> object that contains properties for the current object.
*/ // =============================================================================
public XDForm getPropertyPreferredXDForm( boolean augment ) throws XDException
{
    // A copy of the connection's _formOptions is passed, so the augment flag written below does
    // not stay set for later users of those options.
    FormOptions fo = new FormOptions();
    fo._mainFormNestedPKLimit = _connection._formOptions._mainFormNestedPKLimit;
    return getPropertyPreferredXDForm(augment, fo );
}

// 4.11.1 =============================================================================
/**
*   Returns a form containing the property set preferred for editing properties of
*   the current object in the database based session settings.
*
*   @param augment Does the field tree include properties from parent tables that currently have the property include=false and forms shown.
*   @param fo Contains information about how to use the parameters in the form.
*   @exception XDException An <B>XDException</B> is thrown if an error occurs processing the request.
*   @return Returns a <B>com.i2.explore.xdapi.XDForm</B> object that contains properties for the current object.
*   @see com.i2.explore.xdapi.XDFormOptions
*/ // =============================================================================
public XDForm getPropertyPreferredXDForm( boolean augment, XDFormOptions fo ) throws XDException
{
    // fo must be an XDFormOptionsImp, because its internal FormOptions is used directly.
    return getPropertyPreferredXDForm( augment, ((XDFormOptionsImp)fo)._formOptions );
}

    public String dump()
    {
        return "Not Implemented";
    }

    public String fullDump()
    {
        return "Not Implemented";
    }

    public String dump( boolean dumpFullInfo )
    {
        return "Not Implemented";
    }

    public String fullDump( boolean dumpFullInfo )
    {
        return "Not Implemented";
    }

    public String realToString( String indent )
    {
        return "Not Implemented";
    }

private XDForm getPropertyPreferredXDForm( boolean augment, FormOptions fo ) throws XDException
{
    LinkField fieldTree = null;
    
    // check if FACT or ROOTless class
    checkForRootlessOrFactBottomClass();

    try
    {
        // The flag is set on the caller's options before the cache lookup, so the lookup, the
        // query and the saved entry all see the same options.
        fo._mergeBaseClassProps = augment;

        // The cache key varies by _locatorClass, the object and the options, since the tree is
        // that of the object's own bottom class.
        fieldTree = _connection.getFormCache().getFieldTree( _connection,
                                                             "baseTableDummy",
                                                             _locatorClass,
                                                             getObjectID(),
                                                             "formTypeDummy",
                                                             fo );
        if ( fieldTree == null )
        {

            // getObjectID returns null when the ID is 0. No checkNullID runs in this method.
            fieldTree = _connection.getQueryService().getPropPreferredFieldTree(_locatorClass,getObjectID(),fo);
            _connection.getFormCache().saveFieldTree( _connection,
                                                      "baseTableDummy",
                                                      _locatorClass,
                                                      getObjectID(),
                                                      "formTypeDummy",
                                                      fo, fieldTree );
        }
    }
    catch ( XDException e )
    {
        throw ExceptionFactory.convertRemoteException( "getPropertyPreferredXDForm:", e );
    }

    // With no field tree, no form is built and null is returned.
    if (fieldTree == null)
        return null;

    return new XDFormImp(_connection, fieldTree, XDFormTypeENC.RESULT, fo );
}

    protected void setObjectID( int objectID )
    {
        // Cached values are cleared only when the ID changes to a nonzero value. For example, 5 to
        // 7 clears them, 5 to 5 keeps them, and 5 to 0 also keeps them, so a later lookup may use
        // values cached for the earlier ID.
        if ( objectID != _objectID )
        {
            if ( objectID != 0 )
            {
                // -1 marks the counts as unknown so the getters load them again. Resetting
                // _isObjectFetched makes the next audit getter refetch.
                _numberOfNotes = -1;
                _numberOfAttachments = -1;
                _bottomClass = null;
                _locatorClass = null;
                _lastModifiedDate = null;
                _lastModifiedDateXDValue = null;
                _createDate = null;
                _createDateXDValue = null;
                _dataEntryStatus = null;
                _lastModifiedUser = null;
                _createUser = null;
                _isObjectFetched = false;
            }
        }

        // The ID is assigned only after the reset above, so cached values never belong to the new
        // ID.
        _objectID = objectID;
    }

// not public

    protected void setObjectID( String objectIDString ) throws XDException
    {
        // A null or empty string gives ID 0, the null ID, without an error. For example, "42"
        // gives 42 and "" gives 0.
        int objectID = 0;

        if ( objectIDString != null && objectIDString.length() > 0 )
          try
          {
            objectID = Integer.parseInt( objectIDString );
          }
          catch ( NumberFormatException nfe )
          {
              // Non-numeric text, and numbers outside the int range such as "9999999999", both end
              // up here.
              throw new XDException( "'"+objectIDString+"' is not a valid object ID." );
          }

        setObjectID( objectID );
    }

    protected void setObjectID( String objectIDString, String bottomClass ) throws XDException
    {
        setObjectID( objectIDString );

        // The bottom class is set after the ID because changing the ID clears _bottomClass. In the
        // other order the value just given would be lost.
        _bottomClass = bottomClass;
    }

    public int getObjectIDValue()
    {
        return _objectID;
    }

    protected void setLocatorClass( String className )
    {
        _locatorClass = className;
    }

    protected void setNumberOfNotes( int numNotes )
    {
        _numberOfNotes = numNotes;
    }

    protected void setNumberOfAttachments( int numAttachments )
    {
        _numberOfAttachments = numAttachments;
    }

    void setBottomClass(String className)
    {
        _bottomClass = className;
    }
    private void checkNullID() throws XDException
    {
        if ( _objectID == 0 )
            throw new XDException( "XDObject has a null object ID." );
    }

    public XDBaseConnection getConnection() throws XDException
    {
        return _connection;
    }


/*          ------------------------------------------------
* Internal Instance Variables
*/ // ---------------------------------------------------- ^

    private int _objectID = 0;

    
    /**
     * This is the connection used for every service, cache and class lookup. Several methods fail
     * when it is null.
     */
    protected XDBaseConnectionImp _connection = null;
    
    /**
     * Null means the bottom class is not yet known. It is then loaded by getBottomClass or set by
     * callers.
     */
    protected String _bottomClass = null;

/*          ------------------------------------------------
* Internal Methods
*/ // ---------------------------------------------------- ^

    private void fetchObject() throws XDException
    {
        // check if nullID
        checkNullID();

        // need to fetch the key off the root class for get ObjectID queries
        XDClass root = _connection.getRootXDClass();

        // The nested primary key limit of 1 is set on the options object from getXDFormOptions
        // before the form is built from it.
        XDFormOptions options = _connection.getXDFormOptions();
        options.setMainFormNestedPKLimit( 1 );

        // create a form for the system info settings
        XDFormImp myForm = (XDFormImp)root.getDetailXDForm( options );

        // Create an Item Set
        XDItemSet myItemset = myForm.getXDItemSet();

        // Insert one row into the Item Set
        int index = myItemset.insertRowAtEnd();

        // Get the Item from the ItemSet
        XDItem myItem = myItemset.getXDItem( index );

        // Binding the new row to this object makes fetchValues load this object's root-class
        // values into it.
        myItem.setXDObject(this);

        // load the itemset
        myItemset.fetchValues();

        XDFormProperty prop = myForm.getXDFormPropertyByDBName( "S_ROT_STATUS" );
        _dataEntryStatus = myItem.getStringValue( prop );

        prop = myForm.getXDFormPropertyByDBName( "S_ROT_TIME_STAMP" );
        _lastModifiedDate = myItem.getStringValue( prop );
        _lastModifiedDateXDValue = myItem.getXDValue( prop );

        prop = myForm.getXDFormPropertyByDBName( "S_ROT_CREATE_DATE" );
        _createDate = myItem.getStringValue( prop );
        _createDateXDValue = myItem.getXDValue( prop );

        // _lastModifiedUser
        prop = myForm.getXDFormPropertyByDBName( "S_ROT_USR_ID" );
        XDObject userObj = myItem.getPointerValue( prop );

        int objID = Integer.parseInt( userObj.getObjectID() );
        // The user name is read through the pointer property's S_USR_NAME key, not from the user
        // record itself.
        XDFormProperty ptrPropKey = (XDFormProperty)prop.getPointedPrimaryKeyByDBName( "S_USR_NAME" );
        String userName = myItem.getStringValue( ptrPropKey );

        _lastModifiedUser = new XDUserImp( _connection, objID, userName );


        // _createUser
        prop = myForm.getXDFormPropertyByDBName( "S_ROT_CREATE_USR_ID" );
        XDObject createObj = myItem.getPointerValue( prop );
        // If the creator pointer is empty, the last-modified user's object ID is used instead. The
        // name is still read through the creator property's key.
        if ( createObj != null )
            userObj = createObj;

        objID = Integer.parseInt( userObj.getObjectID() );
        ptrPropKey = (XDFormProperty)prop.getPointedPrimaryKeyByDBName( "S_USR_NAME" );

        userName = myItem.getStringValue( ptrPropKey );

        _createUser = new XDUserImp( _connection, objID, userName );

        prop = myForm.getXDFormPropertyByDBName( "S_ROT_NOTE_COUNT" );
        _numberOfNotes = myItem.getXDValue(prop).getInt();

        prop = myForm.getXDFormPropertyByDBName( "S_ROT_ATT_COUNT" );
        // The total is the class-level attachments summed over the bottom class and all its
        // ancestors, plus the item's own count. For example, bottom class 2, parent 1 and item 3
        // give 6.
        _numberOfAttachments = getNumberOfCumulativeClassLevelAttachments() + myItem.getXDValue(prop).getInt();

        // The flag is set last. If any step above throws, the next getter runs fetchObject again.
        _isObjectFetched = true;
    }


    private int getNumberOfCumulativeClassLevelAttachments() throws XDException
    {
        int retval = 0;
        // Walks from the bottom class up through getParent until it returns null, which takes in
        // every ancestor class.
        for ( XDClass thisClass = getBottomXDClass(); thisClass != null; thisClass = thisClass.getParent() )
        {
            retval += thisClass.getNumberOfClassLevelAttachments();
        }
        return retval;
    }

    private void checkForRootlessOrFactBottomClass() throws XDException
    {
        // When the bottom class is not yet known, the check is skipped rather than looked up.
        // Callers therefore pass this check until something sets or loads _bottomClass.
        if ( _bottomClass == null )
            return;

        // A bottom class name with no matching XDClass is an error here, not a pass.
        XDClassImp  cls = (XDClassImp)_connection.getXDClassByDBName(_bottomClass);
        if ( cls == null )
            throw new XDException( "Could not find XDClass for class '"+_bottomClass+"'" );

        // The FACT hierarchy is checked first, so a class in both hierarchies reports the FACT
        // message.
        if ( cls.isInFactHierarchy() )
            throw new XDException( "Method invalid for FACT without ROOT entries" );
        else if ( cls.isInRootlessNonFactHierarchy() )
            throw new XDException( "Method invalid for Non-FACT without ROOT entries" );
    }

    private XDObject fetchLocaleInfo() throws XDException
    {
        LocaleInfo locInfo = _connection.getUserService().getLocale(_objectID);
        return new XDLocaleInfoImp(_connection,locInfo);
    }

    private XDObject fetchLocaleGroup() throws XDException
    {
        LocaleGroup locGrp = _connection.getUserService().getLocaleGroup(_objectID);
        return new XDLocaleGroupImp(_connection, locGrp);
    }

    private XDObject fetchClass() throws XDException
    {
        TableInfo ti = _connection.getClassBrowserService().getTableById(_objectID);
        return _connection.getXDClassByName(ti.getLabel());
    }


/*          ------------------------------------------------
* Members
*/ // ---------------------------------------------------- ^

    protected String _locatorClass = null;

    /** If _numberOfNotes is -1 then we need to lazy load all the low cost info(_numberOfNotes,_numberOfAttachments,_createUser,_createDate,_lastModifiedUser,_lastModifiedDate,DataEntryStatus */
    public int _numberOfNotes = -1;
    public int _numberOfAttachments = -1;


    private String _lastModifiedDate = null;
    private XDValue _lastModifiedDateXDValue = null;

    private String _createDate = null;
    private XDValue _createDateXDValue = null;

    private String _dataEntryStatus = null;

    private XDUser _lastModifiedUser = null;

    private XDUser _createUser = null;

    private boolean _isObjectFetched = false;
}
