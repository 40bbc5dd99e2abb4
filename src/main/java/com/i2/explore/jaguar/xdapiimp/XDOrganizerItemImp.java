/*
 * Wraps one organizer item record (an OrganizerItemInfo) for the XD API. Getters turn the record's
 * stored strings and ids into enums and XD objects, fetching linked objects through the
 * connection's services or organizer cache on first use and keeping them in fields. Setters write
 * into the record and raise the edit operation from NOOP to MODIFY, while a record built with id 0
 * starts as INSERT. executeEdit first commits any pending edits of the linked parent, operation,
 * shortcut, dashboard layout and script, copies their ids into the record, then commits the record
 * itself and updates the organizer cache. After a commit or revertValues the cached links are
 * dropped and a clone of the record becomes the new baseline for reverting.
 */
package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.AttachmentInfo;
import com.i2.explore.jaguar.common.dbdata.DashboardLayoutInfo;
import com.i2.explore.jaguar.common.dbdata.LocaleInfo;
import com.i2.explore.jaguar.common.dbdata.LocaleText;
import com.i2.explore.jaguar.common.dbdata.MetamodelColumnInfo;
import com.i2.explore.jaguar.common.dbdata.MetamodelLocaleMap;
import com.i2.explore.jaguar.common.dbdata.OperationInfo;
import com.i2.explore.jaguar.common.dbdata.OrganizerItemInfo;
import com.i2.explore.jaguar.common.dbdata.ScriptInfo;
import com.i2.explore.jaguar.common.dbdata.TableInfo;
import com.i2.explore.jaguar.common.dbdata.UserGroupInfo;
import com.i2.explore.jaguar.common.dbdata.UserInfo;
import com.i2.explore.xdapi.XDAttachment;
import com.i2.explore.xdapi.XDClass;
import com.i2.explore.xdapi.XDClientTypeENC;
import com.i2.explore.xdapi.XDDashboardLayoutInfo;
import com.i2.explore.xdapi.XDEditOperationENC;
import com.i2.explore.xdapi.XDEditStatusENC;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDGroup;
import com.i2.explore.xdapi.XDLocaleGroup;
import com.i2.explore.xdapi.XDObject;
import com.i2.explore.xdapi.XDOperationInfo;
import com.i2.explore.xdapi.XDOrganizerActionTypeENC;
import com.i2.explore.xdapi.XDOrganizerItem;
import com.i2.explore.xdapi.XDOrganizerItemTypeENC;
import com.i2.explore.xdapi.XDOrganizerItemViewENC;
import com.i2.explore.xdapi.XDScript;
import com.i2.explore.xdapi.XDUser;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The implementation of an XDOrganizerItem object.
 *<br><br><b>Class:</b><br>
 * public class XDOrganizerItemImp extends XDObjectImp implements XDOrganizerItem.<br><br>
 */
public class XDOrganizerItemImp extends XDObjectImp implements XDOrganizerItem
{
   /**
    * Constructs an XDOrganizerItemImp object.
    *<br><br><b>Syntax:</b><br>
    * XDOrganizerItemImp(XDBaseConnectionImp connection, OrganizerItemInfo orgItem)<br><br>
    * @param connection    The connection this Organizer Item occurs on.
    * @param orgItem       The new OrganizerItemInfo this XDOrganizerItemImp contains.
    *<br><br>
    */
   protected XDOrganizerItemImp(XDBaseConnectionImp connection, OrganizerItemInfo orgItem) throws XDException
   {
      super(orgItem.getId(), connection);
      _organizerItem = orgItem;
      // The record's id also becomes the object id. An id of 0 marks a record that is not yet in
      // the database, so the edit operation starts as INSERT instead of NOOP, and executeEdit will
      // send it with the insert code without any setter being called.
      if ( _organizerItem.getId() == 0)
      {
         _editOperation = XDEditOperationENC.INSERT;
      }
      // The clone is the baseline that revertValues restores. Setters change only _organizerItem,
      // never this copy, so a revert discards every change made since construction or the last
      // successful commit.
      _origOrganizerItem = (OrganizerItemInfo) orgItem.clone();
   }                                                     

