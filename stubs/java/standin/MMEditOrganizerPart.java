package standin;

import java.util.Enumeration;
import java.util.Vector;

import com.i2.explore.jaguar.common.dbdata.AttachmentInfo;
import com.i2.explore.jaguar.common.dbdata.NoteTypeInfo;
import com.i2.explore.jaguar.common.dbdata.NotesInfo;
import com.i2.explore.jaguar.common.dbdata.OperationInfo;
import com.i2.explore.jaguar.common.dbdata.OrganizerItemInfo;
import com.i2.explore.jaguar.common.dbdata.UserGroupInfo;
import com.i2.explore.jaguar.common.dbdata.UserInfo;
import com.i2.explore.jaguar.common.dbdata.UserQueryHolder;
import com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo;
import com.i2.explore.xdapi.XDException;

/**
 * Stand-in for the catalog server's metamodel edit service, not part of the product: the calls
 * that maintain notes, attach, detach, check out and check in attachments, set their preference
 * levels, list system commands and save or delete a user's saved queries.
 */
public class MMEditOrganizerPart
{
	Model _model = Model.get();
	Organizer _org = _model._organizer;

	/** The client sends the note type as the access level. */
	public NotesInfo createNewNote(EJBSessionInfo s, int itemId, String title, String text, int type) throws XDException
	{
		UserInfo u = _model.user(_model.session(s)._userId)._info;
		if (_model._catalog.row(itemId) == null && _model._catalog.cls(itemId) == null)
			throw new XDException("No object or class with id " + itemId);
		final Organizer.Note n = new Organizer.Note();
		n._objId = itemId;
		n._info = new NotesInfo();
		n._info.setId(_org.nextId());
		n._info.setSynopsis(title);
		n._info.setText(text);
		setType(n._info, type);
		n._info.setOwnerId(u.getId());
		n._info.setOwnerName(u.getName());
		n._info.setLocaleName(s.getLocaleInfo().getOracleLang());
		n._info.setTimeStamp(Organizer.today());
		_model.change(s, new Runnable()
		{
			public void run()
			{
				_org._notes.put(Integer.valueOf(n._info.getId()), n);
				_org.count(n._objId);
			}
		});
		return n._info;
	}

	void setType(NotesInfo n, int type) throws XDException
	{
		n.setTypeId(type);
		n.setType(null);
		for (int i = 0; i < _org._noteTypes.size(); i++)
			if (((NoteTypeInfo) _org._noteTypes.elementAt(i)).getId() == type)
				n.setType(((NoteTypeInfo) _org._noteTypes.elementAt(i)).getLabel());
		if (type != 0 && n.getType() == null)
			throw new XDException("No note type with id " + type);
	}

	/** Changes the flagged fields of a note of the object; the last argument names whether it is an object's or a class's. */
	public NotesInfo modifyNote(EJBSessionInfo s, int noteId, boolean titleChanged, String title, boolean textChanged, String text, boolean typeChanged,
			int type, int itemId, String objectOrClass) throws XDException
	{
		Organizer.Note n = note(s, noteId, itemId);
		final NotesInfo info = (NotesInfo) Organizer.copy(n._info);
		if (titleChanged)
			info.setSynopsis(title);
		if (textChanged)
			info.setText(text);
		if (typeChanged)
			setType(info, type);
		info.setTimeStamp(Organizer.today());
		final Organizer.Note stored = n;
		_model.change(s, new Runnable()
		{
			public void run()
			{
				stored._info = info;
			}
		});
		return info;
	}

	public void deleteNote(EJBSessionInfo s, final int noteId, final int itemId, String objectOrClass) throws XDException
	{
		note(s, noteId, itemId);
		_model.change(s, new Runnable()
		{
			public void run()
			{
				_org._notes.remove(Integer.valueOf(noteId));
				_org.count(itemId);
			}
		});
	}

	Organizer.Note note(EJBSessionInfo s, int noteId, int itemId) throws XDException
	{
		_model.session(s);
		Organizer.Note n = (Organizer.Note) Organizer.find(_org._notes, noteId, "note");
		if (n._objId != itemId)
			throw new XDException("Note " + noteId + " does not belong to " + itemId);
		return n;
	}

	/** The item's links (private ones of the session user only), then, if asked, those of its class and the class's ancestors. */
	public Vector getItemAttachments(EJBSessionInfo s, int itemId, boolean includeClassLevel) throws XDException
	{
		Model.Session session = _model.session(s);
		Catalog.Row r = _model._catalog.row(itemId);
		if (r == null)
			throw new XDException("No object with id " + itemId);
		Vector v = new Vector();
		for (int i = 0; i < _org._links.size(); i++)
		{
			Organizer.Link l = (Organizer.Link) _org._links.elementAt(i);
			if (l._level == 'O' && l._target == itemId && (l._shared || l._userId == session._userId))
				v.addElement(_org.linked(l, group(s)));
		}
		if (includeClassLevel)
			v.addAll(getClassAttachments(s, r._cls._id, true));
		return v;
	}

