/*
 * Holds the data for one organizer item as a serializable, cloneable bean. The id is fixed when
 * the object is built, and every other field is filled in through setters afterwards. Display text
 * is resolved through a LocaleInfo metamodel mapping. getLabel and getDescription look up the
 * localized label or description and fall back to the plain name or description when the mapping
 * or the localized text is absent. Numeric reference ids start at 0, strings and localized text at
 * null, and the two Boolean flags at null. clone gives the copy its own localized label, localized
 * description and dashboard layout objects.
 */
package com.i2.explore.jaguar.common.dbdata;

import com.i2.explore.jaguar.common.core.StringUtils;
import com.i2.explore.jaguar.common.text.FastStringBuffer;
import com.i2.explore.xdapi.XDException;

import java.io.Serializable;

/**
 * A container for the information describing an organizer item.  
 **/
public class OrganizerItemInfo implements Serializable, Cloneable {
   
   /******************************************************************************
    * CONSTRUCTORS
    *****************************************************************************/

   public OrganizerItemInfo(int id) {
      // The id is assigned only here and has no setter, so it stays fixed for the object's life
      // and is carried over unchanged by clone.
      _id = id;
   }
   
   /******************************************************************************
    * STATIC MEMBERS
    *****************************************************************************/
      
   public static final int ALL = 0;
   public static final int DASHBOARDITEMS = 1;
   public static final int SAVEQUERYITEMS = 2;   
   

   /******************************************************************************
    * METHODS
    *****************************************************************************/
   
   public String toString() {
      // Only id, name and localized label are printed, each on its own line; the label line ends
      // without a trailing newline.
      FastStringBuffer buf = new FastStringBuffer();
      buf.append("Organizer Item:");            buf.append(StringUtils.NEWLINE);
      buf.append("  id: "); buf.append(_id);  buf.append(StringUtils.NEWLINE);
      buf.append("  name: "); buf.append(_name);  buf.append(StringUtils.NEWLINE);
      buf.append("  localized label: "); buf.append(_loczLabel);
      return buf.toString();
   }
   
   public Object clone() {
      try { 
         // Object.clone copies every field by value, so String and Boolean fields are shared,
         // which is harmless because those types are immutable; the three mutable references below
         // are then replaced.
         OrganizerItemInfo copy = (OrganizerItemInfo) super.clone();
         if (_loczLabel != null) {
            // The null checks leave an unset label, description or layout as null in the copy
            // instead of calling clone() on null.
            copy._loczLabel = (LocaleText) _loczLabel.clone();
         }
         if (_loczDesc != null) {
            copy._loczDesc = (LocaleText) _loczDesc.clone();
         }
         if (_dashboardLayoutInfo != null) {
            copy._dashboardLayoutInfo = (DashboardLayoutInfo) _dashboardLayoutInfo.clone();
         }
         return copy;
      }
      catch(CloneNotSupportedException e) {
         // The class implements Cloneable, so super.clone does not raise this in practice; it is
         // rethrown unchecked so clone needs no throws clause.
         throw new RuntimeException(e.toString());
      }
  	}
   
   public int getId() {return _id;}
   
   public void setName(String name) { _name = name; }
   public String getName() { return _name; }

   public void setLocalizedLabel(LocaleText loczLabel) { _loczLabel = loczLabel; }
   public LocaleText getLocalizedLabel() { return _loczLabel; }

   public void setOrgLabel(String orglabel) { _orglabel = orglabel; }
   public String getOrgLabel() { return _orglabel;}
   
   /**
    * Resolution order: with no mapping the result is the name, with no localized label it is the
    * name, and when the mapping yields null it is the name; otherwise it is the mapped label.
    * localeInfo is dereferenced first, so it must be non-null even when _loczLabel is null.
    */
   public String getLabel(LocaleInfo localeInfo)
   throws XDException {
      LocaleInfo.MetamodelMap mmMap = localeInfo.getMetamodelMapping();
      if (mmMap == null)
         return getName();
      if (_loczLabel == null)
         return getName();
      String label = mmMap.getOrganizerItemLabel(_loczLabel);
      if (label == null)
         return getName();
      else 
         return label;
   }
   
   public void setType(String type) { _type = type; }
   public String getType() { return _type; }

   public void setSubtype(String subtype) { _subtype = subtype; }
   public String getSubtype() { return _subtype; }

   public void setDisplayOrder(int disporder) { _displayOrder = disporder; }
   public int getDisplayOrder() { return _displayOrder; }
   
   public void setLevel(int level) { _level = level; }
   public int getLevel() { return _level; }
   
   public void setLocalizedDesc(LocaleText loczDesc) { _loczDesc = loczDesc; }
   public LocaleText getLocalizedDesc() { return _loczDesc; }
   
   public void setDescription(String desc) { _desc = desc; }
   public String getDescription() { return _desc; }