   // READ Operations
   public String                          getLabel() throws XDException
   {
      LocaleInfo  locInfo = _connection.getLocaleInfo();
      // The plain label wins when it is set and either the record has no localized label or the
      // connection has no metamodel mapping. In every other case, including a null plain label,
      // the record resolves the label itself from the connection's locale info.
      if (_organizerItem.getOrgLabel() != null && (_organizerItem.getLocalizedLabel() == null || locInfo.getMetamodelMapping() == null))
         return _organizerItem.getOrgLabel();
      return _organizerItem.getLabel(locInfo);   
   }   
   public java.lang.String                getLabel(XDLocaleGroup localeGrp) throws XDException
   {
     // Locale groups matter only when the system's metamodel map marks the label column as
     // localized; otherwise this falls back to getLabel(). The group's object id is parsed with
     // Integer.parseInt, so it must be a decimal integer or a NumberFormatException is thrown.
     MetamodelLocaleMap localeMap = _connection.getAppConnection(). getSystemService(). getMetamodelLocaleMap();
     if (localeMap != null && localeMap.isLocalized(MetamodelColumnInfo.Type.ORGANIZER_ITEM_LABEL))
     {
       LocaleText localeText = _organizerItem.getLocalizedLabel();
       int localeGroupPos = localeMap.getLocaleTextIndex(MetamodelColumnInfo.Type.ORGANIZER_ITEM_LABEL, Integer.parseInt(localeGrp.getObjectID()));
       String value = null;
       // A group with no slot in the label column (-1), or whose slot holds null, falls back to
       // the composite slot. For example, if the group maps to position 2 and position 2 is null,
       // the text stored at the composite index is returned instead.
       if ((localeGroupPos == -1) || (localeText.getTextByLocalePos(localeGroupPos) == null))
       {
         int compositeIdx = localeMap.getCompositeIndex(MetamodelColumnInfo.Type.ORGANIZER_ITEM_LABEL);
         value = localeText.getTextByLocalePos(compositeIdx);
       }       
       else
          value = localeText.getTextByLocalePos(localeGroupPos);
         
       return value;
     }
     else
     {
       // Not localized return the value
       return getLabel();
     }     
   }   
   public String                          getName() throws XDException
   {
      return _organizerItem.getName();      
   }   
   public XDOrganizerItemTypeENC          getType() throws XDException
   {
      XDOrganizerItemTypeENC  retval = null;
      String                  itemType = _organizerItem.getType();
      
      // Matching is case-insensitive, so a stored "folder" or "FOLDER" gives FOLDER. Any string
      // outside the six known names gives UNKNOWN rather than null.
      if (itemType.equalsIgnoreCase("Class"))
         retval = XDOrganizerItemTypeENC.CLASS;
      
      else if (itemType.equalsIgnoreCase("Folder"))
         retval = XDOrganizerItemTypeENC.FOLDER;
      
      else if (itemType.equalsIgnoreCase("Item"))
         retval = XDOrganizerItemTypeENC.ITEM;
      
      else if (itemType.equalsIgnoreCase("Operation"))
         retval = XDOrganizerItemTypeENC.OPERATION;
      
      else if (itemType.equalsIgnoreCase("Script"))
         retval = XDOrganizerItemTypeENC.SCRIPT;
      
      else if (itemType.equalsIgnoreCase("Shortcut"))
         retval = XDOrganizerItemTypeENC.SHORTCUT;
      
      else
         retval = XDOrganizerItemTypeENC.UNKNOWN;
      
      return retval;      
   }   
   public String                          getSubtype() throws XDException
   {
      return _organizerItem.getSubtype();   
   }   
   public int                             getDisplayOrder() throws XDException
   {
      return _organizerItem.getDisplayOrder();   
   }   
   public int                             getLevel() throws XDException
   {
      return _organizerItem.getLevel();   
   }
   public String                          getDescription() throws XDException
   {
       // The record resolves the description for the connection's current locale info. Unlike
       // getLabel() there is no check of a plain value first.
       LocaleInfo  locInfo = _connection.getLocaleInfo();
       return _organizerItem.getDescription(locInfo);         
   }
   public String                          getDescription(XDLocaleGroup localeGrp) throws XDException
   {
      MetamodelLocaleMap localeMap = _connection.getAppConnection(). getSystemService(). getMetamodelLocaleMap();
      // Same lookup as getLabel(XDLocaleGroup) but for the description column, except that only a
      // missing slot (-1) falls back to the composite index. A slot that exists but holds null
      // returns null.
      if (localeMap != null && localeMap.isLocalized(MetamodelColumnInfo.Type.ORGANIZER_ITEM_DESC))
      {
        LocaleText localeText = _organizerItem.getLocalizedDesc();
        int localeGroupPos = localeMap.getLocaleTextIndex(MetamodelColumnInfo.Type.ORGANIZER_ITEM_DESC, Integer.parseInt(localeGrp.getObjectID()));
        if (localeGroupPos == -1)
        {
          int compositeIdx = localeMap.getCompositeIndex(MetamodelColumnInfo.Type.ORGANIZER_ITEM_DESC);
          return localeText.getTextByLocalePos(compositeIdx);
        }
        else
          return localeText.getTextByLocalePos(localeGroupPos);
      }
      else
      {
        // Not localized return the value
        return getDescription();
      }     
   }   
   public String                          getTag() throws XDException
   {
      return _organizerItem.getTag();   
   }   
   public XDOrganizerActionTypeENC        getAction() throws XDException
   {
      // NONE is returned only when the record holds no action at all. A non-null action string
      // that has no entry in the translator's table gives null, not NONE.
      XDOrganizerActionTypeENC retval = XDOrganizerActionTypeENC.NONE;
      String action = _organizerItem.getAction();
      
      if (action != null)
      {         
         // The translator is shared by all instances through a static volatile field and built
         // once under _xlatLock. The second null check inside the lock stops two threads that both
         // saw null from each building one.
         if (_xlat == null)
         {
            // We make a critical section by synchronizing to an Object lock.
            synchronized (_xlatLock)
            {
               if (_xlat == null)
                  _xlat = new ActionTranslator();
            }
         }

         retval = _xlat.translate(action);
      }

      return retval;         
   }   
   public String                          getURL() throws XDException
   {
      return _organizerItem.getUrl(); 
   }   
   public String                          getBigIcon() throws XDException
   {
      return _organizerItem.getBigIcon();
   }   
   public String                          getSmallIcon() throws XDException
   {
      return _organizerItem.getSmallIcon();
   }   
   public XDClientTypeENC                 getClientType() throws XDException
   {
      XDClientTypeENC   retval = null;
      String            type = _organizerItem.getClientType();
      
      // A null code gives UNKNOWN. The codes "B", "E" and "N" map to ALL, EXPLORE and XNET by
      // exact, case-sensitive match, and any other code gives null.
      if (type == null)
         return XDClientTypeENC.UNKNOWN;
      
      if (type.equals("B"))
         retval = XDClientTypeENC.ALL;
      
      else if (type.equals("E"))
         retval = XDClientTypeENC.EXPLORE;
      
      else if (type.equals("N"))
         retval = XDClientTypeENC.XNET;
      
      return retval;      
   }   
   public XDOrganizerItemViewENC          getPreferredView() throws XDException
   {
      XDOrganizerItemViewENC  retval = null;
      String                  prefView = _organizerItem.getPreferredOrganizerView();
      
      // A null view gives UNKNOWN. The four view names match case-insensitively, and any other
      // string gives null.
      if (prefView == null)
         return XDOrganizerItemViewENC.UNKNOWN;
      
      if (prefView.equalsIgnoreCase("Detail"))
         retval = XDOrganizerItemViewENC.DETAIL;
      
      else if (prefView.equalsIgnoreCase("List"))
         retval = XDOrganizerItemViewENC.LIST;
      
      else if (prefView.equalsIgnoreCase("Icon"))
         retval = XDOrganizerItemViewENC.ICON;
      
      else if (prefView.equalsIgnoreCase("Tree"))
         retval = XDOrganizerItemViewENC.TREE;
      
      return retval;      
   }   
   public boolean                         isSeparatorFollowing() throws XDException
   {
      // The record keeps a Boolean that may be null. This primitive form reads null as false,
      // while getSeparatorFollowing hands back the raw value, null included.
      Boolean b = _organizerItem.isSeparatorFollowing();
      if (b != null)
         return b.booleanValue();
      else
        return false;
   }   
   public Boolean                         getSeparatorFollowing() throws XDException
   {
     return _organizerItem.isSeparatorFollowing();
   }  
   public boolean                         isReuseWindows() throws XDException
   {
     // Null is read as false here; getReuseWindows returns the raw Boolean, null included.
     Boolean b = _organizerItem.isReuseWindows();
     if (b != null)
       return b.booleanValue();
     else
       return false;
   }   
   public Boolean                         getReuseWindows() throws XDException
   {
     return _organizerItem.isReuseWindows();
   }  
   public XDOrganizerItem                 getParentNode() throws XDException
   {
      // The parent is looked up once and cached in _parent. setParentNode replaces the cached
      // object and clearModifications drops it after a commit or revert, so the next call reads it
      // again from the organizer cache by the record's parent id.
      XDOrganizerItem   retval = _parent;
      
      if (retval != null)
         return retval;
      
      int   parentID = _organizerItem.getParentID();
      
      // A parent id of 0 means a top-level item, which has no parent.
      if (parentID == 0)
         return null;
      
      else
         retval = _parent = _connection.getOrganizerCache().getOrganizerItem(parentID);
      
      return retval;      
   }   
   public XDOperationInfo                 getXDOperationInfo() throws XDException
   {
      // Cached after the first call. This getter does not return null: a record without an
      // operation id gets a wrapper around a fresh OperationInfo with id 0, which a caller can
      // fill in and that executeEdit will commit before the item itself.
      XDOperationInfo   retval = _operationInfo;
      
      if (retval!=null)
         return retval;
      
      int   operID = _organizerItem.getOperationInfoID();

      try
      {
         OperationInfo operItem = null;
         if (operID==0)
            retval = _operationInfo = new XDOperationInfoImp(_connection, new OperationInfo(0));         
         else
         {
            operItem = _connection.getOrganizerService().getOperationInfo(operID);   

            retval = _operationInfo = new XDOperationInfoImp(_connection, operItem);
         }
         return retval;
      }
      catch (XDException e)
      {
         // Service failures are converted by ExceptionFactory and rethrown. The cache field is
         // assigned only after the service call returns, so a failed call leaves nothing cached
         // and the next call tries again.
         throw ExceptionFactory.convertRemoteException(e);
      }      
   }   
   public XDClass                         getReferencedXDClass() throws XDException
   {
      XDClass retval = _refClass;
      
      if (retval != null)
         return retval;
      
      // The class is reached in two steps: the table id in the record gives its TableInfo, and
      // that table's label is used as the class name for the connection's lookup. An id of 0
      // returns null and caches nothing, so each later call checks the id again.
      int classID = _organizerItem.getClassReferenceID();
      if (classID == 0)
         return retval;
      try
      {
         // Get the Table Info for this classId
         TableInfo ti = _connection.getClassBrowserService().getTableById(classID);   

         // Get the Class associated with the Table
         retval = _refClass = _connection.getXDClassByName(ti.getLabel());
         return retval;
      }
      catch (XDException e)
      {
         throw ExceptionFactory.convertRemoteException(e);
      }
   }   
   public XDClass                         getFilterXDClass() throws XDException
   {
      XDClass retval = _filterClass;
      
      if (retval != null)
         return retval;

      // Resolved the same way as getReferencedXDClass, but from the record's class filter id, and
      // cached separately in _filterClass.
      int classID = _organizerItem.getClassFilterID();
      if (classID == 0)
         return retval;

      try
      {
         // Get the Medata info for this classId
         TableInfo ti = _connection.getClassBrowserService().getTableById(classID);   

         // Get the XDClass associated with the Metadata class
         retval = _filterClass = _connection.getXDClassByName(ti.getLabel());
         return retval;
      }
      catch (XDException e)
      {
         throw ExceptionFactory.convertRemoteException(e);
      }
   }   
   public XDObject                        getReferencedXDObject() throws XDException
   {
      // Unlike the other links, this one is not cached: every call with a non-zero id builds a new
      // XDObjectImp for that id, so two calls return different objects for the same id.
      int   objId = _organizerItem.getGenericItemReferenceID();

      if (objId == 0)
         return null;
      else
         return new XDObjectImp(objId, _connection);
   }   
   public XDAttachment                    getXDAttachment() throws XDException
   {
      XDAttachment retval = _preferredAttachment;
      
      if (retval!=null)
         return retval;

      // Loaded through the query service and cached in _preferredAttachment. An id of 0 returns
      // null and caches nothing.
      int   attachmentId = _organizerItem.getPreferredAttachmentID();
      if (attachmentId == 0)
         return retval;
      
      try
      {
         AttachmentInfo attachmentInfo = _connection.getQueryService().getAttachmentInfo(attachmentId);
         retval = _preferredAttachment = new XDAttachmentImp( _connection, attachmentInfo, false);
         return retval;
      }
      catch (XDException e)
      {
         throw ExceptionFactory.convertRemoteException(e);
      }
   }   
   public XDOrganizerItem                 getShortcutXDOrganizerItem() throws XDException
   {
      XDOrganizerItem   retval = _shortcut;
      
      if (retval!=null)
         return retval;
      
      // Resolved through the organizer cache and cached in _shortcut, in the same way as
      // getParentNode.
      int   orgId = _organizerItem.getShortcutOrganizerItemID();

      // A shortcut id of 0 means no shortcut.
      if (orgId == 0)
         return null;
      
      else
         retval = _shortcut = _connection.getOrganizerCache().getOrganizerItem(orgId);

      return retval; 
   }   
   public XDDashboardLayoutInfo           getXDDashboardLayoutInfo() throws XDException
   {
      XDDashboardLayoutInfo retval = _dashboardLayoutInfo;
      
      if (retval!=null)
         return retval;
      
      // The layout is held inside the record itself rather than by id, so no service call is made.
      // A record without one gets a fresh DashboardLayoutInfo with id 0, and this getter does not
      // return null.
      DashboardLayoutInfo   info = _organizerItem.getDashboardLayoutInfo();
      
      if (info == null)
         info = new DashboardLayoutInfo(0);
      
      retval = _dashboardLayoutInfo = new XDDashboardLayoutInfoImp( _connection, info);

      return retval;
   }   
   public XDScript                        getXDScript() throws XDException
   {
      XDScript retval = _scriptInfo;
      
      if (retval!=null)
         return retval;
      
      // As in getXDOperationInfo, a script id of 0 yields a wrapper around a blank ScriptInfo with
      // id 0 instead of null, and the result is cached.
      int   scpID = _organizerItem.getScriptInfoID();

      try
      {
         ScriptInfo scpItem = null;
         if (scpID == 0)
            scpItem = new ScriptInfo(0);
         else
            scpItem = _connection.getOrganizerService().getScriptInfo(scpID);  
         retval = _scriptInfo = new XDScriptImp(_connection, scpItem);
         return retval;
      }
      catch (XDException e)
      {
         throw ExceptionFactory.convertRemoteException(e);
      }   
   }   
   public XDOrganizerItem[]               getChildren(XDClientTypeENC clientType) throws XDException
   {
      // Only a stored type of exactly "Folder" passes this check. Each of the three client types
      // has its own cached array, filled from the organizer cache on first request; any other
      // client type, such as UNKNOWN, returns null.
      if (!_organizerItem.getType().equals("Folder"))
         throw new XDException("getChildren: only supported for FOLDER items");

      XDOrganizerItem   []children = null;

      if (clientType == XDClientTypeENC.EXPLORE)
      {
         children = _exploreChildren;
         if (children == null)
            children = _exploreChildren = _connection.getOrganizerCache().getChildren(this, clientType);
      }

      if (clientType == XDClientTypeENC.XNET)
      {
         children = _xnetChildren;
         if (children == null)
            children = _xnetChildren = _connection.getOrganizerCache().getChildren(this, clientType);

      }

      if (clientType == XDClientTypeENC.ALL)
      {
         children = _allChildren;
         if (children == null)
            children = _allChildren = _connection.getOrganizerCache().getChildren(this, clientType);
      }

      return children;
   }   

