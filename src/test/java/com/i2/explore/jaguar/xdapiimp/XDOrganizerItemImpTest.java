/*
 * Walks and edits the organizer tree and the records attached to its items: operations, exports,
 * commands, scripts, dashboard layouts and saved queries. Each test gets its own XDConnectionImp,
 * opened before it and closed after it, with metamodel caching off unless the test turns it on.
 * names turns an item array into the list text of their names, and child finds a top-level item by
 * name under the root, or returns null when none matches. Edits are mostly checked by looking the
 * item up again through child, and most tests delete what they add before they end.
 */
package com.i2.explore.jaguar.xdapiimp;

import static org.junit.Assert.*;

import java.util.Arrays;

import com.i2.explore.xdapi.XDClientTypeENC;
import com.i2.explore.xdapi.XDCommandInfo;
import com.i2.explore.xdapi.XDCommitModeENC;
import com.i2.explore.xdapi.XDConnection;
import com.i2.explore.xdapi.XDDashboardButtonShapeENC;
import com.i2.explore.xdapi.XDDashboardLayoutInfo;
import com.i2.explore.xdapi.XDEditOperationENC;
import com.i2.explore.xdapi.XDEditStatusENC;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDExportInfo;
import com.i2.explore.xdapi.XDForm;
import com.i2.explore.xdapi.XDOperationInfo;
import com.i2.explore.xdapi.XDOperationTypeENC;
import com.i2.explore.xdapi.XDOrganizerItem;
import com.i2.explore.xdapi.XDOrganizerItemTypeENC;
import com.i2.explore.xdapi.XDPatternDescriptor;
import com.i2.explore.xdapi.XDPatternTypeENC;
import com.i2.explore.xdapi.XDRecordDelimiterENC;
import com.i2.explore.xdapi.XDScript;
import com.i2.explore.xdapi.XDScriptTypeENC;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The organizer tree and what its items refer to, on the stand-in server (jobs J24 to J30). */
public class XDOrganizerItemImpTest
{
	/**
	 * A fresh connection per test, typed as XDConnectionImp for the caching switch and the
	 * organizer cache.
	 */
	XDConnectionImp _c;

	@Before
	public void connect() throws Exception
	{
		_c = (XDConnectionImp) XDDriverImpTest.driver().connectToDB(XDDriverImpTest.CONFIG, "jsmith", "secret1", false, false);
		_c.setMetamodelCaching(false);
	}

	@After
	public void close() throws Exception
	{
		_c.close();
	}

	static String names(XDOrganizerItem[] items) throws XDException
	{
		String[] n = new String[items.length];
		for (int i = 0; i < n.length; i++)
			n[i] = items[i].getName();
		// Arrays.asList(...).toString() gives text such as [A, B], and [] for an empty array,
		// which the assertions compare against.
		return Arrays.asList(n).toString();
	}

	XDOrganizerItem child(String name) throws XDException
	{
		// Searches only the direct children of the root, across all client types.
		XDOrganizerItem[] kids = _c.getOrganizerRootNode().getChildren(XDClientTypeENC.ALL);
		for (int i = 0; i < kids.length; i++)
			if (kids[i].getName().equals(name))
				return kids[i];
		return null;
	}

	@Test
	public void organizerTreeIsBrowsedAndItsItemsEdited() throws Exception
	{
		XDOrganizerItem root = _c.getOrganizerRootNode();
		assertSame(XDOrganizerItemTypeENC.FOLDER, root.getType());
		// Filtering by EXPLORE hides children meant for other clients; with ALL, Searches shows
		// one extra item.
		assertEquals("[Searches, Dashboards, Tools]", names(root.getChildren(XDClientTypeENC.EXPLORE)));
		XDOrganizerItem searches = child("Searches");
		assertEquals("[Find parts]", names(searches.getChildren(XDClientTypeENC.EXPLORE)));
		assertEquals("[Find parts, Supplier web]", names(searches.getChildren(XDClientTypeENC.ALL)));
		// Which tools are listed depends on the class name passed: one tool appears only for
		// Resistors, the other for both classes.
		assertEquals("[Resistor calculator, Export all]", names(_c.getOrganizerCache().getToolXDOrganizerItems(XDClientTypeENC.ALL, "Resistors")));
		assertEquals("[Export all]", names(_c.getOrganizerCache().getToolXDOrganizerItems(XDClientTypeENC.ALL, "Capacitors")));

		// addChild returns a new child of the folder; its name and type are set before the first
		// executeEdit inserts it.
		XDOrganizerItem item = searches.addChild(XDClientTypeENC.ALL);
		item.setName("Drafts");
		item.setType(XDOrganizerItemTypeENC.FOLDER);
		assertTrue(item.executeEdit());
		assertSame(XDEditStatusENC.INSERTED, item.getEditStatus());
		// The inserted item belongs to the logged-in user.
		assertEquals("jsmith", item.getXDUser().getLabel());
		item.setName("Old drafts");
		// With display order 9 the item sorts after the two seeded children, as the next listing
		// shows.
		item.setDisplayOrder(9);
		// A second executeEdit on the inserted item modifies it without an operation being set.
		assertTrue(item.executeEdit());
		assertSame(XDEditStatusENC.MODIFIED, item.getEditStatus());
		// The list comes from a new lookup of Searches, so it shows the server's order.
		assertEquals("[Find parts, Supplier web, Old drafts]", names(child("Searches").getChildren(XDClientTypeENC.ALL)));
		item.setEditOperation(XDEditOperationENC.DELETE);
		assertTrue(item.executeEdit());
		assertSame(XDEditStatusENC.DELETED, item.getEditStatus());
		assertEquals("[Find parts, Supplier web]", names(child("Searches").getChildren(XDClientTypeENC.ALL)));
	}