	public Vector getClassAttachments(EJBSessionInfo s, int classId, boolean inherit) throws XDException
	{
		_model.session(s);
		Vector v = new Vector();
		for (Catalog.Cls c = cls(classId); c != null; c = inherit ? c._parent : null)
			for (int i = 0; i < _org._links.size(); i++)
			{
				Organizer.Link l = (Organizer.Link) _org._links.elementAt(i);
				if (l._level == 'C' && l._target == c._id)
					v.addElement(_org.linked(l, group(s)));
			}
		return v;
	}

	Catalog.Cls cls(int classId) throws XDException
	{
		Catalog.Cls c = _model._catalog.cls(classId);
		if (c == null)
			throw new XDException("No class with id " + classId);
		return c;
	}

	int group(EJBSessionInfo s)
	{
		return s.getLoginInfo().getUserActiveGroup().getGroupId();
	}

	/** Checks out a checked-in attachment for the session user. */
	public void checkoutAttachment(EJBSessionInfo s, int attachmentId) throws XDException
	{
		checkState(s, attachmentId, "CI", "CO");
	}

	/** Checks in an attachment the session user has checked out, as its next revision. */
	public void checkinAttachment(EJBSessionInfo s, int attachmentId) throws XDException
	{
		checkState(s, attachmentId, "CO", "CI");
	}

	/** Clears a check-out, whoever made it. */
	public void unlockAttachment(EJBSessionInfo s, int attachmentId) throws XDException
	{
		checkState(s, attachmentId, "CO", null);
	}

	void checkState(EJBSessionInfo s, int id, String from, final String to) throws XDException
	{
		final UserInfo u = _model.user(_model.session(s)._userId)._info;
		final AttachmentInfo a = (AttachmentInfo) Organizer.find(_org._attachments, id, "attachment");
		if (!from.equals(a.getCheckinStatus()))
			throw new XDException("Attachment " + id + " is " + ("CO".equals(a.getCheckinStatus()) ? "checked out" : "not checked out"));
		if ("CI".equals(to) && a.getCheckoutUser().getId() != u.getId())
			throw new XDException("Attachment " + id + " is checked out by " + a.getCheckoutUser().getName());
		_model.change(s, new Runnable()
		{
			public void run()
			{
				if ("CO".equals(to))
				{
					a.setCheckoutUser(u);
					a.setCheckoutDate(Organizer.today());
				}
				else
				{
					if (to != null)
					{
						a.setCheckinUser(u);
						a.setCheckinDate(Organizer.today());
						a.setVersion(String.valueOf(Integer.parseInt(a.getVersion()) + 1));
						a.setVersionDate(Organizer.today());
					}
					a.setCheckoutUser(null);
					a.setCheckoutDate(null);
				}
				a.setCheckinStatus(to == null ? "CI" : to);
			}
		});
	}

	public int attachSharedItemAttachment(EJBSessionInfo s, int itemId, int attachmentId) throws XDException
	{
		if (_model._catalog.row(itemId) == null)
			throw new XDException("No object with id " + itemId);
		return attach(s, itemId, attachmentId, 'O', true);
	}

	public int attachClassAttachment(EJBSessionInfo s, int classId, int attachmentId) throws XDException
	{
		cls(classId);
		return attach(s, classId, attachmentId, 'C', true);
	}

	public void attachPrivateItemAttachment(EJBSessionInfo s, int itemId, int attachmentId) throws XDException
	{
		if (_model._catalog.row(itemId) == null)
			throw new XDException("No object with id " + itemId);
		attach(s, itemId, attachmentId, 'O', false);
	}

	/** A shared link gets a new id; an attachment has at most one private link, and one shared link to each target. */
	int attach(EJBSessionInfo s, int target, int attId, char level, boolean shared) throws XDException
	{
		Model.Session session = _model.session(s);
		AttachmentInfo a = (AttachmentInfo) Organizer.find(_org._attachments, attId, "attachment");
		if (shared && !a.getIsShared())
			throw new XDException("Attachment " + attId + " is not shared");
		for (int i = 0; i < _org._links.size(); i++)
		{
			Organizer.Link o = (Organizer.Link) _org._links.elementAt(i);
			if (o._attId == attId && (shared ? o._shared && o._target == target && o._level == level : !o._shared))
				throw new XDException("Attachment " + attId + " is already attached there");
		}
		final Organizer.Link l = new Organizer.Link();
		l._id = shared ? _org.nextId() : 0;
		l._attId = attId;
		l._target = target;
		l._level = level;
		l._shared = shared;
		l._userId = session._userId;
		_model.change(s, new Runnable()
		{
			public void run()
			{
				_org._links.addElement(l);
				_org.count(l._target);
			}
		});
		return l._id;
	}

