package standin;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import com.i2.explore.jaguar.common.dbdata.AttachmentInfo;
import com.i2.explore.jaguar.common.dbdata.DashboardLayoutInfo;
import com.i2.explore.jaguar.common.dbdata.NotesInfo;
import com.i2.explore.jaguar.common.dbdata.OrganizerItemInfo;
import com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo;
import com.i2.explore.util.DateUtils;
import com.i2.explore.xdapi.XDException;

/**
 * Stand-in for the catalog server's organizer, note and attachment tables, not part of the
 * product: organizer items and the records they refer to, notes, attachments with their links to
 * items and classes, and system commands. Each stored record is also a row of its system class in
 * the catalog, so that object ids resolve to it.
 */
class Organizer
{
	/** Records by Integer id. */
	Hashtable _items = new Hashtable();
	Hashtable _operations = new Hashtable();
	Hashtable _commands = new Hashtable();
	Hashtable _exports = new Hashtable();
	Hashtable _scripts = new Hashtable();
	/** Script id to its text lines, a Vector of ValuePair(sequence, text). */
	Hashtable _scriptTexts = new Hashtable();
	Hashtable _aliases = new Hashtable();
	Hashtable _layouts = new Hashtable();
	Hashtable _configs = new Hashtable();
	Hashtable _patterns = new Hashtable();
	/** Operation id of a saved query to the holder it was saved from. */
	Hashtable _savedQueries = new Hashtable();
	Hashtable _notes = new Hashtable();
	Vector _noteTypes = new Vector();
	/** Attachments as stored, unattached; their links are in _links. */
	Hashtable _attachments = new Hashtable();
	Vector _links = new Vector();
	Vector _systemCommands = new Vector();
	int _rootId;
	int _toolsId;
	private int _lastId = 60000;

	/** A note and the object or class it belongs to. */
	static class Note
	{
		NotesInfo _info;
		int _objId;
	}

	/** A link of an attachment to an item ('O') or a class ('C'); a private link has id 0 and belongs to its user. */
	static class Link
	{
		int _id;
		int _attId;
		int _target;
		char _level;
		boolean _shared;
		int _userId;
		/** Preference level by group id, 0 for all groups. */
		Hashtable _prefs = new Hashtable();
	}

	synchronized int nextId()
	{
		return ++_lastId;
	}

	static String today()
	{
		return DateUtils.formatDateAsCanonical(new Date(), false);
	}

	/** The stored record of that id in t, or an XDException naming what. */
	static Object find(Hashtable t, int id, String what) throws XDException
	{
		Object o = t.get(Integer.valueOf(id));
		if (o == null)
			throw new XDException("No " + what + " with id " + id);
		return o;
	}

	static Object copy(Object o) throws XDException
	{
		try
		{
			return Container.copy(o);
		}
		catch (Exception e)
		{
			throw new XDException(e, "Copy failed");
		}
	}

	/** Calls an int getter or setter that the record classes share, or sets their _id field, which has no setter. */
	static int call(Object o, String method, int arg) throws XDException
	{
		try
		{
			if (method.startsWith("set"))
				o.getClass().getMethod(method, new Class[] { int.class }).invoke(o, new Object[] { Integer.valueOf(arg) });
			else if (method.equals("_id"))
			{
				java.lang.reflect.Field f = o.getClass().getDeclaredField("_id");
				f.setAccessible(true);
				f.setInt(o, arg);
			}
			else
				return ((Integer) o.getClass().getMethod(method, new Class[0]).invoke(o, new Object[0])).intValue();
			return arg;
		}
		catch (Exception e)
		{
			throw new XDException(e, "Record access failed: " + method);
		}
	}

	/**
	 * Applies an organizer commit to table t: operation 1 insert (under a new id), 2 modify, 3
	 * insert or modify, 4 delete. The change waits for the commit in MANUAL mode. Returns a copy of
	 * the record with status 1 inserted, 2 modified or 3 deleted; after texts stores a script's text
	 * lines (null keeps them).
	 */
	Object commit(Model m, EJBSessionInfo si, final Hashtable t, final Object rec, int op, final String cls, final Vector texts) throws XDException
	{
		m.session(si);
		final Integer key = Integer.valueOf(call(rec, "getId", 0));
		boolean exists = key.intValue() != 0 && t.containsKey(key);
		if (op == 3)
			op = exists ? 2 : 1;
		if (op < 1 || op > 4)
			throw new XDException("Invalid edit operation " + op);
		if ((op == 2 || op == 4) && !exists)
			throw new XDException("No record with id " + key + " to " + (op == 2 ? "modify" : "delete"));
		final int newId = (op == 1) ? nextId() : key.intValue();
		call(rec, "_id", newId);
		final int fop = op;
		m.change(si, new Runnable()
		{
			public void run()
			{
				Integer id = Integer.valueOf(newId);
				if (fop == 4)
				{
					t.remove(id);
					_scriptTexts.remove(id);
					Model.get()._catalog.removeRow(newId);
					return;
				}
				t.put(id, rec);
				if (t == _scripts && (texts != null || fop == 1))
					_scriptTexts.put(id, texts == null ? new Vector() : texts);
				if (fop == 1)
					Model.get()._catalog.addRow(cls, newId, new String[0]);
			}
		});
		Object result = copy(rec);
		call(result, "setStatus", op == 4 ? 3 : op);
		return result;
	}

