/*
 * Exercises notes and attachments of catalog objects over a connection opened before and closed
 * after each test, so every test starts with a fresh session. Several tests read the same objects
 * 58100 and 58101 and the attachments 58200 to 58202, and count their notes and attachments
 * relative to what they find. For that reason tests put back what they add or change where they
 * can: they delete the new note, detach new links, clear preference levels and restore the image
 * file.
 */
package com.i2.explore.jaguar.xdapiimp;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import com.i2.explore.jaguar.common.dbdata.AliasVariableInfo;
import com.i2.explore.jaguar.common.dbdata.AttachmentInfo;
import com.i2.explore.xdapi.XDAttachment;
import com.i2.explore.xdapi.XDAttachmentStatusENC;
import com.i2.explore.xdapi.XDConnection;
import com.i2.explore.xdapi.XDEditException;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDGroup;
import com.i2.explore.xdapi.XDNote;
import com.i2.explore.xdapi.XDObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Notes and attachments of objects on the stand-in server (jobs J22, J23). */
public class XDAttachmentImpTest
{
	/**
	 * Session of the current test, replaced by connect before each test and ended by close after
	 * it.
	 */
	XDConnection _c;

	@Before
	public void connect() throws Exception
	{
		_c = XDDriverImpTest.driver().connectToDB(XDDriverImpTest.CONFIG, "jsmith", "secret1", false, false);
	}

	@After
	public void close() throws Exception
	{
		_c.close();
	}

	/**
	 * Looks up the object by id and casts its metamodel object to XDAttachment; the cast throws
	 * ClassCastException if the id is not that of an attachment.
	 */
	XDAttachment attachment(String id) throws XDException
	{
		return (XDAttachment) _c.getXDObject(id).getMetamodelXDObject();
	}

	@Test
	public void notesAreCreatedModifiedAndDeleted() throws Exception
	{
		XDObject part = _c.getXDObject("58100");
		// Counting first keeps the test independent of notes already on the part; the new note is
		// expected at index before, the end of the array.
		int before = part.getNotes().length;
		XDNote note = part.createNewXDNote();
		note.setLabel("Stock");
		note.setText("Twelve on hand");
		note.setTypeId(2);
		note.save();
		assertEquals(before + 1, part.getNumberOfNotes());
		// The notes are read again after save, and the new note is found appended after the
		// existing ones.
		XDNote read = part.getNotes()[before];
		assertEquals("Twelve on hand", read.getText());
		assertEquals(2, read.getTypeId());

		read.setText("Ten on hand");
		read.save();
		// The label from the first save must survive a second save that changed only the text.
		read = part.getNotes()[before];
		assertEquals("Stock", read.getLabel());
		assertEquals("Ten on hand", read.getText());

		read.delete();
		assertEquals(before, part.getNotes().length);
		// The toString form of the note type names must match exactly, including their order.
		assertEquals("[General, Review]", java.util.Arrays.asList(_c.getXDNoteTypes()).toString());
	}

	@Test
	public void aNoteOfUnknownTypeOrAGoneNoteIsRefused() throws Exception
	{
		XDObject part = _c.getXDObject("58100");
		XDNote[] notes = part.getNotes();
		XDNote note = part.createNewXDNote();
		// 99 is not a note type, so save must throw, and the part must keep the note count read
		// before.
		note.setTypeId(99);
		try
		{
			note.save();
			fail("unknown note type saved");
		}
		catch (XDException expected)
		{
		}
		assertEquals(notes.length, part.getNotes().length);
		// The note was never saved, so delete must throw as well.
		try
		{
			note.delete();
			fail("unsaved note deleted");
		}
		catch (XDException expected)
		{
		}
	}