	public void detachSharedItemAttachment(EJBSessionInfo s, int linkId) throws XDException
	{
		detach(s, _org.link(linkId, 0, 'O'));
	}

	public void detachClassAttachment(EJBSessionInfo s, int linkId) throws XDException
	{
		detach(s, _org.link(linkId, 0, 'C'));
	}

	public void detachPrivateItemAttachment(EJBSessionInfo s, int attachmentId) throws XDException
	{
		detach(s, _org.link(0, attachmentId, 'O'));
	}

	void detach(EJBSessionInfo s, final Organizer.Link l) throws XDException
	{
		_model.change(s, new Runnable()
		{
			public void run()
			{
				_org._links.removeElement(l);
				_org.count(l._target);
			}
		});
	}

	/**
	 * Sets (level above 0) or clears the preference of the link the info describes, for the active
	 * group (flag 0), all groups (flag 1) or the group named (flag 2).
	 */
	public void setOrClearPreferenceLevel(EJBSessionInfo s, AttachmentInfo info, final int level, int groupFlag, String groupName) throws XDException
	{
		_model.session(s);
		final Organizer.Link l = _org.link(info.getGclOrGolId(), info.getId(), info.getAttachLevel());
		int g = groupFlag == AttachmentInfo.USE_ACTIVE_GROUP ? group(s) : -1;
		g = groupFlag == AttachmentInfo.USE_ALL_GROUPS ? 0 : g;
		for (Enumeration e = _model._groups.elements(); e.hasMoreElements() && groupFlag == AttachmentInfo.USE_SPECIFIED_GROUP;)
		{
			UserGroupInfo ug = (UserGroupInfo) e.nextElement();
			g = ug.getName().equals(groupName) ? ug.getGroupId() : g;
		}
		if (g == -1)
			throw new XDException(groupFlag == AttachmentInfo.USE_SPECIFIED_GROUP ? "No group named " + groupName : "Invalid group flag " + groupFlag);
		final Integer key = Integer.valueOf(g);
		_model.change(s, new Runnable()
		{
			public void run()
			{
				if (level > AttachmentInfo.CLEAR_PREFERENCE_LEVEL)
					l._prefs.put(key, Integer.valueOf(level));
				else if (key.intValue() == 0)
					l._prefs.clear();
				else
					l._prefs.remove(key);
			}
		});
	}

	public Vector getSystemCommands(EJBSessionInfo s) throws XDException
	{
		_model.session(s);
		return _org._systemCommands;
	}

	/**
	 * Stores the holder's organizer item (under a new id) and its operation, and keeps the holder's
	 * field tree and pattern with the operation. Waits for the commit in MANUAL mode.
	 */
	public OrganizerItemInfo saveUserQuery(EJBSessionInfo s, final UserQueryHolder holder) throws XDException
	{
		_model.session(s);
		if (holder.getOrganizerItemInfo() == null || holder.getOperationInfo() == null)
			throw new XDException("A saved query needs an organizer item and an operation");
		cls(holder.getOrganizerItemInfo().getClassReferenceID());
		final OperationInfo oper = holder.getOperationInfo();
		final OrganizerItemInfo item = holder.getOrganizerItemInfo();
		Organizer.call(oper, "_id", _org.nextId());
		Organizer.call(item, "_id", _org.nextId());
		item.setOperationInfoID(oper.getId());
		_model.change(s, new Runnable()
		{
			public void run()
			{
				_org._operations.put(Integer.valueOf(oper.getId()), oper);
				_org._items.put(Integer.valueOf(item.getId()), item);
				_org._savedQueries.put(Integer.valueOf(oper.getId()), holder);
				_model._catalog.addRow("S_OPR_CLASS", oper.getId(), new String[0]);
				_model._catalog.addRow("S_ORG_CLASS", item.getId(), new String[0]);
			}
		});
		return item;
	}

	/** Deletes a saved query of the session user, and its operation and query definition if deleteAssociated. */
	public boolean deleteUserQuery(EJBSessionInfo s, OrganizerItemInfo info, final boolean deleteAssociated) throws XDException
	{
		Model.Session session = _model.session(s);
		final OrganizerItemInfo item = (OrganizerItemInfo) Organizer.find(_org._items, info.getId(), "saved query");
		if (!"OA SR".equals(item.getAction()) || item.getUserID() != session._userId)
			throw new XDException("Organizer item " + info.getId() + " is not a saved query of this user");
		_model.change(s, new Runnable()
		{
			public void run()
			{
				Integer oper = Integer.valueOf(item.getOperationInfoID());
				_org._items.remove(Integer.valueOf(item.getId()));
				_model._catalog.removeRow(item.getId());
				if (!deleteAssociated)
					return;
				_org._operations.remove(oper);
				_org._savedQueries.remove(oper);
				_model._catalog.removeRow(oper.intValue());
			}
		});
		return true;
	}
}