   /**
    * This falls back to the plain description only when the mapping or the localized description
    * is missing. Unlike getLabel, a null returned by the mapping lookup itself is passed back as
    * is, rather than replaced by _desc.
    */
   public String getDescription(LocaleInfo localeInfo)
   throws XDException {
      LocaleInfo.MetamodelMap mmMap = localeInfo.getMetamodelMapping();
      if (mmMap == null)
         return getDescription();
      if (_loczDesc == null)
         return getDescription();
      return mmMap.getOrganizerItemDesc(_loczDesc);
   }

   public void setTag(String tag) { _tag = tag; }
   public String getTag() { return _tag; }

   public void setAction(String action) { _actionName = action; }
   public String getAction() { return _actionName; }

   public void setUrl(String url) { _url = url; }
   public String getUrl() { return _url; }

   public void setBigIcon(String bigIcon) { _bigIcon = bigIcon; }
   public String getBigIcon() { return _bigIcon; }

   public void setClientType(String clientType) { _clientType = clientType; }
   public String getClientType() { return _clientType; }

   public void setSmallIcon(String smallIcon) { _smallIcon = smallIcon; }
   public String getSmallIcon() { return _smallIcon; }

   public void setPreferredOrganizerView(String prefOrgView) { _prefOrgView = prefOrgView; }
   public String getPreferredOrganizerView() { return _prefOrgView; }

   /**
    * Boolean rather than boolean, so null means "not set" alongside true and false; callers that
    * unbox the result must handle null.
    */
   public void setSeparatorFollowing(Boolean separatorFollowing) { _separatorFollowing = separatorFollowing; }
   public Boolean isSeparatorFollowing() { return _separatorFollowing; }

   public void setReuseWindows(Boolean reuseWindows) { _reuseWindows = reuseWindows; }
   public Boolean isReuseWindows() { return _reuseWindows; }

   public void setUserID(int userId) { _userId = userId; }
   public int getUserID() { return _userId; }

   public void setUserGroupID(int userGroupId) { _groupId = userGroupId; }
   public int getUserGroupID() { return _groupId; }

   public void setParentID(int parentId) { _parentId = parentId; }
   public int getParentID() { return _parentId; }

   public void setOperationInfoID(int operationInfoId) { _operId = operationInfoId; }
   public int getOperationInfoID() { return _operId; }

   public void setClassReferenceID(int classReferenceId) { _classRefId = classReferenceId; }
   public int getClassReferenceID() { return _classRefId; }

   public void setClassFilterID(int classFilterId) { _classFilterId = classFilterId; }
   public int getClassFilterID() { return _classFilterId; }

   public void setSolutionFilterID(int solutionFilterId) { _solFilterId = solutionFilterId; }
   public int getSolutionFilterID() { return _solFilterId; }

   public void setGenericItemReferenceID(int genericItemReferenceId) { _genItemRefId = genericItemReferenceId; }
   public int getGenericItemReferenceID() { return _genItemRefId; }

   public void setPreferredAttachmentID(int preferredAttachmentId) { _prefAttachmentId = preferredAttachmentId; }
   public int getPreferredAttachmentID() { return _prefAttachmentId; }

   public void setShortcutOrganizerItemID(int shortcutOrganizerItemId) { _shortcutOrgId = shortcutOrganizerItemId; }
   public int getShortcutOrganizerItemID() { return _shortcutOrgId; }

   public void setDashboardLayoutInfo(DashboardLayoutInfo dsh) { _dashboardLayoutInfo = dsh; }
   public DashboardLayoutInfo getDashboardLayoutInfo() { return _dashboardLayoutInfo; }

   public void setScriptInfoID(int scriptId) { _scriptId = scriptId; }
   public int getScriptInfoID() { return _scriptId; }   
   
   public int getStatus(){return _status;}
   public void setStatus(int status) {_status = status;}
   
   /**************************************************************************
    * PRIVATE MEMBER VARIABLES
    *************************************************************************/
   private int _status=0;   
   private int _id = 0;
   private String _name = null;
   private String _orglabel= null;
   private LocaleText _loczLabel = null;
   private LocaleText _loczDesc = null;
   private String _type = null;
   private String _subtype = null;
   private int _displayOrder = 0;
   private int _level = 0;
   private String _desc = null;
   private String _tag = null;
   private String _actionName = null;
   private String _url = null;
   private String _bigIcon = null;
   private String _clientType = null;
   private String _smallIcon = null;
   private String _prefOrgView = null;
   private Boolean _separatorFollowing = null;
   private Boolean _reuseWindows = null;
   /**
    * These reference ids all stay 0 until their setters run, so 0 is what a caller sees for any
    * link that was never assigned.
    */
   private int _groupId = 0;
   private int _userId = 0;
   private int _parentId = 0;
   private int _operId = 0;
   private int _classRefId = 0;
   private int _classFilterId = 0;
   private int _solFilterId = 0;
   private int _genItemRefId = 0;
   private int _prefAttachmentId = 0;
   private int _shortcutOrgId = 0;
   /**
    * The only field besides the two LocaleText values that clone replaces with a cloned object
    * instead of sharing.
    */
   private DashboardLayoutInfo _dashboardLayoutInfo = null;
   private int _scriptId = 0;
}