	@Test
	public void sharedAttachmentIsAttachedCheckedOutCheckedInAndDetached() throws Exception
	{
		XDObject part = _c.getXDObject("58101");
		XDAttachment[] all = part.getAttachments();
		// The one attachment of 58101 comes from its class; getAttachments(false) leaves
		// class-level attachments out, so it returns none.
		assertEquals(1, all.length);
		assertTrue(all[0].isAttachedToClass());
		assertEquals(0, part.getAttachments(false).length);

		XDAttachment sheet = attachment("58200");
		// attachToXDObject returns a separate attachment for the new link; that object, not sheet,
		// is the one detached later.
		XDAttachment linked = sheet.attachToXDObject(part);
		assertEquals("R-100 datasheet", part.getAttachments(false)[0].getLabel());
		assertEquals(2, part.getAttachments().length);

		XDAttachment out = sheet.checkOut();
		assertSame(XDAttachmentStatusENC.CHECKEDOUT, out.getStatus());
		assertEquals("jsmith", out.getCheckOutXDUser().getLabel());
		try
		{
			// An attachment that is already checked out cannot be checked out again.
			out.checkOut();
			fail("checked out twice");
		}
		catch (XDException expected)
		{
		}
		XDAttachment in = out.checkIn();
		assertSame(XDAttachmentStatusENC.CHECKEDIN, in.getStatus());
		// checkIn raises the revision by one and keeps it a numeric string: if sheet reads "3", in
		// must read "4".
		assertEquals(String.valueOf(Integer.parseInt(sheet.getRevision()) + 1), in.getRevision());

		linked.detach();
		assertEquals(0, part.getAttachments(false).length);
		// sheet was never attached itself, so its detach throws the specific non-attached
		// exception.
		try
		{
			sheet.detach();
			fail("detached an attachment that is not attached");
		}
		catch (XDEditException.AttemptToDetachNonAttachedAttachment expected)
		{
		}
	}

	@Test
	public void privateAttachmentIsSeenByItsUserOnly() throws Exception
	{
		XDObject part = _c.getXDObject("58100");
		XDAttachment sketch = attachment("58202");
		try
		{
			// 58202 is not shared, so attaching it as shared (true) throws, while attaching it
			// privately (false) succeeds.
			sketch.attachToXDObject(part, true);
			fail("unshared attachment attached as shared");
		}
		catch (XDEditException.AttemptToAttachNonSharedAttachmentAsShared expected)
		{
		}
		XDAttachment mine = sketch.attachToXDObject(part, false);
		XDConnection other = XDDriverImpTest.driver().connectToDB(XDDriverImpTest.CONFIG, "mmueller", "geheim2", false, false);
		try
		{
			assertEquals(1, part.getAttachments(false).length);
			// The second user's session sees no attachment on the same part, because the private
			// link belongs to the first user only.
			assertEquals(0, other.getXDObject("58100").getAttachments(false).length);
		}
		finally
		{
			// Closing and detaching in finally keeps a failed assertion from leaving the private
			// link on 58100.
			other.close();
			mine.detach();
		}
		assertEquals(0, part.getAttachments(false).length);
	}

	@Test
	public void classAttachmentCountsForTheClassAndItsItems() throws Exception
	{
		XDObject part = _c.getXDObject("58100");
		// An attachment put on the class RESISTORS also counts among the part's own attachments,
		// so the count before is needed.
		int items = part.getAttachments().length;
		XDClassImp resistors = (XDClassImp) _c.getXDClassByDBName("RESISTORS");
		XDAttachment onClass = attachment("58201").attachToXDClass(resistors);
		assertEquals(1, resistors.getNumberOfClassLevelAttachments());
		assertEquals(items + 1, part.getAttachments().length);
		onClass.detach();
		assertEquals(0, resistors.getNumberOfClassLevelAttachments());
		try
		{
			// Only shared attachments may go on a class.
			attachment("58202").attachToXDClass(resistors);
			fail("unshared attachment attached to a class");
		}
		catch (XDEditException.AttemptToAttachNonSharedToClass expected)
		{
		}
	}