	@Test
	public void itemsAddedOneAfterAnotherAreAllChildrenOfTheCachedFolder() throws Exception
	{
		// With caching on, the Searches object held here keeps the children added through it.
		_c.setMetamodelCaching(true);
		XDOrganizerItem searches = child("Searches");
		XDOrganizerItem first = searches.addChild(XDClientTypeENC.ALL);
		first.setName("First");
		first.setDisplayOrder(9);
		assertTrue(first.executeEdit());
		XDOrganizerItem second = searches.addChild(XDClientTypeENC.ALL);
		second.setName("Second");
		// Second has no display order of its own, yet it follows First, which was added before it.
		assertTrue(second.executeEdit());
		// Both children appear on the held folder object without a fresh lookup.
		assertEquals("[Find parts, Supplier web, First, Second]", names(searches.getChildren(XDClientTypeENC.ALL)));
		first.setEditOperation(XDEditOperationENC.DELETE);
		assertTrue(first.executeEdit());
		second.setEditOperation(XDEditOperationENC.DELETE);
		assertTrue(second.executeEdit());
	}

	@Test
	public void editingAnItemTheServerDoesNotHoldFails() throws Exception
	{
		XDOrganizerItem item = child("Searches").addChild(XDClientTypeENC.ALL);
		item.setName("Gone");
		assertTrue(item.executeEdit());
		// A second object for the same ID, taken from the organizer cache before the delete; the
		// string ID is parsed to the int the cache expects.
		XDOrganizerItem stale = _c.getOrganizerCache().getOrganizerItem(Integer.parseInt(item.getObjectID()));
		item.setEditOperation(XDEditOperationENC.DELETE);
		// The result is not checked; only the removal on the server matters here.
		item.executeEdit();
		stale.setName("Back");
		// Editing the stale copy fails with status FAILED and an edit message instead of throwing.
		assertFalse(stale.executeEdit());
		assertSame(XDEditStatusENC.FAILED, stale.getEditStatus());
		assertNotNull(stale.getEditMessage());
	}

	@Test
	public void aLabelSetIsReadBackAndALocalizedLabelCanBeSet() throws Exception
	{
		// Index 0 is Find parts, the first child of Searches.
		XDOrganizerItem find = child("Searches").getChildren(XDClientTypeENC.ALL)[0];
		find.setLabel("Find all parts");
		assertEquals("Find all parts", find.getLabel());
		// Localized is found only because child lists the root with ALL; the EXPLORE listing of
		// the root holds just three folders.
		XDOrganizerItem localized = child("Localized");
		localized.setLabel("Lokalisiert");
		localized.setDescription("Beschreibung");
		// The localized label and description read back as set, without an executeEdit.
		assertEquals("Lokalisiert", localized.getLabel());
		assertEquals("Beschreibung", localized.getDescription());
	}

	@Test
	public void editingATopLevelItemAfterReadingItsParentKeepsItTopLevel() throws Exception
	{
		XDOrganizerItem root = _c.getOrganizerRootNode();
		assertNull(root.getParentNode());
		assertNull(root.getShortcutXDOrganizerItem());
		root.setDescription("All folders");
		// Editing the root must not give it a parent. A fresh read of the root shows both the null
		// parent and the new description.
		assertTrue(root.executeEdit());
		assertNull(_c.getOrganizerRootNode().getParentNode());
		assertEquals("All folders", _c.getOrganizerRootNode().getDescription());
	}

