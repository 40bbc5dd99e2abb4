package standin;

import java.util.Enumeration;
import java.util.Vector;

import com.i2.explore.jaguar.common.dbdata.AttachmentInfo;
import com.i2.explore.jaguar.common.dbdata.NotesInfo;
import com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo;
import com.i2.explore.xdapi.XDException;

/**
 * Stand-in for the catalog server's query service, not part of the product: the calls that read
 * notes, note types and attachments from the stand-in model.
 */
public class QueryNotesPart
{
	Model _model = Model.get();
	Organizer _org = _model._organizer;

	/** The notes of an object or class, oldest first. */
	public Vector getNotes(EJBSessionInfo s, int objId) throws XDException
	{
		_model.session(s);
		Vector v = new Vector();
		synchronized (_model)
		{
			for (Enumeration e = _org._notes.elements(); e.hasMoreElements();)
			{
				Organizer.Note n = (Organizer.Note) e.nextElement();
				int i = 0;
				while (n._objId == objId && i < v.size() && ((NotesInfo) v.elementAt(i)).getId() < n._info.getId())
					i++;
				if (n._objId == objId)
					v.insertElementAt(n._info, i);
			}
		}
		return v;
	}

	public NotesInfo getNoteInfo(EJBSessionInfo s, int noteId) throws XDException
	{
		_model.session(s);
		return ((Organizer.Note) Organizer.find(_org._notes, noteId, "note"))._info;
	}

	public Vector getNoteTypes(EJBSessionInfo s) throws XDException
	{
		_model.session(s);
		return _org._noteTypes;
	}

	/** The attachment as stored, not as seen through one of its links. */
	public AttachmentInfo getAttachmentInfo(EJBSessionInfo s, int attachmentId) throws XDException
	{
		_model.session(s);
		return (AttachmentInfo) Organizer.find(_org._attachments, attachmentId, "attachment");
	}
}
