/*
 * Declares the operations on a file attached to an object or a class: attaching and detaching, a
 * check-out and check-in cycle with revision queries, where the file lives (host and base path
 * aliases, subdirectory, file name), transfer of its image file, and per-group preference levels.
 * The attach, detach, check and unlock methods each return an XDAttachment. Every method except
 * getFullPath and getURL declares XDException.
 */
package com.i2.explore.xdapi;

import java.io.DataOutputStream;
import java.io.File;

/**
 * A file attached to an XDObject or to an XDClass.
 */
public interface XDAttachment extends XDObject {

    XDAttachment attachToXDClass(XDClass xdclass) throws XDException;

    XDAttachment attachToXDObject(XDObject object) throws XDException;

    /**
     * Same as the one-argument form, plus a shared flag.
     */
    XDAttachment attachToXDObject(XDObject object, boolean isShared) throws XDException;

    XDAttachment detach() throws XDException;

    boolean isAttached() throws XDException;

    XDAttachment checkOut() throws XDException;

    XDAttachment checkIn() throws XDException;

    XDAttachment unlock() throws XDException;

    /**
     * Revision, check-out and check-in dates each come three ways: a timestamp string, a date
     * string, and an XDValue.
     */
    String getRevision() throws XDException;

    String getRevisionTimestamp() throws XDException;

    String getRevisionDate() throws XDException;

    XDValue getRevisionDateAsXDValue() throws XDException;

    boolean isShared() throws XDException;

    String getFileType() throws XDException;

    /**
     * The viewer command is an alias, while the graphics command is an XDSystemCommand.
     */
    XDAlias getViewerCommand() throws XDException;

    XDSystemCommand getGraphicsCommand() throws XDException;

    XDAlias getHostName() throws XDException;

    XDAlias getBasePath() throws XDException;

    String getSubdirectory() throws XDException;

    String getFileName() throws XDException;

    boolean isCheckedOut() throws XDException;

    XDUser getCheckOutXDUser() throws XDException;

    String getCheckOutTimestamp() throws XDException;

    String getCheckOutDate() throws XDException;

    XDValue getCheckOutDateAsXDValue() throws XDException;

    XDUser getCheckInXDUser() throws XDException;

    /**
     * The state is one of the XDAttachmentStatusENC constants NULL, CHECKEDIN, CHECKEDOUT or
     * FROZEN.
     */
    XDAttachmentStatusENC getStatus() throws XDException;

    XDValue getCheckInDateAsXDValue() throws XDException;

    String getCheckInTimestamp() throws XDException;

    String getCheckInDate() throws XDException;

    int getPreferenceLevel() throws XDException;

    XDGroup getPreferredByXDGroup() throws XDException;

    String getLabel() throws XDException;

    boolean isPrivate() throws XDException;

    /**
     * These two tell apart the targets of attachToXDClass and attachToXDObject.
     */
    boolean isAttachedToClass() throws XDException;

    boolean isAttachedToItem() throws XDException;

    String getFullPath();

    String getURL();

    /**
     * The image file can be written to a File or a DataOutputStream, and putImageFile uploads from
     * a File or a byte array.
     */
    void getImageFile(File outfile) throws XDException;

    void getImageFile(DataOutputStream outstream) throws XDException;

    void putImageFile(File infile) throws XDException;

    void putImageFile(byte[] inbuf) throws XDException;

    boolean deleteImageFile() throws XDException;

    boolean checkImageFile() throws XDException;

    /**
     * Preference levels have three scopes (unscoped, all groups, one XDGroup), and each set method
     * has a matching clear.
     */
    void setPreferenceLevel(int level) throws XDException;

    void clearPreferenceLevel() throws XDException;

    void setPreferenceLevelForAllGroups(int level) throws XDException;

    void clearPreferenceLevelForAllGroups() throws XDException;

    void setPreferenceLevelForXDGroup(int level, XDGroup group) throws XDException;

    void clearPreferenceLevelForXDGroup(XDGroup group) throws XDException;
}