   public XDUser getXDUser() throws XDException
   {
     if (_user != null)
        return _user;

     // User and group links are cached in _user and _group but, unlike the other links, are not
     // cleared by clearModifications. Service exceptions here pass on without conversion by
     // ExceptionFactory.
     int userId = _organizerItem.getUserID();
     if (userId == 0)
        return null;
     UserInfo userInfo = _connection.getUserService().getUserInfo(userId);
     _user = new XDUserImp(_connection,userInfo);
     return _user;
   }   

   public XDGroup getXDGroup() throws XDException
   {
     if (_group != null)
        return _group;

     // An id of 0 means no group; the result is cached the same way as the user.
     int groupId = _organizerItem.getUserGroupID();
     if (groupId == 0)
        return null;
     UserGroupInfo userGroupInfo = _connection.getUserService().getGroup(groupId);
     _group = new XDGroupImp(_connection, userGroupInfo);
     return _group;
   }   
   
   // WRITE methods
   public void       setLabel(String label) throws XDException
   {
      LocaleText localeText = _organizerItem.getLocalizedLabel();
      // With localized text and a metamodel mapping present, the label is stored at the position
      // of the connection's current locale group. Otherwise the plain label field is set.
      if (localeText != null && _connection.getLocaleInfo().getMetamodelMapping() != null)
      {
        // The group setter's own fallbacks call back into this method only when one of these same
        // two conditions fails, so each fallback ends at the plain field and the two methods
        // cannot call each other without end.
        setLabel(_connection.getXDLocaleInfo().getXDLocaleGroup(), label);
      }               
      else  
        _organizerItem.setOrgLabel(label);      
      
      // Setters raise only NOOP to MODIFY. A pending INSERT, DELETE or INSERTORMODIFY is kept, so
      // editing a new item still inserts it and editing an item marked for deletion still deletes
      // it.
      if( _editOperation == XDEditOperationENC.NOOP )
         _editOperation = XDEditOperationENC.MODIFY;
     
   }
   public void       setLabel(XDLocaleGroup localeGrp, String label) throws XDException
   {
      LocaleText localeText = _organizerItem.getLocalizedLabel();
      if (localeText == null)
      {
        setLabel(label);
        return;
      }
      
      // Fetch the connections locale metamodel map
      LocaleInfo localeInfo = _connection.getLocaleInfo();   
      LocaleInfo.MetamodelMap map = localeInfo.getMetamodelMapping();

      // if none found, fall back to setLabel(String)
      if (map == null)
      {
         setLabel(label);
         return;
      }
      
      MetamodelLocaleMap localeMap = _connection.getAppConnection(). getSystemService(). getMetamodelLocaleMap();

      // When the group has no slot in the label column (-1), nothing is stored, yet the item is
      // still marked MODIFY below.
      int localeGroupPos = localeMap.getLocaleTextIndex(MetamodelColumnInfo.Type.ORGANIZER_ITEM_LABEL, Integer.parseInt(localeGrp.getObjectID()));
      if (localeGroupPos != -1)
      {
          localeText.setTextByLocalePos(localeGroupPos, label);
      }
      
      if( _editOperation == XDEditOperationENC.NOOP )
         _editOperation = XDEditOperationENC.MODIFY;
      
                        
   }