	@Test
	public void preferenceLevelsAreKeptPerGroup() throws Exception
	{
		XDAttachment photo = _c.getXDObject("58101").getAttachments()[0];
		// The level is stored for the active group, which reads back as Engineering.
		photo.setPreferenceLevel(3);
		// Reading through the object again shows the stored level, not the one held in photo.
		XDAttachment read = _c.getXDObject("58101").getAttachments()[0];
		assertEquals(3, read.getPreferenceLevel());
		assertEquals("Engineering", read.getPreferredByXDGroup().getName());

		// The group given is the active one, so the attachment shows the new level at once.
		photo.setPreferenceLevelForXDGroup(5, _c.getXDUser().getPreferredGroup());
		assertEquals(5, photo.getPreferenceLevel());
		assertEquals(5, _c.getXDObject("58101").getAttachments()[0].getPreferenceLevel());

		// Clearing for all groups brings the level read afresh back to 0.
		photo.clearPreferenceLevelForAllGroups();
		assertEquals(0, _c.getXDObject("58101").getAttachments()[0].getPreferenceLevel());
	}

	@Test
	public void thePreferredByGroupFollowsEachNewPreference() throws Exception
	{
		XDAttachment photo = _c.getXDObject("58101").getAttachments()[0];
		// The group active at the start is Engineering; groups[1] is Purchasing, as the assertions
		// below show.
		XDGroup[] groups = _c.getXDUser().getXDGroups();
		photo.setPreferenceLevel(3);
		assertEquals("Engineering", photo.getPreferredByXDGroup().getName());
		// With groups[1] active, the new level is recorded as preferred by Purchasing, because
		// getPreferredByXDGroup follows the latest setting.
		_c.setActiveGroup(groups[1]);
		photo.setPreferenceLevel(4);
		assertEquals("Purchasing", photo.getPreferredByXDGroup().getName());
		_c.setActiveGroup(groups[0]);
		photo.setPreferenceLevelForXDGroup(5, groups[0]);
		assertEquals("Engineering", photo.getPreferredByXDGroup().getName());
		// A level set for all groups has no single preferring group, so getPreferredByXDGroup
		// returns null.
		photo.setPreferenceLevelForAllGroups(2);
		assertNull(photo.getPreferredByXDGroup());
		photo.clearPreferenceLevelForAllGroups();
	}

	@Test
	public void imageFilesAreWrittenReadAndDeleted() throws Exception
	{
		XDAttachment sketch = attachment("58202");
		assertTrue(sketch.checkImageFile());
		File copy = File.createTempFile("sketch", ".png");
		// getImageFile writes the server's image into the given local file.
		sketch.getImageFile(copy);
		byte[] original = Files.readAllBytes(copy.toPath());
		assertEquals("image 58202", new String(original, "US-ASCII"));

		sketch.putImageFile("redrawn".getBytes("US-ASCII"));
		sketch.getImageFile(copy);
		assertEquals("redrawn", new String(Files.readAllBytes(copy.toPath()), "US-ASCII"));
		// deleteImageFile returns true when it removed the image, and checkImageFile then reports
		// none.
		assertTrue(sketch.deleteImageFile());
		assertFalse(sketch.checkImageFile());
		// Putting the original bytes back leaves 58202's image as other tests expect it.
		sketch.putImageFile(original);
		copy.delete();
	}

	@Test
	public void aNullBasePathAliasClearsTheBasePath() throws Exception
	{
		// AttachmentInfo is used without the server; getFullPath joins the base path and the file
		// name with a slash.
		AttachmentInfo info = new AttachmentInfo();
		info.setBasePath("/share");
		info.setFileName("report.doc");
		assertEquals("/share/report.doc", info.getFullPath());
		// The cast selects the AliasVariableInfo overload of setBasePath; null through it empties
		// the base path, yet getFullPath still puts the slash in front.
		info.setBasePath((AliasVariableInfo) null);
		assertEquals("", info.getBasePath());
		assertEquals("/report.doc", info.getFullPath());
	}
}