	@Test
	public void aChildWhoseInsertFailsIsDroppedFromItsFolder() throws Exception
	{
		XDOrganizerItem folder = child("Searches").addChild(XDClientTypeENC.ALL);
		folder.setName("Doomed");
		folder.setType(XDOrganizerItemTypeENC.FOLDER);
		assertTrue(folder.executeEdit());
		// Kept is inserted under Doomed, while Orphan is added but not yet sent.
		XDOrganizerItem kept = folder.addChild(XDClientTypeENC.ALL);
		kept.setName("Kept");
		assertTrue(kept.executeEdit());
		XDOrganizerItem orphan = folder.addChild(XDClientTypeENC.ALL);
		orphan.setName("Orphan");
		// Cache copies of Kept and Doomed are taken before Doomed is deleted through its copy.
		XDOrganizerItem keptAgain = _c.getOrganizerCache().getOrganizerItem(Integer.parseInt(kept.getObjectID()));
		XDOrganizerItem gone = _c.getOrganizerCache().getOrganizerItem(Integer.parseInt(folder.getObjectID()));
		gone.setEditOperation(XDEditOperationENC.DELETE);
		assertTrue(gone.executeEdit());

		// With its folder gone, Orphan's insert fails and Orphan is dropped from the folder's
		// children, leaving only Kept.
		assertFalse(orphan.executeEdit());
		assertSame(XDEditStatusENC.FAILED, orphan.getEditStatus());
		assertEquals("[Kept]", names(folder.getChildren(XDClientTypeENC.ALL)));
		keptAgain.setName("Moved");
		// INSERTORMODIFY fails for a child whose folder was deleted, while the DELETE after it
		// succeeds and removes the child.
		keptAgain.setEditOperation(XDEditOperationENC.INSERTORMODIFY);
		assertFalse(keptAgain.executeEdit());
		keptAgain.setEditOperation(XDEditOperationENC.DELETE);
		assertTrue(keptAgain.executeEdit());
	}

	@Test
	public void aQueryIsSavedListedAndDeleted() throws Exception
	{
		com.i2.explore.xdapi.XDForm form = _c.getXDClassByDBName("PARTS").getDefaultXDForm();
		// In AUTO commit mode the saved query is listed at once.
		XDOrganizerItem saved = _c.getXDCustomService().saveQuery("Cheap resistors", form, null);
		assertSame(XDCommitModeENC.AUTO, _c.getCommitMode());
		assertEquals("[Cheap resistors]", names(_c.getSavedQueryItems(XDClientTypeENC.ALL)));
		assertEquals("DEFAULT", saved.getXDOperationInfo().getSearchFormName());
		// Deleting with true succeeds, and the list is then empty even under EXPLORE.
		assertTrue(_c.getXDCustomService().deleteQuery(saved, true));
		assertEquals("[]", names(_c.getSavedQueryItems(XDClientTypeENC.EXPLORE)));
	}

	@Test
	public void aQuerySavedInManualModeWaitsForTheCommit() throws Exception
	{
		// In MANUAL mode the save is not listed before a commit. The rollback discards it, so
		// deleting it afterwards throws.
		_c.setCommitMode(XDCommitModeENC.MANUAL);
		XDOrganizerItem saved = _c.getXDCustomService().saveQuery("Pending", _c.getXDClassByDBName("PARTS").getDefaultXDForm(), null);
		assertEquals("[]", names(_c.getSavedQueryItems(XDClientTypeENC.ALL)));
		_c.rollback();
		assertEquals("[]", names(_c.getSavedQueryItems(XDClientTypeENC.ALL)));
		try
		{
			_c.getXDCustomService().deleteQuery(saved);
			fail("deleted a query that was rolled back");
		}
		catch (XDException expected)
		{
		}
	}

	@Test
	public void dashboardLayoutIsReadChangedAndReverted() throws Exception
	{
		XDOrganizerItem[] folders = _c.getDashboardFolders(XDClientTypeENC.ALL);
		assertEquals("[Dashboards]", names(folders));
		XDDashboardLayoutInfo layout = folders[0].getXDDashboardLayoutInfo();
		assertSame(XDDashboardButtonShapeENC.SQUARE, layout.getButtonShape());
		// The new wrap number and label are written by executeEdit and read back through a fresh
		// folder lookup.
		layout.setWrapNumber(4);
		layout.setLabel("Wide board");
		assertTrue(layout.executeEdit());
		assertSame(XDEditStatusENC.MODIFIED, layout.getEditStatus());
		assertEquals(4, _c.getDashboardFolders(XDClientTypeENC.ALL)[0].getXDDashboardLayoutInfo().getWrapNumber());
		layout.setLabel("Other");
		// revertValues goes back to the last values written, not to those first read, so the label
		// returns to Wide board.
		layout.revertValues();
		assertEquals("Wide board", layout.getLabel());
	}