   public void       setName(String name) throws XDException
   {
      _organizerItem.setName(name);
      
      if( _editOperation == XDEditOperationENC.NOOP )
         _editOperation = XDEditOperationENC.MODIFY;
   }
   public void       setType(XDOrganizerItemTypeENC type) throws XDException
   {
      String   szType = null;

      if (type == XDOrganizerItemTypeENC.CLASS)
         szType = "Class";

      else if (type == XDOrganizerItemTypeENC.FOLDER)
         szType = "Folder";

      else if (type == XDOrganizerItemTypeENC.ITEM)
         szType = "Item";

      else if (type == XDOrganizerItemTypeENC.OPERATION)
         szType = "Operation";

      else if (type == XDOrganizerItemTypeENC.SCRIPT)
         szType = "Script";

      else if (type == XDOrganizerItemTypeENC.SHORTCUT)
         szType = "Shortcut";

      // Enum values with no string, such as UNKNOWN or null, store a null type string in the
      // record.
      _organizerItem.setType(szType);

      if( _editOperation == XDEditOperationENC.NOOP )
         _editOperation = XDEditOperationENC.MODIFY;
   }
   public void       setSubtype(String subType) throws XDException
   {
      _organizerItem.setSubtype(subType);
      
      if( _editOperation == XDEditOperationENC.NOOP )
         _editOperation = XDEditOperationENC.MODIFY;
   }
   public void       setDisplayOrder(int displayOrder) throws XDException
   {
      _organizerItem.setDisplayOrder(displayOrder);
      
      if( _editOperation == XDEditOperationENC.NOOP )
         _editOperation = XDEditOperationENC.MODIFY;
   }
   public void       setLevel(int level) throws XDException
   {
      _organizerItem.setLevel(level);
      
      if( _editOperation == XDEditOperationENC.NOOP )
         _editOperation = XDEditOperationENC.MODIFY;
   }
   public void       setDescription(String description) throws XDException
   {
      LocaleText localeText = _organizerItem.getLocalizedDesc();
      // With localized text and a metamodel mapping present, the description is stored at the
      // position of the connection's current locale group. Otherwise the plain field is set.
      if (localeText != null && _connection.getLocaleInfo().getMetamodelMapping() != null)
      {
        setDescription(_connection.getXDLocaleInfo().getXDLocaleGroup(), description);
      }               
      else  
        _organizerItem.setDescription(description);      
      
      if( _editOperation == XDEditOperationENC.NOOP )
         _editOperation = XDEditOperationENC.MODIFY;
   }
   public void       setDescription(XDLocaleGroup localeGrp, String description) throws XDException
   {
      LocaleText localeText = _organizerItem.getLocalizedDesc();
      if (localeText == null)
      {
         setDescription(description);
         return;
      }
      
      // Fetch the connections locale metamodel map
      LocaleInfo localeInfo = _connection.getLocaleInfo();   
      LocaleInfo.MetamodelMap map = localeInfo.getMetamodelMapping();

      // if none found, fall back to setDescription(String)
      if (map == null)
      {
         setDescription(description);
         return;
      }
      
      MetamodelLocaleMap localeMap = _connection.getAppConnection(). getSystemService(). getMetamodelLocaleMap();

      // As for the label, a group with no slot in the description column stores nothing but still
      // marks the item as modified.
      int localeGroupPos = localeMap.getLocaleTextIndex(MetamodelColumnInfo.Type.ORGANIZER_ITEM_DESC, Integer.parseInt(localeGrp.getObjectID()));
      if (localeGroupPos != -1)
      {
         localeText.setTextByLocalePos(localeGroupPos, description);
      }
      if( _editOperation == XDEditOperationENC.NOOP )
         _editOperation = XDEditOperationENC.MODIFY;
   }
   public void       setTag(String tag) throws XDException
   {
      _organizerItem.setTag(tag);
      
      if( _editOperation == XDEditOperationENC.NOOP )
         _editOperation = XDEditOperationENC.MODIFY;
   }
   public void       setAction(XDOrganizerActionTypeENC action) throws XDException
   {
      if (_xlat == null)
      {
         // We make a critical section by synchronizing to an Object lock.
         synchronized (_xlatLock)
         {
            if (_xlat == null)
               _xlat = new ActionTranslator();
         }
      }

      // Reverse lookup in the translator's table. NONE and any value without an entry have no
      // string, so they raise an exception before the record is touched and the edit operation
      // stays unchanged.
      String szAction = _xlat.translate(action);
      if (szAction == null)
         throw new XDException("Unknown XDOrganizerActionTypeENC specified");

      _organizerItem.setAction(szAction);

      if( _editOperation == XDEditOperationENC.NOOP )
         _editOperation = XDEditOperationENC.MODIFY;
   }
   public void       setURL(String url) throws XDException
   {
      _organizerItem.setUrl(url);
      
      if( _editOperation == XDEditOperationENC.NOOP )
         _editOperation = XDEditOperationENC.MODIFY;
   }
   public void       setBigIcon(String bigIcon) throws XDException
   {
      _organizerItem.setBigIcon(bigIcon);
      
      if( _editOperation == XDEditOperationENC.NOOP )
         _editOperation = XDEditOperationENC.MODIFY;
   }
   public void       setSmallIcon(String smallIcon) throws XDException
   {
      _organizerItem.setSmallIcon(smallIcon);
      
      if( _editOperation == XDEditOperationENC.NOOP )
         _editOperation = XDEditOperationENC.MODIFY;
   }
   public void       setClientType(XDClientTypeENC clientType) throws XDException
   {
      // UNKNOWN or null stores a null code, which getClientType reads back as UNKNOWN.
      String szClientType = null;
      if (clientType == XDClientTypeENC.ALL)
         szClientType = "B";

      else if (clientType == XDClientTypeENC.EXPLORE)
         szClientType = "E";

      else if (clientType == XDClientTypeENC.XNET)
         szClientType = "N";

      _organizerItem.setClientType(szClientType);

      if( _editOperation == XDEditOperationENC.NOOP )
         _editOperation = XDEditOperationENC.MODIFY;
   }
   public void       setPreferredView(XDOrganizerItemViewENC view) throws XDException
   {
      // UNKNOWN or null stores a null view, which getPreferredView reads back as UNKNOWN.
      String szView = null;
      if (view == XDOrganizerItemViewENC.DETAIL)
         szView = "Detail";

      else if (view == XDOrganizerItemViewENC.LIST)
         szView = "List";

      else if (view == XDOrganizerItemViewENC.ICON)
         szView = "Icon";

      else if (view == XDOrganizerItemViewENC.TREE)
         szView = "Tree";

      _organizerItem.setPreferredOrganizerView(szView);

      if( _editOperation == XDEditOperationENC.NOOP )
         _editOperation = XDEditOperationENC.MODIFY;
   }
   
   public void       setSeparatorFollowing(boolean separatorFollowing) throws XDException
   {
      _organizerItem.setSeparatorFollowing(separatorFollowing);
      
      if( _editOperation == XDEditOperationENC.NOOP )
         _editOperation = XDEditOperationENC.MODIFY;
   }

   public void       setSeparatorFollowing(Boolean separatorFollowing) throws XDException
   {
      _organizerItem.setSeparatorFollowing(separatorFollowing);
      
      if( _editOperation == XDEditOperationENC.NOOP )
         _editOperation = XDEditOperationENC.MODIFY;
   }

   public void       setReuseWindows(boolean reuseWindows) throws XDException
   {
      _organizerItem.setReuseWindows(reuseWindows);
      
      if( _editOperation == XDEditOperationENC.NOOP )
         _editOperation = XDEditOperationENC.MODIFY;
   }
   public void       setReuseWindows(Boolean reuseWindows) throws XDException
   {
      _organizerItem.setReuseWindows(reuseWindows);
      
      if( _editOperation == XDEditOperationENC.NOOP )
         _editOperation = XDEditOperationENC.MODIFY;
   }
   public void       setParentNode(XDOrganizerItem parent) throws XDException
   {
      int   id = 0;

      if (parent != null)
      {
        // A parent whose object id is still null, such as a folder created by addChild and not yet
        // committed, stores 0 here. The object kept in _parent lets executeEdit write the real id
        // at commit time.
        if (parent.getObjectID()!=null)
                id = Integer.parseInt(parent.getObjectID());
      }
      _organizerItem.setParentID(id);
      _parent = parent;

      if( _editOperation == XDEditOperationENC.NOOP )
         _editOperation = XDEditOperationENC.MODIFY;
   }

