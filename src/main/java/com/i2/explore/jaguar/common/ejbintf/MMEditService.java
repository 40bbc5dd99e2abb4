/*
 * Declares the editing operations a client can run against the model: notes on classes or objects,
 * attachment listing, locking and linking, saved patterns, form configurations and user queries,
 * all of which fail with XDException. EJBMMEditServiceProxy implements it by forwarding each
 * method to a remote bean with the session info as an added first argument, so callers of this
 * interface never pass session state.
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

/**
 * Extends Serializable, so every implementation is a serializable type.
 */
public interface MMEditService extends java.io.Serializable {

	NotesInfo createNewNote(int classOrObjectID, String label, String note,
			int type) throws XDException;

	/**
	 * Each isXModified flag comes just before the value it marks; the proxy forwards flags and
	 * values unchanged, leaving the bean to decide what an unflagged value means.
	 */
	NotesInfo modifyNote(int objectID, boolean isLabelModified, String label,
			boolean isNoteModified, String note, boolean isTypeModified,
			int type, int classOrObjectID, String objectOrClass)
			throws XDException;

	void deleteNote(int noteID, int classOrObjectID, String objectOrClass)
			throws XDException;

	/**
	 * Returns a raw Vector whose element type is not declared here, so callers have to cast the
	 * elements.
	 */
	java.util.Vector getItemAttachments(int objectID,
			boolean doForceDBCheckForChanges) throws XDException;

	java.util.Vector getClassAttachments(int classID,
			boolean doIncludeClassInheritance) throws XDException;

	AttachmentInfo getClassPictureAttachment(int classID) throws XDException;

	void checkoutAttachment(int gobjectID) throws XDException;

	void checkinAttachment(int gobjectID) throws XDException;

	void unlockAttachment(int gobjectID) throws XDException;

	int attachSharedItemAttachment(int objectID, int attachObjectID)
			throws XDException;

	/**
	 * Shared item and class links are removed by link id, while detachPrivateItemAttachment takes
	 * the attached object's id and attachPrivateItemAttachment returns no value.
	 */
	void detachSharedItemAttachment(int linkID) throws XDException;

	int attachClassAttachment(int classID, int attachObjectID)
			throws XDException;

	void detachClassAttachment(int linkID) throws XDException;

	void attachPrivateItemAttachment(int entityObjectID, int attachObjectID)
			throws XDException;

	void detachPrivateItemAttachment(int attachObjectID) throws XDException;

	java.util.Vector getSystemCommands() throws XDException;

	void savePatternToDB(PatternHeaderInfo hdr, PatternInfo patternInfo)
			throws XDException;

	void deletePatternFromDB(PatternHeaderInfo hdr) throws XDException;

	public void saveConfiguration(LinkField lf, FormOptions formOptions)
			throws XDException;

	public void setConfigurationPreference(ConfigPreferences cp)
			throws XDException;

	public void deleteConfiguration(String owningClass, String configName,
			String objOrCls) throws XDException;

	public OrganizerItemInfo saveUserQuery(UserQueryHolder userQuery)
			throws XDException;

	public boolean deleteUserQuery(OrganizerItemInfo userQueryItem,
			boolean saveViewsFlag) throws XDException;

	public void publishRevokeConfiguration(ConfigPreferences confPref,
			boolean publishFlag) throws XDException;

	public void setOrClearPreferenceLevel(AttachmentInfo attachmentInfo,
			int level, int setPreference, String objectOrClass)
			throws XDException;

}