	@Test
	public void operationIsReadChangedAndReverted() throws Exception
	{
		// The operation of Find parts, the first child of Searches.
		XDOperationInfo op = child("Searches").getChildren(XDClientTypeENC.ALL)[0].getXDOperationInfo();
		assertSame(XDOperationTypeENC.STANDARD, op.getType());
		assertEquals("Parts", op.getFormXDClass().getLabel());
		assertEquals("DEFAULT", op.getSearchXDFormDescriptor().getName());
		assertEquals("Cheap parts", op.getSearchXDPatternDescriptor().getName());
		op.setLabel("Find them");
		assertEquals("Find them", op.getLabel());
		op.setEnableConfirmation(true);
		assertTrue(op.executeEdit());
		assertSame(XDEditStatusENC.MODIFIED, op.getEditStatus());
		XDOperationInfo read = child("Searches").getChildren(XDClientTypeENC.ALL)[0].getXDOperationInfo();
		assertTrue(read.isEnableConfirmation());
		assertEquals("Find them", read.getLabel());
		read.setName("Changed");
		// Reverting drops the unsaved name change and restores FindParts.
		read.revertValues();
		assertEquals("FindParts", read.getName());
		read.setListViewerFormName("LIST");
		// Setting a value on an operation that was read marks it MODIFY without an explicit call.
		assertSame(XDEditOperationENC.MODIFY, read.getEditOperation());
		assertTrue(read.executeEdit());
		assertEquals("LIST", child("Searches").getChildren(XDClientTypeENC.ALL)[0].getXDOperationInfo().getListViewerFormName());
	}

	@Test
	public void theSearchPatternOfAnOperationIsFoundByItsNameAndForm() throws Exception
	{
		XDOperationInfo op = child("Searches").getChildren(XDClientTypeENC.ALL)[0].getXDOperationInfo();
		// Null clears the search pattern, so a fresh read has none.
		op.setSearchXDPatternDescriptor(null);
		assertTrue(op.executeEdit());
		assertNull(child("Searches").getChildren(XDClientTypeENC.ALL)[0].getXDOperationInfo().getSearchXDPatternDescriptor());
		XDForm parts = _c.getXDClassByDBName("PARTS").getDefaultXDForm();
		// The descriptor gives the pattern's name, its type and the form whose class the pattern
		// is looked up in.
		op.setSearchXDPatternDescriptor(new XDPatternDescriptor("Cheap parts", XDPatternTypeENC.SEARCHRESULT, parts));
		assertTrue(op.executeEdit());
		assertEquals("Cheap parts", child("Searches").getChildren(XDClientTypeENC.ALL)[0].getXDOperationInfo().getSearchXDPatternDescriptor().getName());
		XDForm suppliers = _c.getXDClassByDBName("SUPPLIERS").getDefaultXDForm();
		try
		{
			// The same name on the SUPPLIERS form finds no pattern, so the setter itself throws
			// before any executeEdit.
			op.setSearchXDPatternDescriptor(new XDPatternDescriptor("Cheap parts", XDPatternTypeENC.SEARCHRESULT, suppliers));
			fail("found the pattern of another class");
		}
		catch (XDException expected)
		{
		}
	}

	@Test
	public void everyRecordDelimiterOfAnExportIsStoredAndReadBack() throws Exception
	{
		XDExportInfo export = child("Searches").getChildren(XDClientTypeENC.ALL)[0].getXDOperationInfo().getXDExportInfo();
		XDRecordDelimiterENC[] all = { XDRecordDelimiterENC.CR, XDRecordDelimiterENC.LF, XDRecordDelimiterENC.CRLF, XDRecordDelimiterENC.LFCR };
		// Each delimiter is written and then read back through a new lookup, so every value must
		// survive the round trip.
		for (int i = 0; i < all.length; i++)
		{
			export.setRecordDelimiter(all[i]);
			assertTrue(export.executeEdit());
			assertSame(all[i], child("Searches").getChildren(XDClientTypeENC.ALL)[0].getXDOperationInfo().getXDExportInfo().getRecordDelimiter());
		}
		export.setNullValueRepresentation("n/a");
		// The null value text was never sent, so the revert brings it back to null.
		export.revertValues();
		assertNull(export.getNullValueRepresentation());
	}