   public void       setXDOperationInfo(XDOperationInfo operInfo) throws XDException
   {
      int   id = 0;

      // The id comes from the wrapped OperationInfo, so the argument must be an
      // XDOperationInfoImp; any other implementation causes a ClassCastException. A blank
      // operation from getXDOperationInfo gives id 0 until it is committed.
      if (operInfo != null)
         id = ((XDOperationInfoImp) operInfo).getOperationInfo().getId();

      _organizerItem.setOperationInfoID(id);
      _operationInfo = operInfo;

      if( _editOperation == XDEditOperationENC.NOOP )
            _editOperation = XDEditOperationENC.MODIFY;
   }
   public void       setReferencedXDClass(XDClass xdClass) throws XDException
   {
      int   id = 0;

      // A null class, or a class without an object id, clears the reference to 0.
      if (xdClass != null)
      {
        if (xdClass.getObjectID()!=null)
           id = Integer.parseInt(xdClass.getObjectID());
      }

      _organizerItem.setClassReferenceID(id);
      _refClass = xdClass;

      if( _editOperation == XDEditOperationENC.NOOP )
            _editOperation = XDEditOperationENC.MODIFY;
   }
   
   public void       setFilterXDClass(XDClass xdClass) throws XDException
   {
      int   id = 0;

      if (xdClass != null)
         if (xdClass.getObjectID()!=null)
            id = Integer.parseInt(xdClass.getObjectID());

      _organizerItem.setClassFilterID(id);
      _filterClass = xdClass;

      if( _editOperation == XDEditOperationENC.NOOP )
            _editOperation = XDEditOperationENC.MODIFY;
   }
   
   public void       setReferencedXDObject(XDObject object) throws XDException
   {
      int   id = 0;

      if (object != null)
         if (object.getObjectID() !=null)
            id = Integer.parseInt(object.getObjectID());

      // Only the id is stored; there is no cached object, and getReferencedXDObject builds a new
      // wrapper from the id on each call.
      _organizerItem.setGenericItemReferenceID(id);

      if( _editOperation == XDEditOperationENC.NOOP )
            _editOperation = XDEditOperationENC.MODIFY;
   }

   public void       setXDAttachment(XDAttachment attachment) throws XDException
   {
      int   id = 0;

      if (attachment != null)
         if (attachment.getObjectID() != null)
            id = Integer.parseInt(attachment.getObjectID());

      // The attachment object is cached but, unlike the parent, operation, shortcut, layout and
      // script, it is not committed by executeEdit, so an attachment without an object id stores
      // 0.
      _organizerItem.setPreferredAttachmentID(id);
      _preferredAttachment = attachment;

      if( _editOperation == XDEditOperationENC.NOOP )
            _editOperation = XDEditOperationENC.MODIFY;
   }

   public void       setShortcutXDOrganizerItem(XDOrganizerItem shortcut) throws XDException
   {
      int   id = 0;

      // Uses the wrapped record's id rather than the object id, so the argument must be an
      // XDOrganizerItemImp, and an uncommitted shortcut stores 0 until executeEdit commits it and
      // copies its id in.
      if (shortcut != null)
         id = ((XDOrganizerItemImp) shortcut).getOrganizerItem().getId();

      _organizerItem.setShortcutOrganizerItemID(id);
      _shortcut = shortcut;

      if( _editOperation == XDEditOperationENC.NOOP )
            _editOperation = XDEditOperationENC.MODIFY;
   }

   public void       setXDDashboardLayoutInfo(XDDashboardLayoutInfo dashboardLayoutInfo) throws XDException
   {
      // The record holds the layout object itself, not an id. Null removes it, and
      // getXDDashboardLayoutInfo then supplies a blank one.
      if (dashboardLayoutInfo == null)
         _organizerItem.setDashboardLayoutInfo(null);

      else
         _organizerItem.setDashboardLayoutInfo(((XDDashboardLayoutInfoImp) dashboardLayoutInfo).getDashboardLayoutInfo());

      _dashboardLayoutInfo = dashboardLayoutInfo;

      if( _editOperation == XDEditOperationENC.NOOP )
         _editOperation = XDEditOperationENC.MODIFY;
   }
   
   public void       setXDScript(XDScript script) throws XDException
   {
      int   id = 0;
     
      // Requires an XDScriptImp, whose ScriptInfo id is stored; an uncommitted script has id 0
      // until executeEdit commits it.
      if (script != null)
         id = ((XDScriptImp) script).getScriptInfo().getId();

      _organizerItem.setScriptInfoID(id);
      _scriptInfo = script;

      if( _editOperation == XDEditOperationENC.NOOP )
            _editOperation = XDEditOperationENC.MODIFY;
   }

   /**
   * Adds a child to this XDOrganizerItem. this should only be called on
   * XDOrganizerItem that are of type FOLDER.
   *<br><br><b>Syntax:</b><br>
   *  public XDOrganizerItem addChild(XDClientTypeENC clientType)<br><br>
   * @param clientType             Type of client
   *<br><br>
   */
   public XDOrganizerItem addChild(XDClientTypeENC clientType) throws XDException
   {      
     // The new child is built only in memory with id 0, so it starts as INSERT and must be
     // committed by its own executeEdit; nothing is sent to the database here.
     if (getType() != XDOrganizerItemTypeENC.FOLDER)
       throw new XDException("Cannot add child, Orgainzer item is not a folder.");
     
     OrganizerItemInfo info = new OrganizerItemInfo(0);
     XDOrganizerItem orgItem = new XDOrganizerItemImp(_connection, info);
     // The parent link is set before the child lists are touched. If this folder is also new, its
     // object id is null and the child stores parent id 0 until executeEdit commits this folder
     // first.
     orgItem.setParentNode(this);
     
     // Update the children to include the new item       
     if (clientType == XDClientTypeENC.EXPLORE)
     {
       // The list is refetched from the organizer cache rather than taken from _exploreChildren,
       // then copied into an array one longer with the new child last. For example, three children
       // give an array of four with the new item at index 3. Only the list for the given client
       // type receives the child.
       _exploreChildren = _connection.getOrganizerCache().getChildren(this, clientType);
       Vector v = new Vector();
       for (int i=0;i<_exploreChildren.length;i++)
         v.addElement(_exploreChildren[i]);
       _exploreChildren = new XDOrganizerItem[v.size()+1];
       v.copyInto(_exploreChildren);
       _exploreChildren[v.size()] = orgItem;         
     }
     
     if (clientType == XDClientTypeENC.XNET)
     {
       _xnetChildren = _connection.getOrganizerCache().getChildren(this, clientType);
       Vector v = new Vector();
       for (int i=0;i<_xnetChildren.length;i++)
         v.addElement(_xnetChildren[i]);
       _xnetChildren = new XDOrganizerItem[v.size()+1];
       v.copyInto(_xnetChildren);
       _xnetChildren[v.size()] = orgItem;         
     }
     
     if (clientType == XDClientTypeENC.ALL)
     {
       _allChildren = _connection.getOrganizerCache().getChildren(this, clientType);
       Vector v = new Vector();
       for (int i=0;i<_allChildren.length;i++)
         v.addElement(_allChildren[i]);
       _allChildren = new XDOrganizerItem[v.size()+1];
       v.copyInto(_allChildren);
       _allChildren[v.size()] = orgItem;         
     }
       
      
     return orgItem;       
   }
   
   
   /**
   * Set XDUser that is associated with this organizer item.
   *<br><br><b>Syntax:</b><br>
   *  public void setXDUser(XDUser user)<br><br>
   * @param user        xdUser object
   *<br><br>
   */
   public void       setXDUser(XDUser user) throws XDException
   {
     // A user without an object id clears the link to 0. When executeEdit finds both user and
     // group at 0, it assigns the connection's own user before storing.
     if ((user != null) && (user.getObjectID() != null))
       _organizerItem.setUserID(Integer.parseInt(user.getObjectID()));
     else
       _organizerItem.setUserID(0);
     _user = user;
     if (_editOperation == XDEditOperationENC.NOOP)
       _editOperation = XDEditOperationENC.MODIFY;
   }