	/** A copy of an item with its dashboard layout as stored now. */
	OrganizerItemInfo item(OrganizerItemInfo stored) throws XDException
	{
		OrganizerItemInfo i = (OrganizerItemInfo) copy(stored);
		DashboardLayoutInfo l = i.getDashboardLayoutInfo();
		if (l != null)
			i.setDashboardLayoutInfo((DashboardLayoutInfo) _layouts.get(Integer.valueOf(l.getId())));
		return i;
	}

	/** Items visible to the user (own, of one of the user's groups, or of nobody) for a client type code E, N or B, by display order. */
	Vector items(Model.User u, String clientType, Filter f) throws XDException
	{
		Vector v = new Vector();
		for (Enumeration e = _items.elements(); e.hasMoreElements();)
		{
			OrganizerItemInfo i = item((OrganizerItemInfo) e.nextElement());
			boolean visible = i.getUserID() == 0 && i.getUserGroupID() == 0 || i.getUserID() == u._info.getId()
					|| u._groupIds.contains(Integer.valueOf(i.getUserGroupID()));
			String ct = i.getClientType();
			if (visible && (clientType.equals("B") || ct == null || ct.equals("B") || ct.equals(clientType)) && f.accept(i))
				v.addElement(i);
		}
		Collections.sort(v, new Comparator()
		{
			public int compare(Object a, Object b)
			{
				int d = ((OrganizerItemInfo) a).getDisplayOrder() - ((OrganizerItemInfo) b).getDisplayOrder();
				return d != 0 ? d : ((OrganizerItemInfo) a).getId() - ((OrganizerItemInfo) b).getId();
			}
		});
		return v;
	}

	interface Filter
	{
		boolean accept(OrganizerItemInfo i) throws XDException;
	}

	/** Item attachments as seen through a link: level, link id, sharing and the preference for the group. */
	AttachmentInfo linked(Link l, int groupId) throws XDException
	{
		AttachmentInfo a = (AttachmentInfo) copy(find(_attachments, l._attId, "attachment"));
		a.setAttachLevel(l._level);
		a.setGclOrGolId(l._id);
		a.setIsShared(l._shared);
		Integer level = (Integer) l._prefs.get(Integer.valueOf(groupId));
		if (level == null)
			groupId = 0;
		level = (Integer) l._prefs.get(Integer.valueOf(groupId));
		a.setPreferenceLevel(level == null ? 0 : level.intValue());
		a.setPreferredByUserGroupID(level == null ? 0 : groupId);
		return a;
	}

	/** The link of that id, or the private link of an attachment when linkId is 0. */
	Link link(int linkId, int attId, char level) throws XDException
	{
		for (int i = 0; i < _links.size(); i++)
		{
			Link l = (Link) _links.elementAt(i);
			if (linkId != 0 ? l._id == linkId && l._level == level : !l._shared && l._attId == attId)
				return l;
		}
		throw new XDException("The attachment is not attached");
	}

	/** Counts notes and item links of the object into its root audit columns. */
	void count(int objId)
	{
		Catalog.Row r = Model.get()._catalog.row(objId);
		if (r == null)
			return;
		int notes = 0;
		int links = 0;
		for (Enumeration e = _notes.elements(); e.hasMoreElements();)
			notes += ((Note) e.nextElement())._objId == objId ? 1 : 0;
		for (int i = 0; i < _links.size(); i++)
			links += ((Link) _links.elementAt(i))._level == 'O' && ((Link) _links.elementAt(i))._target == objId ? 1 : 0;
		r._values.put("S_ROT_NOTE_COUNT", String.valueOf(notes));
		r._values.put("S_ROT_ATT_COUNT", String.valueOf(links));
	}
}
