/*
 * Client-side proxy that implements MMEditService by delegating to a remote editing bean. The
 * constructor copies connection fields from another EJBProxy and creates the bean through a JNDI
 * home lookup. Every interface method then calls the bean method of the same name with
 * getSessionInfo() as an extra first argument, keeping the caller's arguments in the same order.
 * Each method resets the inherited last-access timestamp only after the remote call returns and
 * turns a RemoteException into an XDException. cleanup clears the session info and removes the
 * bean.
 */
package com.i2.explore.jaguar.common.ejbproxy;

import com.i2.explore.jaguar.common.dbdata.AttachmentInfo;
import com.i2.explore.jaguar.common.dbdata.ConfigPreferences;
import com.i2.explore.jaguar.common.dbdata.FormOptions;
import com.i2.explore.jaguar.common.dbdata.LinkField;
import com.i2.explore.jaguar.common.dbdata.NotesInfo;
import com.i2.explore.jaguar.common.dbdata.OrganizerItemInfo;
import com.i2.explore.jaguar.common.dbdata.PatternHeaderInfo;
import com.i2.explore.jaguar.common.dbdata.PatternInfo;
import com.i2.explore.jaguar.common.dbdata.UserQueryHolder;
import com.i2.explore.jaguar.common.ejbintf.EJBClientCache;
import com.i2.explore.jaguar.common.ejbintf.EJBMMEditService;
import com.i2.explore.jaguar.common.ejbintf.EJBMMEditServiceHome;
import com.i2.explore.jaguar.common.ejbintf.EJBUtils;
import com.i2.explore.jaguar.common.ejbintf.MMEditService;
import com.i2.explore.xdapi.XDException;

import java.rmi.RemoteException;
import java.util.Vector;

import javax.ejb.RemoveException;
import javax.naming.Context;

public class EJBMMEditServiceProxy extends EJBProxy implements MMEditService {
	/**
	 * Remote bean used by every forwarding method; set only by createMMEditServiceBean.
	 */
	EJBMMEditService _mmEditService = null;

	/**
	 * The fields must be set from appProxy first, since the bean lookup reads _j2eeServer. Every
	 * Exception from creation, even an XDException, is wrapped again.
	 */
	public EJBMMEditServiceProxy(EJBProxy appProxy) throws XDException {

		_url = appProxy._url;
		_j2eeServer = appProxy._j2eeServer;
		_sessionInfo = appProxy._sessionInfo;
		_appConnectionProxy = appProxy;
		try {
			createMMEditServiceBean(getInitialContext());
		} catch (Exception e) {
			throw new XDException(e, e.getMessage());
		}
	}

	/**
	 * Looks up the home under EJBMMEditServiceHome with a prefix that EJBUtils picks from
	 * _j2eeServer, casts it and calls create(); a wrong type from the lookup fails the cast and is
	 * wrapped in XDException like any other exception.
	 */
	private void createMMEditServiceBean(Context ctx) throws XDException {
		try {
			Object homeRef = EJBClientCache.getJNDIObject(ctx,
					"EJBMMEditServiceHome", EJBUtils
							.getEJBLookupPrefix(_j2eeServer),
					EJBMMEditServiceHome.class);
			EJBMMEditServiceHome home = (EJBMMEditServiceHome) homeRef;
			_mmEditService = home.create();
		} catch (Exception e) {
			throw new XDException(e, e.getMessage());
		}
	}

	public NotesInfo createNewNote(int classOrObjectID, String label,
			String note, int type) throws XDException {
		try {
			// The bean receives the session info ahead of the caller's arguments, and the returned
			// NotesInfo is handed back as is.
			NotesInfo nInfo = _mmEditService.createNewNote(getSessionInfo(),
					classOrObjectID, label, note, type);
			// The timestamp is reset only on success; the catch below skips it.
			resetLastAccessTimeStamp();
			return nInfo;
		} catch (RemoteException re) {
			throw new XDException(re);
		}
	}

	/**
	 * Forwards all nine arguments in declaration order; swapping two adjacent booleans or strings
	 * here would still compile, so keep the order matched to the bean signature.
	 */
	public NotesInfo modifyNote(int objectID, boolean isLabelModified,
			String label, boolean isNoteModified, String note,
			boolean isTypeModified, int type, int classOrObjectID,
			String objectOrClass) throws XDException {
		try {
			NotesInfo nInfo = _mmEditService.modifyNote(getSessionInfo(),
					objectID, isLabelModified, label, isNoteModified, note,
					isTypeModified, type, classOrObjectID, objectOrClass);
			resetLastAccessTimeStamp();
			return nInfo;
		} catch (RemoteException re) {
			throw new XDException(re);
		}

	}

