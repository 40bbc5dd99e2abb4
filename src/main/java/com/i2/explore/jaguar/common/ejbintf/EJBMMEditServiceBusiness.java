/*
 * Declares the remote operations for editing: creating, changing and deleting notes on items;
 * listing and locking attachments; attaching and detaching attachments on items or classes;
 * setting attachment preference levels; storing and deleting patterns; saving, deleting and
 * publishing link and form configurations; and saving or deleting user queries. The interface
 * holds no state of its own, and every call carries the session it acts for.
 */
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
 * Every method declares RemoteException, which Java RMI requires of methods callable
 * through a remote interface, and takes the caller's EJBSessionInfo first.
 */
public interface EJBMMEditServiceBusiness
{
  NotesInfo createNewNote(EJBSessionInfo sessionInfo, int itemId, String title, String text, int accessLevel) throws XDException, RemoteException;
  /**
   * Each changed flag comes just before the value it pairs with, so title, text and access level
   * each travel with their own flag. The trailing itemId and noteName match the last two arguments
   * of deleteNote.
   */
  NotesInfo modifyNote(EJBSessionInfo sessionInfo, int noteId, boolean titleChanged, String title, boolean textChanged, String text, boolean accessChanged, int accessLevel, int itemId, String noteName) throws XDException, RemoteException;
  void deleteNote(EJBSessionInfo sessionInfo, int noteId, int itemId, String noteName) throws XDException, RemoteException;
  /**
   * The result is a raw Vector with no type parameter, so callers must cast its elements. The
   * detail flag is passed straight through to the server.
   */
  Vector getItemAttachments(EJBSessionInfo sessionInfo, int itemId, boolean detail) throws XDException, RemoteException;
  Vector getClassAttachments(EJBSessionInfo sessionInfo, int classId, boolean detail) throws XDException, RemoteException;
  AttachmentInfo getClassPictureAttachment(EJBSessionInfo sessionInfo, int classId) throws XDException, RemoteException;
  /**
   * Checkout, checkin and unlock name the attachment by id alone and return nothing, so a caller
   * sees a failure only as a thrown XDException or RemoteException.
   */
  void checkoutAttachment(EJBSessionInfo sessionInfo, int attachmentId) throws XDException, RemoteException;
  void checkinAttachment(EJBSessionInfo sessionInfo, int attachmentId) throws XDException, RemoteException;
  void unlockAttachment(EJBSessionInfo sessionInfo, int attachmentId) throws XDException, RemoteException;
  /**
   * Attaching a shared item attachment or a class attachment returns an int, while attaching a
   * private item attachment returns nothing. Code that switches between these calls must not
   * expect a result from the private variant.
   */
  int attachSharedItemAttachment(EJBSessionInfo sessionInfo, int itemId, int attachmentId) throws XDException, RemoteException;
  void detachSharedItemAttachment(EJBSessionInfo sessionInfo, int attachmentId) throws XDException, RemoteException;
  int attachClassAttachment(EJBSessionInfo sessionInfo, int classId, int attachmentId) throws XDException, RemoteException;
  void detachClassAttachment(EJBSessionInfo sessionInfo, int attachmentId) throws XDException, RemoteException;
  void setOrClearPreferenceLevel(EJBSessionInfo sessionInfo, AttachmentInfo attachmentInfo, int preferenceLevel, int preferenceValue, String preferenceName) throws XDException, RemoteException;
  void attachPrivateItemAttachment(EJBSessionInfo sessionInfo, int itemId, int attachmentId) throws XDException, RemoteException;
  void detachPrivateItemAttachment(EJBSessionInfo sessionInfo, int attachmentId) throws XDException, RemoteException;
  Vector getSystemCommands(EJBSessionInfo sessionInfo) throws XDException, RemoteException;
  void savePatternToDB(EJBSessionInfo sessionInfo, PatternHeaderInfo patternHeaderInfo, PatternInfo patternInfo) throws XDException, RemoteException;
  void deletePatternFromDB(EJBSessionInfo sessionInfo, PatternHeaderInfo patternHeaderInfo) throws XDException, RemoteException;
  void saveConfiguration(EJBSessionInfo sessionInfo, LinkField linkField, FormOptions formOptions) throws XDException, RemoteException;
  void setConfigurationPreference(EJBSessionInfo sessionInfo, ConfigPreferences configPreferences) throws XDException, RemoteException;
  void deleteConfiguration(EJBSessionInfo sessionInfo, String configName, String linkName, String formName) throws XDException, RemoteException;
  OrganizerItemInfo saveUserQuery(EJBSessionInfo sessionInfo, UserQueryHolder userQueryHolder) throws XDException, RemoteException;
  /**
   * Unlike the other delete operations in this interface, this one returns a boolean outcome. It
   * also takes an excludeDescendants flag together with the organizer item.
   */
  boolean deleteUserQuery(EJBSessionInfo sessionInfo, OrganizerItemInfo organizerItemInfo, boolean excludeDescendants) throws XDException, RemoteException;
  void publishRevokeConfiguration(EJBSessionInfo sessionInfo, ConfigPreferences configPreferences, boolean performPublication) throws XDException, RemoteException;
}