   /**
   * Set XDGroup that is associated with this organizer item.
   *<br><br><b>Syntax:</b><br>
   *  public void setXDGroup(XDGroup group)<br><br>
   * @param group        xdGroup object
   *<br><br>
   */
   public void setXDGroup(XDGroup group) throws XDException
   {
     if ((group != null) && (group.getObjectID() != null))
       _organizerItem.setUserGroupID(Integer.parseInt(group.getObjectID()));
     else
       _organizerItem.setUserGroupID(0);
     _group = group;
     if (_editOperation == XDEditOperationENC.NOOP)
       _editOperation = XDEditOperationENC.MODIFY;
   }
   

   // Edit methods
   public void                         setEditOperation(XDEditOperationENC oper) throws XDException
   {
     // A record never stored (id 0) can only be inserted, inserted-or-modified or left alone, and
     // MOVE is refused for every item. Any other value is accepted as given, including NOOP, which
     // makes the next executeEdit do nothing.
     if ((_organizerItem.getId() == 0) &&((oper == XDEditOperationENC.MODIFY) || (oper == XDEditOperationENC.DELETE)))
       throw new XDException("Invalid edit operation");

     if (oper == XDEditOperationENC.MOVE)
       throw new XDException("Invalid edit operation");
     _editOperation = oper;
   }

   public XDEditOperationENC            getEditOperation() throws XDException
   {
     return _editOperation;
   }
   
   /**
    * Executes a call to commit the modifications to an XDOrganizerItem.
    *<br><br><b>Syntax:</b><br>
    * public boolean executeEdit()<br><br>
    *<br><br>
    */
   public boolean executeEdit() throws XDException
   {
     // Status and exception from any earlier run are cleared first, so afterwards they describe
     // this run only. A NOOP item returns true with status UNSET and makes no service call.
     _editException = null;
     _editStatus = XDEditStatusENC.UNSET;

     int editOp = 0;
     // The edit operation maps to the service's numeric code: INSERT 1, MODIFY 2, INSERTORMODIFY
     // 3, DELETE 4. Any other operation throws here, outside the try block, so it is not recorded
     // as FAILED and getEditXDException stays null.
     if (_editOperation == XDEditOperationENC.NOOP)
       return true;
     else if (_editOperation == XDEditOperationENC.INSERT)
       editOp = 1;
     else if (_editOperation == XDEditOperationENC.DELETE)
       editOp = 4;
     else if (_editOperation == XDEditOperationENC.MODIFY)
       editOp = 2;
     else if (_editOperation == XDEditOperationENC.INSERTORMODIFY)
       editOp = 3;
     else
       throw new XDException("Not implemented");

     // The connection is flagged as edited before anything is committed, so it stays flagged even
     // when a later step fails.
     _connection.setHasBeenEdited();

     try
     {
       //Call executeEdit for each subordinate XDObject
       if (_parent != null)
       {  
         // A linked object with a pending edit is committed first so that it has an id to store
         // here. For example, with a new folder and a new child made by addChild, committing the
         // child commits the folder first and the folder's fresh object id becomes the child's
         // parent id. A failed or cancelled sub-edit throws its exception into the catch below,
         // and this record is not committed.
         if( _parent.getEditOperation() != XDEditOperationENC.NOOP )
         {
           _parent.executeEdit();
           if( (_parent.getEditStatus() == XDEditStatusENC.FAILED) ||   // Propogate any execption up a level.
               (_parent.getEditStatus() == XDEditStatusENC.CANCELLED) 
             )                        
           {
              throw _parent.getEditXDException();
           }      
           else if( _parent.getEditStatus() == XDEditStatusENC.DELETED )
              _organizerItem.setParentID(0);
           else
              _organizerItem.setParentID(Integer.parseInt(_parent.getObjectID()));
         }
         // A parent not edited just now gives its current object id. A null object id stores 0.
         else if (_parent.getObjectID()!=null)
         {
           _organizerItem.setParentID(Integer.parseInt(_parent.getObjectID()));
         }
         else
         {
           _organizerItem.setParentID(0);
         }
       }

       //Call executeEdit for each subordinate XDObject
       if (_operationInfo != null)
       {
         // Same steps as for the parent: commit a pending operation edit first, store 0 if it was
         // deleted, otherwise store its object id.
         if( _operationInfo.getEditOperation() != XDEditOperationENC.NOOP )
         {
           _operationInfo.executeEdit();
           if( (_operationInfo.getEditStatus() == XDEditStatusENC.FAILED) ||   // Propogate any execption up a level.
                   (_operationInfo.getEditStatus() == XDEditStatusENC.CANCELLED) 
               )                        
           {
              throw _operationInfo.getEditXDException();
           }      
           else if( _operationInfo.getEditStatus() == XDEditStatusENC.DELETED )
              _organizerItem.setOperationInfoID(0);
           else
              _organizerItem.setOperationInfoID(Integer.parseInt(_operationInfo.getObjectID()));
         }
         else if (_operationInfo.getObjectID()!=null)
         {
           _organizerItem.setOperationInfoID(Integer.parseInt(_operationInfo.getObjectID()));
         }
         else
         {
           _organizerItem.setOperationInfoID(0);
         }  
       }         
         
       //Call executeEdit for each subordinate XDObject
       if (_shortcut != null)
       {  
         // Same steps again for the shortcut, which is itself an organizer item and so may commit
         // its own linked objects in turn.
         if( _shortcut.getEditOperation() != XDEditOperationENC.NOOP )
         {
           _shortcut.executeEdit();
           if( (_shortcut.getEditStatus() == XDEditStatusENC.FAILED) ||   // Propogate any execption up a level.
               (_shortcut.getEditStatus() == XDEditStatusENC.CANCELLED) 
             )                        
           {
              throw _shortcut.getEditXDException();
           }      
           else if( _shortcut.getEditStatus() == XDEditStatusENC.DELETED )
              _organizerItem.setShortcutOrganizerItemID(0);
           else
              _organizerItem.setShortcutOrganizerItemID(Integer.parseInt(_shortcut.getObjectID()));
         }
         else if (_shortcut.getObjectID()!=null)
         {
           _organizerItem.setShortcutOrganizerItemID(Integer.parseInt(_shortcut.getObjectID()));
         }
         else
         {
           _organizerItem.setShortcutOrganizerItemID(0);
         }
       }
         
      if (_dashboardLayoutInfo != null)
      {
        // The layout is stored as an object, so a deleted or id-less layout is replaced by a blank
        // DashboardLayoutInfo with id 0 rather than by an id of 0.
        if( _dashboardLayoutInfo.getEditOperation() != XDEditOperationENC.NOOP )
        {
          _dashboardLayoutInfo.executeEdit();
          if( (_dashboardLayoutInfo.getEditStatus() == XDEditStatusENC.FAILED) ||   // Propogate any execption up a level.
              (_dashboardLayoutInfo.getEditStatus() == XDEditStatusENC.CANCELLED) 
            )                        
          {
             throw _dashboardLayoutInfo.getEditXDException();
          }      
          else if( _dashboardLayoutInfo.getEditStatus() == XDEditStatusENC.DELETED )
             _organizerItem.setDashboardLayoutInfo(new DashboardLayoutInfo(0));
          else
             _organizerItem.setDashboardLayoutInfo(((XDDashboardLayoutInfoImp)_dashboardLayoutInfo).getDashboardLayoutInfo());
        }
        else if (_dashboardLayoutInfo.getObjectID()!=null)
        {
          _organizerItem.setDashboardLayoutInfo(((XDDashboardLayoutInfoImp)_dashboardLayoutInfo).getDashboardLayoutInfo());
        }
        else
        {
          _organizerItem.setDashboardLayoutInfo(new DashboardLayoutInfo(0));
        }
      }
      
      //Call executeEdit for each subordinate XDObject
      if (_scriptInfo != null)
      {
        // Same steps for the script, the last linked object committed before the record itself.
        if( _scriptInfo.getEditOperation() != XDEditOperationENC.NOOP )
        {
          _scriptInfo.executeEdit();
          if( (_scriptInfo.getEditStatus() == XDEditStatusENC.FAILED) ||   // Propogate any execption up a level.
              (_scriptInfo.getEditStatus() == XDEditStatusENC.CANCELLED) 
            )                        
          {
             throw _scriptInfo.getEditXDException();
          }      
          else if( _scriptInfo.getEditStatus() == XDEditStatusENC.DELETED )
             _organizerItem.setScriptInfoID(0);
          else
             _organizerItem.setScriptInfoID(Integer.parseInt(_scriptInfo.getObjectID()));
        }
        else if (_scriptInfo.getObjectID()!=null)
        {
          _organizerItem.setScriptInfoID(Integer.parseInt(_scriptInfo.getObjectID()));
        }
        else
        {
          _organizerItem.setScriptInfoID(0);
        }
      }
        
      // An item owned by neither a user nor a group is assigned to the connection's current user
      // before it is stored.
      if (_organizerItem.getUserID()==0 && _organizerItem.getUserGroupID()==0)
      {
        String userID = _connection.getXDUser().getObjectID();
        _organizerItem.setUserID(Integer.parseInt(userID));
      }
      
      // The service returns the stored record, which replaces the local one. For an insert it
      // carries the new id, and that id becomes the object id, which later parent or shortcut
      // links read.
      _organizerItem = _connection.getOrganizerService().commitOrganizerItemToDB(_organizerItem, editOp);
      setObjectID(Integer.toString(_organizerItem.getId()));
      // The cached child lists do not know of the change, so the organizer cache is dropped.
      _connection.getOrganizerCache().kill();
      // Commit status: 1 = inserted, 3 = deleted, 2 = modified
      if (_organizerItem.getStatus() == 1)
      {
         _editStatus = XDEditStatusENC.INSERTED;
         // Only newly inserted items are put back into the dropped organizer cache.
         _connection.getOrganizerCache().addToOrganizerCache(this);
      }
      else if( _organizerItem.getStatus() == 3 )
      {
         _editStatus = XDEditStatusENC.DELETED;
         _connection.getOrganizerCache().removeFromOrganizerCache(this);         
      }
      else if( _organizerItem.getStatus() == 2 )
      {
         _editStatus = XDEditStatusENC.MODIFIED;
      }
      // The status code is cleared once read. clearModifications then drops every cached link and
      // child list, sets NOOP and takes the committed record as the new revert baseline. A status
      // code other than 1, 2 or 3 leaves the edit status UNSET.
      _organizerItem.setStatus(0);
      clearModifications();
      return true;
     }
     catch (XDException e)
      { 
         // The failure is stored rather than thrown, so callers such as a child's executeEdit read
         // it through getEditStatus and getEditXDException; the method returns false and the
         // linked objects stay cached.
         _editStatus = XDEditStatusENC.FAILED;
         _editException = ExceptionFactory.convertRemoteException( "executeEdit:", e);
         // After a failed insert, the parent's child lists are rebuilt so that children without an
         // object id are no longer listed. An item without a parent has no such lists.
         if( _parent != null && ((_editOperation == XDEditOperationENC.INSERT) || (_editOperation == XDEditOperationENC.INSERTORMODIFY)) )
              refreshChildren();
         return false;               
     }
   }