	@Test
	public void toolCommandAndSystemCommandsAreRead() throws Exception
	{
		XDOperationInfo op = child("Searches").getChildren(XDClientTypeENC.ALL)[0].getXDOperationInfo();
		XDCommandInfo cmd = op.getWindowsXDCommandInfo();
		assertEquals("sheet.exe", cmd.getCommandLine());
		// The export directory is an object reference, checked by its ID.
		assertEquals("58080", cmd.getExportDirectory().getObjectID());
		cmd.setCommandArgs("/q");
		assertTrue(cmd.executeEdit());
		assertEquals("/q", child("Searches").getChildren(XDClientTypeENC.ALL)[0].getXDOperationInfo().getWindowsXDCommandInfo().getCommandArgs());
		cmd.setCommandLine("other.exe");
		// The unsaved command line is dropped, while the stored arguments stay.
		cmd.revertValues();
		assertEquals("sheet.exe", cmd.getCommandLine());
		assertEquals(2, _c.getXDSystemCommands().length);
	}

	@Test
	public void scriptWithItsTextLinesIsCreatedChangedAndDeleted() throws Exception
	{
		// The first Resistors tool holds a seeded JavaScript script with two text lines.
		XDOrganizerItem calc = _c.getOrganizerCache().getToolXDOrganizerItems(XDClientTypeENC.ALL, "Resistors")[0];
		XDScript seeded = calc.getXDScript();
		assertSame(XDScriptTypeENC.JAVASCRIPT, seeded.getType());
		assertEquals(2, seeded.getText().length);

		XDOrganizerItem item = child("Tools").addChild(XDClientTypeENC.ALL);
		item.setName("Greeter");
		item.setType(XDOrganizerItemTypeENC.SCRIPT);
		// A new item's script is filled in before the item is sent; the item's executeEdit stores
		// its label and lines too, as the read below shows.
		XDScript script = item.getXDScript();
		script.setLabel("Greet");
		script.addText("print('hello');");
		script.addText("print('bye');");
		assertEquals(2, script.getText().length);
		assertTrue(item.executeEdit());
		// The script read through the cache by the new ID holds both lines in the order they were
		// added.
		XDScript read = _c.getOrganizerCache().getOrganizerItem(Integer.parseInt(item.getObjectID())).getXDScript();
		assertEquals("[print('hello');, print('bye');]", Arrays.asList(read.getText()).toString());
		// deleteText removes a line by its text. The script's own executeEdit stores that removal
		// together with the type change.
		read.deleteText("print('hello');");
		read.setType(XDScriptTypeENC.PYTHON);
		assertTrue(read.executeEdit());
		read.setLabel("Renamed");
		read.revertValues();
		assertEquals("Greet", read.getLabel());
		assertEquals("[print('bye');]", Arrays.asList(read.getText()).toString());
		// The script is deleted first, then the item that holds it.
		read.setEditOperation(XDEditOperationENC.DELETE);
		assertTrue(read.executeEdit());
		item.setEditOperation(XDEditOperationENC.DELETE);
		assertTrue(item.executeEdit());
	}

	@Test
	public void aChildDeletedThroughItsParentLeavesNoIdBehind() throws Exception
	{
		XDOrganizerItem item = child("Tools").addChild(XDClientTypeENC.ALL);
		item.setName("Exporter");
		// One executeEdit of the new item stores the item, its operation with the export, and its
		// script.
		item.getXDOperationInfo().getXDExportInfo().setLabel("Out");
		item.getXDScript().setLabel("Run");
		assertTrue(item.executeEdit());

		XDOperationInfo op = item.getXDOperationInfo();
		// Children marked DELETE are removed when their parent is sent as MODIFY: the export
		// through the operation and the script through the item.
		op.getXDExportInfo().setEditOperation(XDEditOperationENC.DELETE);
		op.setEditOperation(XDEditOperationENC.MODIFY);
		assertTrue(op.executeEdit());
		item.getXDScript().setEditOperation(XDEditOperationENC.DELETE);
		item.setEditOperation(XDEditOperationENC.MODIFY);
		assertTrue(item.executeEdit());

		// Exporter is found by name in a fresh listing of Tools.
		XDOrganizerItem read = null;
		XDOrganizerItem[] tools = child("Tools").getChildren(XDClientTypeENC.ALL);
		for (int i = 0; i < tools.length; i++)
			if (tools[i].getName().equals("Exporter"))
				read = tools[i];
		// In the fresh read, the export and the script no longer carry an object ID.
		assertNull(read.getXDOperationInfo().getXDExportInfo().getObjectID());
		assertNull(read.getXDScript().getObjectID());
		item.setEditOperation(XDEditOperationENC.DELETE);
		assertTrue(item.executeEdit());
	}
}
