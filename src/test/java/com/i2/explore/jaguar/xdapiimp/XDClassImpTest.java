/*
 * Tests class lookups by database name, label and name, sorted and pattern listings, the hierarchy
 * and cache invalidation, over one connection shared by every test of the class. Lookups return
 * cached class objects, so assertSame checks that two lookups give the identical object, and
 * assertNotSame checks that invalidation replaced it. The invalidation tests change cache state
 * that later tests of the class then see.
 */
package com.i2.explore.jaguar.xdapiimp;

import static org.junit.Assert.*;

import com.i2.explore.xdapi.XDClass;
import com.i2.explore.xdapi.XDConnection;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Class browsing and lookups (J14) against the stand-in catalog. */
public class XDClassImpTest
{
	static XDConnection _conn;

	@BeforeClass
	public static void connect() throws Exception
	{
		_conn = XDDriverImpTest.driver().connectToDB(XDDriverImpTest.CONFIG, "jsmith", "secret1", false, false);
	}

	@AfterClass
	public static void close() throws Exception
	{
		_conn.close();
	}

	/**
	 * Joins the labels with commas, giving "" for no classes and "Capacitors,Connectors,Resistors"
	 * for three.
	 */
	static String labels(XDClass[] classes) throws Exception
	{
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < classes.length; i++)
			buf.append(i == 0 ? "" : ",").append(classes[i].getLabel());
		return buf.toString();
	}

	@Test
	public void browseAndLookUpClasses() throws Exception
	{
		XDClass root = _conn.getRootXDClass();
		XDClass parts = _conn.getXDClassByDBName("PARTS");
		assertEquals("S_ROT_CLASS", root.getDBName());
		assertSame(parts, _conn.getXDClassByLabel("Parts"));
		assertSame(parts, _conn.getXDClassByName("Parts"));
		assertSame(parts, _conn.getStartingXDClass());
		assertEquals("Capacitors,Connectors,Resistors", labels(_conn.getSortedXDClasses(parts)));
		// The prefix listing covers all classes, so "Classes" appears among the labels starting
		// with C, sorted by label.
		assertEquals("Capacitors,Classes,Connectors", labels(_conn.getSortedPrefixedXDClasses("C")));
		// * matches any run of characters and ? matches one character, so labels that end in "tor"
		// plus one more character match.
		assertEquals("Capacitors,Connectors,Resistors", labels(_conn.getSortedMatchingXDClasses("*tor?")));
		// The match ignores case here: "IST" finds Resistors.
		assertEquals("Resistors", labels(_conn.getMatchingXDClassesContaining(parts, "IST")));
		assertEquals(3, _conn.getNumberOfClasses(parts));
		// With the default search options, getXDClasses returns one class more than
		// getNumberOfClasses().
		assertEquals(_conn.getNumberOfClasses() + 1, _conn.getXDClasses(_conn.getXDClassSearchOptions()).length);
		XDClass resistors = _conn.getXDClassByDBName("RESISTORS");
		assertSame(parts, resistors.getParent());
		assertTrue(resistors.isSubclassOf(root));
		assertSame(parts, _conn.getXDClassHierarchy(parts));
		assertSame(root, _conn.getXDClassHierarchy());
	}

	@Test
	public void unknownLabelGivesNullOrTheRoot() throws Exception
	{
		assertNull(_conn.getXDClassByLabel("No such class"));
		assertNull(_conn.getXDClassByDBName("NO_SUCH_CLASS"));
		// With true as the second argument, an unknown label falls back to the root class instead
		// of null.
		assertSame(_conn.getRootXDClass(), _conn.getXDClassByLabel("No such class", true));
	}

	@Test
	public void invalidatingTheCacheBelowAClassDropsOnlyThoseClasses() throws Exception
	{
		XDClass parts = _conn.getXDClassByDBName("PARTS");
		XDClass capacitors = _conn.getXDClassByDBName("CAPACITORS");
		XDClass suppliers = _conn.getXDClassByDBName("SUPPLIERS");
		// Invalidating at PARTS replaces the classes below it, such as CAPACITORS, but keeps
		// SUPPLIERS, which lies outside PARTS.
		_conn.invalidateCacheAtXDClass(parts);
		assertNotSame(capacitors, _conn.getXDClassByDBName("CAPACITORS"));
		assertSame(suppliers, _conn.getXDClassByDBName("SUPPLIERS"));
		// With true, invalidateCacheOutsideXDClass then replaces the classes outside PARTS as
		// well.
		_conn.invalidateCacheOutsideXDClass(parts, true);
		assertNotSame(suppliers, _conn.getXDClassByDBName("SUPPLIERS"));
		assertTrue(_conn.isMetamodelCaching());
	}

	@Test
	public void aClassHeldFromBeforeAnInvalidationIsStillAnAncestor() throws Exception
	{
		XDClass parts = _conn.getXDClassByDBName("PARTS");
		// After a full invalidation CONNECTORS is a new object, yet isSubclassOf must still accept
		// the PARTS object held from before.
		_conn.invalidateCacheAtXDClass();
		assertTrue(_conn.getXDClassByDBName("CONNECTORS").isSubclassOf(parts));
	}
}