   /**
    * Rebuilds all three child lists of the parent from its lists, keeping only children whose
    * object id is not null. For example, a parent list of 4 with one null id gives an array of 3.
    */
   private void refreshChildren() throws XDException
   {
      // Requires the parent to be an XDOrganizerItemImp and a folder, since the cast and
      // getChildren fail otherwise. Each list is read through getChildren, which fetches from the
      // organizer cache when the parent's field is still null.
      XDOrganizerItemImp parent = (XDOrganizerItemImp) _parent;
      // Need to clean out parents children cache as any could be insert and thus placed in cache   
      XDOrganizerItem []children = _parent.getChildren(XDClientTypeENC.ALL);
      Vector vec = new Vector();
      for (int i=0;i<children.length;i++)
      {
         // Children without an object id, such as the item whose insert just failed, are left out.
         if (children[i].getObjectID() != null)
            vec.add(children[i]);  
      }
      parent._allChildren = new XDOrganizerItem[vec.size()];
      vec.copyInto(parent._allChildren);
      
      children = _parent.getChildren(XDClientTypeENC.EXPLORE);
      vec = new Vector();
      for (int i=0;i<children.length;i++)
      {
         if (children[i].getObjectID() != null)
            vec.add(children[i]);  
      }
      parent._exploreChildren = new XDOrganizerItem[vec.size()];
      vec.copyInto(parent._exploreChildren);   
      
      children = _parent.getChildren(XDClientTypeENC.XNET);
      vec = new Vector();
      for (int i=0;i<children.length;i++)
      {
         if (children[i].getObjectID() != null)
            vec.add(children[i]);  
      }
      parent._xnetChildren= new XDOrganizerItem[vec.size()];
      vec.copyInto(parent._xnetChildren);
   }
   /**
    * Returns current status of XDOrganizerItem if an edit operation was executed.
    *<br><br><b>Syntax:</b><br>
    * public XDEditStatusENC getEditStatus()<br><br>
    *<br><br>
    */
   public XDEditStatusENC getEditStatus() throws XDException
   {
      return _editStatus;
   }

   /**
    * Returns error message, if any, if an edit operation was attempted but failed.
    *<br><br><b>Syntax:</b><br>
    * public String getEditMessage()<br><br>
    *<br><br>
    */
   public String getEditMessage() throws XDException
   {
      // The message comes from the converted exception kept by the last failed executeEdit; it is
      // null after a success, before any edit, or after an unsupported edit operation.
      if (_editException != null)
         return _editException.getLocalizedMessage();
      else
         return null;
   }   

   /**
    * Returns XDException, if any, if an edit operation was attempted but failed.
    *<br><br><b>Syntax:</b><br>
    * public XDException getEditXDException() <br><br>
    *<br><br>
    */
   public XDException getEditXDException() throws XDException
   {
      return _editException;
   }

   
   public void revertValues() throws XDException
   {
      // The baseline clone is restored, discarding every setter change since construction or the
      // last commit, and clearModifications then takes a fresh clone of it as the baseline. Even a
      // new item ends with NOOP rather than INSERT, so it must be marked again before it can be
      // inserted.
      _organizerItem = (OrganizerItemInfo) _origOrganizerItem.clone();
      clearModifications();
   }
      
   /**
    * Returns a OrganizerItemInfo object representing this organizer item.
    *<br><br><b>Syntax:</b><br>
    * OrganizerItemInfo getOrganizerItem()<br><br>
    *<br><br>
    */
   OrganizerItemInfo getOrganizerItem()
   {
      // Package access returns the live record that setters change; setShortcutXDOrganizerItem
      // reads a shortcut's id through it.
      return _organizerItem;
   }

   private void clearModifications() throws XDException
   {
      // _user and _group are not cleared here and keep their cached objects.
      _parent = null;
      _shortcut = null;
      _dashboardLayoutInfo = null;
      _operationInfo = null;
      _preferredAttachment = null;
      _scriptInfo = null;
      _refClass = null;
      _filterClass = null;
      _exploreChildren = null;
      _xnetChildren = null;
      _allChildren = null;
      _editOperation = XDEditOperationENC.NOOP;
      _origOrganizerItem = (OrganizerItemInfo) _organizerItem.clone();
   }
   