	/**
	 * Returns nothing, so the caller learns of a failure only through XDException.
	 */
	public void deleteNote(int noteID, int classOrObjectID, String objectOrClass)
			throws XDException {
		try {
			_mmEditService.deleteNote(getSessionInfo(), noteID,
					classOrObjectID, objectOrClass);
			resetLastAccessTimeStamp();
		} catch (RemoteException re) {
			throw new XDException(re);
		}
	}

	/**
	 * doForceDBCheckForChanges goes to the bean untouched; the proxy adds no checking of its own.
	 */
	public java.util.Vector getItemAttachments(int objectID,
			boolean doForceDBCheckForChanges) throws XDException {
		try {
			Vector vec = _mmEditService.getItemAttachments(getSessionInfo(),
					objectID, doForceDBCheckForChanges);
			resetLastAccessTimeStamp();
			return vec;
		} catch (RemoteException re) {
			throw new XDException(re);
		}
	}

	/**
	 * Returns whatever the bean returns, null included; the proxy does not check it.
	 */
	public AttachmentInfo getClassPictureAttachment(int classID)
			throws XDException {
		try {
			AttachmentInfo aInfo = _mmEditService.getClassPictureAttachment(
					getSessionInfo(), classID);
			resetLastAccessTimeStamp();
			return aInfo;
		} catch (RemoteException re) {
			throw new XDException(re);
		}
	}

	public java.util.Vector getClassAttachments(int classID,
			boolean doIncludeClassInheritance) throws XDException {
		try {
			Vector vec = _mmEditService.getClassAttachments(getSessionInfo(),
					classID, doIncludeClassInheritance);
			resetLastAccessTimeStamp();
			return vec;
		} catch (RemoteException re) {
			throw new XDException(re);
		}
	}

	/**
	 * checkoutAttachment, checkinAttachment and unlockAttachment share this shape and differ only
	 * in the bean method called with the gobjectID.
	 */
	public void checkoutAttachment(int gobjectID) throws XDException {
		try {
			_mmEditService.checkoutAttachment(getSessionInfo(), gobjectID);
			resetLastAccessTimeStamp();
		} catch (RemoteException re) {
			throw new XDException(re);
		}

	}

	public void checkinAttachment(int gobjectID) throws XDException {
		try {
			_mmEditService.checkinAttachment(getSessionInfo(), gobjectID);
			resetLastAccessTimeStamp();
		} catch (RemoteException re) {
			throw new XDException(re);
		}

	}

	public void unlockAttachment(int gobjectID) throws XDException {
		try {
			_mmEditService.unlockAttachment(getSessionInfo(), gobjectID);
			resetLastAccessTimeStamp();
		} catch (RemoteException re) {
			throw new XDException(re);
		}

	}

	/**
	 * Returns the bean's int result unchanged; attachClassAttachment does the same.
	 */
	public int attachSharedItemAttachment(int objectID, int attachObjectID)
			throws XDException {
		try {
			int num = _mmEditService.attachSharedItemAttachment(
					getSessionInfo(), objectID, attachObjectID);
			resetLastAccessTimeStamp();
			return num;
		} catch (RemoteException re) {
			throw new XDException(re);
		}

	}

	/**
	 * Takes the link id, whereas detachPrivateItemAttachment below takes the attached object id
	 * instead.
	 */
	public void detachSharedItemAttachment(int linkID) throws XDException {
		try {
			_mmEditService.detachSharedItemAttachment(getSessionInfo(), linkID);
			resetLastAccessTimeStamp();
		} catch (RemoteException re) {
			throw new XDException(re);
		}
	}

	public int attachClassAttachment(int classID, int attachObjectID)
			throws XDException {
		try {
			int num = _mmEditService.attachClassAttachment(getSessionInfo(),
					classID, attachObjectID);
			resetLastAccessTimeStamp();
			return num;
		} catch (RemoteException re) {
			throw new XDException(re);
		}
	}

	public void detachClassAttachment(int linkID) throws XDException {
		try {
			_mmEditService.detachClassAttachment(getSessionInfo(), linkID);
			resetLastAccessTimeStamp();
		} catch (RemoteException re) {
			throw new XDException(re);
		}
	}

	/**
	 * level, setPreference and objectOrClass are forwarded as given; no range check is made here.
	 */
	public void setOrClearPreferenceLevel(AttachmentInfo attachmentInfo,
			int level, int setPreference, String objectOrClass)
			throws XDException {
		try {
			_mmEditService.setOrClearPreferenceLevel(getSessionInfo(),
					attachmentInfo, level, setPreference, objectOrClass);
			resetLastAccessTimeStamp();
		} catch (RemoteException re) {
			throw new XDException(re);
		}
	}

