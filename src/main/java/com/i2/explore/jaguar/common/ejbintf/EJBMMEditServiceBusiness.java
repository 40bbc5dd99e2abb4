package com.i2.explore.jaguar.common.ejbintf;

import com.i2.explore.jaguar.common.dbdata.AttachmentInfo;
import com.i2.explore.jaguar.common.dbdata.ConfigPreferences;
import com.i2.explore.jaguar.common.dbdata.FormOptions;
import com.i2.explore.jaguar.common.dbdata.LinkField;
import com.i2.explore.jaguar.common.dbdata.NotesInfo;
import com.i2.explore.jaguar.common.dbdata.OrganizerItemInfo;
import com.i2.explore.jaguar.common.dbdata.PatternHeaderInfo;
import com.i2.explore.jaguar.common.dbdata.PatternInfo;
import com.i2.explore.jaguar.common.dbdata.UserQueryHolder;
import com.i2.explore.xdapi.XDException;

import java.rmi.RemoteException;
import java.util.Vector;

/**
 * The abstract modifiers on this interface and its methods are implied by the language and change
 * nothing. Every method declares RemoteException, which Java RMI requires of methods callable
 * through a remote interface, and takes the caller's EJBSessionInfo first.
 */
public abstract interface EJBMMEditServiceBusiness
{
  public abstract NotesInfo createNewNote(EJBSessionInfo sessionInfo, int itemId, String title, String text, int accessLevel) throws XDException, RemoteException;
  /**
   * Title, text and access level each follow their own boolean flag. The three flags are all
   * boolean, and title and text are both String, so the compiler cannot catch two of them passed
   * in swapped positions.
   */
  public abstract NotesInfo modifyNote(EJBSessionInfo sessionInfo, int noteId, boolean titleChanged, String title, boolean textChanged, String text, boolean accessChanged, int accessLevel, int itemId, String noteName) throws XDException, RemoteException;
  public abstract void deleteNote(EJBSessionInfo sessionInfo, int noteId, int itemId, String noteName) throws XDException, RemoteException;
  /**
   * The raw Vector fixes no element type, so callers must cast each element. The same holds for
   * getClassAttachments and getSystemCommands.
   */
  public abstract Vector getItemAttachments(EJBSessionInfo sessionInfo, int itemId, boolean detail) throws XDException, RemoteException;
  public abstract Vector getClassAttachments(EJBSessionInfo sessionInfo, int classId, boolean detail) throws XDException, RemoteException;
  public abstract AttachmentInfo getClassPictureAttachment(EJBSessionInfo sessionInfo, int classId) throws XDException, RemoteException;
  public abstract void checkoutAttachment(EJBSessionInfo sessionInfo, int attachmentId) throws XDException, RemoteException;
  public abstract void checkinAttachment(EJBSessionInfo sessionInfo, int attachmentId) throws XDException, RemoteException;
  public abstract void unlockAttachment(EJBSessionInfo sessionInfo, int attachmentId) throws XDException, RemoteException;
  public abstract int attachSharedItemAttachment(EJBSessionInfo sessionInfo, int itemId, int attachmentId) throws XDException, RemoteException;
  public abstract void detachSharedItemAttachment(EJBSessionInfo sessionInfo, int attachmentId) throws XDException, RemoteException;
  public abstract int attachClassAttachment(EJBSessionInfo sessionInfo, int classId, int attachmentId) throws XDException, RemoteException;
  public abstract void detachClassAttachment(EJBSessionInfo sessionInfo, int attachmentId) throws XDException, RemoteException;
  /**
   * preferenceLevel and preferenceValue are both int, so passing them swapped still compiles.
   */
  public abstract void setOrClearPreferenceLevel(EJBSessionInfo sessionInfo, AttachmentInfo attachmentInfo, int preferenceLevel, int preferenceValue, String preferenceName) throws XDException, RemoteException;
  public abstract void attachPrivateItemAttachment(EJBSessionInfo sessionInfo, int itemId, int attachmentId) throws XDException, RemoteException;
  public abstract void detachPrivateItemAttachment(EJBSessionInfo sessionInfo, int attachmentId) throws XDException, RemoteException;
  public abstract Vector getSystemCommands(EJBSessionInfo sessionInfo) throws XDException, RemoteException;
  public abstract void savePatternToDB(EJBSessionInfo sessionInfo, PatternHeaderInfo patternHeaderInfo, PatternInfo patternInfo) throws XDException, RemoteException;
  public abstract void deletePatternFromDB(EJBSessionInfo sessionInfo, PatternHeaderInfo patternHeaderInfo) throws XDException, RemoteException;
  public abstract void saveConfiguration(EJBSessionInfo sessionInfo, LinkField linkField, FormOptions formOptions) throws XDException, RemoteException;
  public abstract void setConfigurationPreference(EJBSessionInfo sessionInfo, ConfigPreferences configPreferences) throws XDException, RemoteException;
  public abstract void deleteConfiguration(EJBSessionInfo sessionInfo, String configName, String linkName, String formName) throws XDException, RemoteException;
  public abstract OrganizerItemInfo saveUserQuery(EJBSessionInfo sessionInfo, UserQueryHolder userQueryHolder) throws XDException, RemoteException;
  public abstract boolean deleteUserQuery(EJBSessionInfo sessionInfo, OrganizerItemInfo organizerItemInfo, boolean excludeDescendants) throws XDException, RemoteException;
  public abstract void publishRevokeConfiguration(EJBSessionInfo sessionInfo, ConfigPreferences configPreferences, boolean performPublication) throws XDException, RemoteException;
}