   /**
    * Maps between the stored action strings and XDOrganizerActionTypeENC values. Lookup by string
    * is an exact, case-sensitive hash lookup; lookup by enum scans every key.
    */
   static class ActionTranslator
   {
      ActionTranslator() throws XDException
      {
         // create entries for each XDOrganizerActionTypeENC
         _hash = new Hashtable();   
         // The table is static, so each construction replaces the shared table; getAction and
         // setAction construct only one instance, held in _xlat.
         _hash.put("CA Attachments", XDOrganizerActionTypeENC.CA_ATTACHMENTS);
         _hash.put("CA Browser", XDOrganizerActionTypeENC.CA_BROWSER);
         _hash.put("CA Edit", XDOrganizerActionTypeENC.CA_EDIT);
         _hash.put("CA Export", XDOrganizerActionTypeENC.CA_EXPORT);
         _hash.put("CA Group Edit", XDOrganizerActionTypeENC.CA_GROUP_EDIT);
         _hash.put("CA Notes", XDOrganizerActionTypeENC.CA_NOTES);
         _hash.put("CA Run Tool", XDOrganizerActionTypeENC.CA_RUN_TOOL);
         _hash.put("CA Subclass Browser", XDOrganizerActionTypeENC.CA_SUBCLASS_BROWSER);
         _hash.put("IA Attachments", XDOrganizerActionTypeENC.IA_ATTACHMENTS);
         _hash.put("IA Class Browser", XDOrganizerActionTypeENC.IA_CLASS_BROWSER);
         _hash.put("IA Comparison", XDOrganizerActionTypeENC.IA_COMPARISON);
         _hash.put("IA Edit", XDOrganizerActionTypeENC.IA_EDIT);
         _hash.put("IA Edit Duplicate", XDOrganizerActionTypeENC.IA_EDIT_DUPLICATE);
         _hash.put("IA Export", XDOrganizerActionTypeENC.IA_EXPORT);
         _hash.put("IA Group Edit", XDOrganizerActionTypeENC.IA_GROUP_EDIT);
         _hash.put("IA List Viewer", XDOrganizerActionTypeENC.IA_LIST_VIEWER);
         _hash.put("IA Notes", XDOrganizerActionTypeENC.IA_NOTES);
         _hash.put("IA Properties", XDOrganizerActionTypeENC.IA_PROPERTIES);
         _hash.put("IA Run Tool", XDOrganizerActionTypeENC.IA_RUN_TOOL);
         _hash.put("IA Viewer", XDOrganizerActionTypeENC.IA_VIEWER);
         _hash.put("LA Attachments", XDOrganizerActionTypeENC.LA_ATTACHMENTS);
         _hash.put("LA Comparison", XDOrganizerActionTypeENC.LA_COMPARISON);
         _hash.put("LA Edit", XDOrganizerActionTypeENC.LA_EDIT);
         _hash.put("LA Export", XDOrganizerActionTypeENC.LA_EXPORT);
         _hash.put("LA Group Edit", XDOrganizerActionTypeENC.LA_GROUP_EDIT);
         _hash.put("LA Notes", XDOrganizerActionTypeENC.LA_NOTES);
         _hash.put("LA Properties", XDOrganizerActionTypeENC.LA_PROPERTIES);
         _hash.put("OA Compare", XDOrganizerActionTypeENC.OA_COMPARE);
         _hash.put("OA Edit", XDOrganizerActionTypeENC.OA_EDIT);
         _hash.put("OA Export", XDOrganizerActionTypeENC.OA_EXPORT);
         _hash.put("OA Group Edit", XDOrganizerActionTypeENC.OA_GROUP_EDIT);
         _hash.put("OA HTML", XDOrganizerActionTypeENC.OA_HTML);
         _hash.put("OA List Viewer", XDOrganizerActionTypeENC.OA_LIST_VIEWER);
         _hash.put("OA NS Results", XDOrganizerActionTypeENC.OA_NS_RESULTS); 
         _hash.put("OA OLAP", XDOrganizerActionTypeENC.OA_OLAP);
         _hash.put("OA Run Tool", XDOrganizerActionTypeENC.OA_RUN_TOOL);
         _hash.put("OA Run Xnet Script", XDOrganizerActionTypeENC.OA_RUN_XNET_SCRIPT);
         _hash.put("OA Setup Search", XDOrganizerActionTypeENC.OA_SETUP_SEARCH);
         _hash.put("OA Print", XDOrganizerActionTypeENC.OA_PRINT);
         _hash.put("OA SR", XDOrganizerActionTypeENC.OA_SR);
         _hash.put("OA SR:Compare", XDOrganizerActionTypeENC.OA_SR_COMPARE);
         _hash.put("OA SR:Export", XDOrganizerActionTypeENC.OA_SR_EXPORT);
         _hash.put("OA SR:Group Edit", XDOrganizerActionTypeENC.OA_SR_GROUP_EDIT);
         _hash.put("OA SR:Run Tool", XDOrganizerActionTypeENC.OA_SR_RUN_TOOL);
         _hash.put("OA SR:Print", XDOrganizerActionTypeENC.OA_SR_PRINT);
         _hash.put("OA SSEExpand", XDOrganizerActionTypeENC.OA_SSEEXPAND);   
      }

      public XDOrganizerActionTypeENC translate(String actionString)
      {
         return (XDOrganizerActionTypeENC)_hash.get(actionString);
      }

      public String translate(XDOrganizerActionTypeENC action)
      {
         // Linear scan over all keys comparing values by identity. It returns the first key found,
         // or null when no key maps to the value, as happens for NONE.
         Enumeration e = _hash.keys();
         while (e.hasMoreElements())
         {
            String key = (String)e.nextElement();
            XDOrganizerActionTypeENC value = (XDOrganizerActionTypeENC) _hash.get(key);
            if (value == action)
               return key;
         }
         return null;
      }

      // Class variables
      private static Hashtable _hash;

   }// End of ActionTranslator class


   
   /**
    * The live record that getters read and setters change; a successful executeEdit replaces it
    * with the record returned by the service.
    */
   private OrganizerItemInfo     _organizerItem = null;            // OrganizerItemInfo for backend work
   /**
    * Baseline for revertValues, taken at construction and after each commit or revert.
    */
   private OrganizerItemInfo     _origOrganizerItem = null;        // The original OrganizerItemInfo for backend work
   private XDOrganizerItem          _parent = null;                   // Helper object for getParentNode calls  
   private XDOrganizerItem          _shortcut = null;                 // Helper object for getShortcutXDOrganizerItem calls
   private XDDashboardLayoutInfo    _dashboardLayoutInfo = null;      // Helper object for getXDDashboardLayoutInfo calls
   private XDOperationInfo          _operationInfo = null;            // Helper object for getXDOperationInfo calls
   private XDAttachment             _preferredAttachment = null;      // Helper object for getXDAttachment calls
   private XDScript                 _scriptInfo = null;               // Helper object for getXDScript calls
   private XDClass                  _refClass = null;                 // Helper object for getReferencedXDClass calls
   private XDClass                  _filterClass = null;              // Helper object for getFilterXDClass calls
   private XDUser                   _user = null;                     // Helper object for setXDUser calls
   private XDGroup                  _group = null;                    // Helper object for setXDGroup calls 
   
   
   /**
    * Moves from NOOP to MODIFY on any setter; a successful executeEdit and revertValues set it
    * back to NOOP.
    */
   private XDEditOperationENC    _editOperation = XDEditOperationENC.NOOP;    // Current edit operation.  initialized to NOOP
   private XDException           _editException = null;                       // When an edit executed, this contains any error message.
   /**
    * UNSET until executeEdit commits or fails; then INSERTED, MODIFIED, DELETED or FAILED.
    */
   private XDEditStatusENC       _editStatus = XDEditStatusENC.UNSET;         // When an edit executed, this contains the status of the edit
   
   /**
    * Shared by all organizer items; volatile so that threads skipping the lock see a fully built
    * translator.
    */
   private static volatile ActionTranslator  _xlat = null;   
   // We use an Object as the synchronization lock.
   protected static Integer      _xlatLock = new Integer(1); 
   
   /**
    * One cached child array per client type; refreshChildren, run on a child, writes these fields
    * of its parent directly.
    */
   protected XDOrganizerItem[]    _exploreChildren = null;
   protected XDOrganizerItem[]    _xnetChildren = null;
   protected XDOrganizerItem[]    _allChildren = null;
}// End of XDOrganizerItemImp class