	/**
	 * Unlike the shared and class attach methods, this one returns no id.
	 */
	public void attachPrivateItemAttachment(int entityObjectID,
			int attachObjectID) throws XDException {
		try {
			_mmEditService.attachPrivateItemAttachment(getSessionInfo(),
					entityObjectID, attachObjectID);
			resetLastAccessTimeStamp();
		} catch (RemoteException re) {
			throw new XDException(re);
		}
	}

	public void detachPrivateItemAttachment(int attachObjectID)
			throws XDException {
		try {
			_mmEditService.detachPrivateItemAttachment(getSessionInfo(),
					attachObjectID);
			resetLastAccessTimeStamp();
		} catch (RemoteException re) {
			throw new XDException(re);
		}
	}

	/**
	 * Needs only the session info; the Vector comes straight from the bean.
	 */
	public Vector getSystemCommands() throws XDException {
		try {
			Vector vec = _mmEditService.getSystemCommands(getSessionInfo());
			resetLastAccessTimeStamp();
			return vec;
		} catch (RemoteException re) {
			throw new XDException(re);
		}
	}

	/**
	 * hdr and patternInfo are sent together, while deletePatternFromDB needs only the header.
	 */
	public void savePatternToDB(PatternHeaderInfo hdr, PatternInfo patternInfo)
			throws XDException {
		try {
			_mmEditService
					.savePatternToDB(getSessionInfo(), hdr, patternInfo);
			resetLastAccessTimeStamp();

		} catch (RemoteException re) {
			throw new XDException(re);
		}
	}

	public void deletePatternFromDB(PatternHeaderInfo hdr) throws XDException {
		try {
			_mmEditService.deletePatternFromDB(getSessionInfo(), hdr);
			resetLastAccessTimeStamp();
		} catch (RemoteException re) {
			throw new XDException(re);
		}
	}

	/**
	 * Clears _sessionInfo first, so the reference is gone even when remove() throws
	 * RemoveException or RemoteException; both become XDException.
	 */
	public void cleanup() throws XDException {
		try {
			_sessionInfo = null;
			_mmEditService.remove();
		} catch (RemoveException re) {
			throw new XDException(re);
		} catch (RemoteException re) {
			throw new XDException(re);
		}
	}

	/**
	 * The configuration methods follow the same forwarding pattern; cp, lf and formOptions reach
	 * the bean unchanged.
	 */
	public void setConfigurationPreference(ConfigPreferences cp)
			throws XDException {
		try {
			_mmEditService.setConfigurationPreference(getSessionInfo(), cp);
			resetLastAccessTimeStamp();
		} catch (RemoteException re) {
			throw new XDException(re);
		}
	}

	public void saveConfiguration(LinkField lf, FormOptions formOptions)
			throws XDException {
		try {
			_mmEditService.saveConfiguration(getSessionInfo(), lf, formOptions);
			resetLastAccessTimeStamp();
		} catch (RemoteException re) {
			throw new XDException(re);
		}
	}

	/**
	 * All three strings are forwarded in the order owningClass, configName, objOrCls, so these
	 * same-typed arguments must not be reordered.
	 */
	public void deleteConfiguration(String owningClass, String configName,
			String objOrCls) throws XDException {
		try {
			_mmEditService.deleteConfiguration(getSessionInfo(), owningClass,
					configName, objOrCls);
			resetLastAccessTimeStamp();
		} catch (RemoteException re) {
			throw new XDException(re);
		}
	}

	public OrganizerItemInfo saveUserQuery(UserQueryHolder userQuery)
			throws XDException {
		// Starts as null, but is either assigned from the bean or skipped by the thrown
		// XDException, so null is returned only when the bean itself returns null.
		OrganizerItemInfo orgItem = null;
		try {
			orgItem = _mmEditService.saveUserQuery(getSessionInfo(), userQuery);
			resetLastAccessTimeStamp();
		} catch (RemoteException re) {
			throw new XDException(re);
		}
		return orgItem;
	}

	public boolean deleteUserQuery(OrganizerItemInfo userQueryItem,
			boolean saveViewsFlag) throws XDException {
		// Same pattern as saveUserQuery: false comes back only if the bean reports false, never
		// from a caught failure.
		boolean deleted = false;
		try {
			deleted = _mmEditService.deleteUserQuery(getSessionInfo(), userQueryItem,
					saveViewsFlag);
			resetLastAccessTimeStamp();
		} catch (RemoteException re) {
			throw new XDException(re);
		}
		return deleted;
	}

	/**
	 * publishFlag is forwarded with the preferences; the proxy does not branch on it.
	 */
	public void publishRevokeConfiguration(ConfigPreferences confPref,
			boolean publishFlag) throws XDException {
		try {
			_mmEditService.publishRevokeConfiguration(getSessionInfo(),
					confPref, publishFlag);
			resetLastAccessTimeStamp();
		} catch (RemoteException re) {
			throw new XDException(re);
		}
	}
}
