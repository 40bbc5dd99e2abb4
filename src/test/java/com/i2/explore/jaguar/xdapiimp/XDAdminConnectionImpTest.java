/*
 * Tests admin work done through the XDAdminConnection from XDDriverImpTest's driver. It covers
 * admin login and password change, server info, properties and debug options, and database entries
 * with their password and locking rules. It also covers cache clearing, session messages reaching
 * the debug log, and paging and clearing of the login log. The password test restores the original
 * admin password in its finally block, so later tests can still log in with it.
 */
package com.i2.explore.jaguar.xdapiimp;

import static org.junit.Assert.*;

import java.util.Date;
import java.util.Properties;
import java.util.Vector;

import com.i2.explore.jaguar.common.text.Password;
import com.i2.explore.xdapi.XDAdminConnection;
import com.i2.explore.xdapi.XDConnection;
import com.i2.explore.xdapi.XDDBInfoConfig;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDLogFileTypeENC;
import com.i2.explore.xdapi.XDManager;
import com.i2.explore.xdapi.XDServerDebugOptions;
import com.i2.explore.xdapi.XDServerInfo;
import com.i2.explore.xdapi.XDServerLog;

import org.junit.Test;

/** Admin jobs through the driver's admin connection, against the stand-in server of stubs/. */
public class XDAdminConnectionImpTest
{
	/**
	 * Logs in as the admin user with the given password, using the shared config.
	 */
	static XDAdminConnection admin(String password) throws XDException
	{
		return XDDriverImpTest.driver().connectToServer(XDDriverImpTest.CONFIG, "xjsadmin", password);
	}

	/**
	 * Passes only if the login throws XDException. A returned connection fails the test.
	 */
	static void adminRefused(String user, String password) throws XDException
	{
		try
		{
			XDDriverImpTest.driver().connectToServer(XDDriverImpTest.CONFIG, user, password);
			fail("admin login of " + user + " accepted");
		}
		catch (XDException expected)
		{
		}
	}

	@Test
	public void adminChangesOwnPassword() throws Exception
	{
		XDAdminConnection a = admin("xjspass");
		try
		{
			// changePassword returns the new password encrypted, so decrypting it gives xjspass2.
			// From then on the old password is refused and the new one logs in.
			assertEquals("xjspass2", Password.decryptPassword(a.changePassword("xjsadmin", "xjspass", "xjspass2")));
			adminRefused("xjsadmin", "xjspass");
			admin("xjspass2").close();
		}
		finally
		{
			// Restores the original password through the first connection, which is still open.
			a.changePassword("xjsadmin", "xjspass2", "xjspass");
			a.close();
		}
	}

	@Test
	public void serverInfoPropertiesAndDebugOptions() throws Exception
	{
		// A wrong password and an unknown user are both refused.
		adminRefused("xjsadmin", "wrong");
		adminRefused("nobody", "xjspass");
		XDAdminConnection a = admin("xjspass");
		try
		{
			XDServerInfo info = a.getXDServerInfo();
			// The reported version must equal the API's master version with its patch number.
			assertEquals(XDManager.getMasterVersionWithPatchNumber(), info.getServerVersion());
			assertEquals("t3://localhost:7001", info.getServerURL());
			assertFalse(a.getXDLicenseInfo().isLicensed());

			// Properties are read, changed and written back, and must read back with the change.
			// The same holds for the environment config below.
			Properties p = a.readServerProperties();
			p.setProperty("MAIL_SERVER", "mail.example.com");
			a.writeServerProperties(p);
			assertEquals("mail.example.com", a.readServerProperties().getProperty("MAIL_SERVER"));
			Properties env = a.readServerEnvConfig();
			env.setProperty("EXPORT_DIR", "/tmp/exports");
			a.writeServerEnvConfig(env);
			assertEquals("/tmp/exports", a.readServerEnvConfig().getProperty("EXPORT_DIR"));

			// Options are fetched, changed locally and sent back. The set call reports success,
			// and the option reads back as set.
			XDServerDebugOptions o = a.getXDServerDebugOptions();
			o.setOption("SQL", true);
			assertTrue(a.setXDServerDebugOptions(o));
			assertTrue(a.getXDServerDebugOptions().isOptionSet("SQL"));
		}
		finally
		{
			a.close();
		}
	}

	@Test
	public void databaseEntriesPasswordAndRules() throws Exception
	{
		XDAdminConnection a = admin("xjspass");
		XDConnection c = XDDriverImpTest.driver().connectToDB(XDDriverImpTest.CONFIG, "jsmith", "secret1", false, false);
		try
		{
			// Catalog is both the first configured database and the first active one.
			assertEquals("Catalog", ((XDDBInfoConfig) a.readDBInfoConfig().elementAt(0)).getLabel());
			assertEquals("Catalog", ((XDDBInfoConfig) a.getActiveDatabases().elementAt(0)).getLabel());
			XDDBInfoConfig n = new XDDBInfoConfig();
			n.setLabel("Archive");
			n.setDBName("localhost:1521:ARC");
			n.setPassword("arcpass");
			a.insertDBInfoConfigEntry(n);
			try
			{
				// Inserting the same label a second time must fail.
				a.insertDBInfoConfigEntry(n);
				fail("duplicate database entry accepted");
			}
			catch (XDException expected)
			{
			}
			assertEquals("localhost:1521:ARC", a.readDBInfoConfigEntry("Archive").getDBName());
			n.setDBName("otherhost:1521:ARC");
			a.modifyDBInfoConfigEntry(n);
			assertEquals("otherhost:1521:ARC", a.readDBInfoConfigEntry("Archive").getDBName());
			// Modifying Archive replaced its entry rather than adding one, leaving two entries.
			assertEquals(2, a.readDBInfoConfig().size());

			// Changing a database password needs the current one. After the change, the old
			// password is refused.
			a.changeDatabasePassword("Archive", "arcpass", "arcpass2");
			assertEquals("arcpass2", a.readDBInfoConfigEntry("Archive").getPassword());
			try
			{
				a.changeDatabasePassword("Archive", "arcpass", "arcpass3");
				fail("wrong database password accepted");
			}
			catch (XDException expected)
			{
			}
			a.deleteDBInfoConfigEntry("Archive");
			// A deleted entry reads back as null rather than throwing.
			assertNull(a.readDBInfoConfigEntry("Archive"));

			// Writing back the rules just read checks that each setter accepts its getter's
			// output. Asking for the rules of an unknown label throws.
			a.changePasswordConstants("Catalog", a.getPasswordConstants("Catalog"));
			a.changeUserLockingConstants("Catalog", a.getUserLockingConstants("Catalog"));
			try
			{
				a.getPasswordConstants("NoSuchDB");
				fail("rules of an unknown database");
			}
			catch (XDException expected)
			{
			}
		}
		finally
		{
			c.close();
			a.close();
		}
	}

	@Test
	public void cachesOfAKnownDatabaseAreCleared() throws Exception
	{
		XDAdminConnection a = admin("xjspass");
		try
		{
			// Clearing the cache returns true for a known database and false for an unknown one.
			// This holds both on the admin connection and on its server cache object.
			assertTrue(a.clearServerMetadataCache("Catalog"));
			assertFalse(a.clearServerMetadataCache("NoSuchDB"));
			assertFalse(a.getXDServerCache().clear("NoSuchDB"));
			a.loadCache();
		}
		finally
		{
			a.close();
		}
		// A user connection can also invalidate the server cache.
		XDConnection c = XDDriverImpTest.driver().connectToDB(XDDriverImpTest.CONFIG, "jsmith", "secret1", false, false);
		c.invalidateServerCache();
		c.close();
	}

	@Test
	public void sessionMessagesReachTheDebugLog() throws Exception
	{
		XDConnection c = XDDriverImpTest.driver().connectToDB(XDDriverImpTest.CONFIG, "jsmith", "secret1", false, false);
		c.writeToServerLog("TAG", "first note");
		c.writeToUserLog("WARN", new String[] { "one", "two" });
		c.close();
		// Once closed, the connection throws XDException with the message Connection is closed.
		try
		{
			c.writeToServerLog("TAG", "after close");
			fail("closed connection wrote to the server log");
		}
		catch (XDException expected)
		{
			assertEquals("Connection is closed", expected.getMessage());
		}
		XDAdminConnection a = admin("xjspass");
		try
		{
			// The log service is started on the debug log with a page size of 100 and no date. The
			// log contents are then read through getLogFileContents.
			a.initializeLogService(XDLogFileTypeENC.DEBUG, 100, null);
			String debug = a.getLogFileContents(XDLogFileTypeENC.DEBUG).toString();
			// A server log entry shows the tag, a colon and the text. A user log entry carries the
			// user name in angle brackets, and each string gets its own line, so two appears on a
			// line of its own.
			assertTrue(debug.contains("TAG: first note"));
			assertTrue(debug.contains("<jsmith> WARN: two"));
		}
		finally
		{
			a.close();
		}
	}

	@Test
	public void serverLogIsReadPageByPageAndCleared() throws Exception
	{
		// Three sessions add login and logout lines, so the log holds more than two pages of two.
		for (int i = 0; i < 3; i++)
			XDDriverImpTest.driver().connectToDB(XDDriverImpTest.CONFIG, "jsmith", "secret1", false, false).close();
		XDAdminConnection a = admin("xjspass");
		try
		{
			XDServerLog log = a.initializeLogService(XDLogFileTypeENC.USERLOGIN, 2, null);
			Vector all = a.getLogFileContents(XDLogFileTypeENC.USERLOGIN);
			assertTrue(all.size() > 4);
			assertTrue(((String) all.lastElement()).contains("logged out"));
			assertEquals(all.subList(0, 2), log.getFirstPage());
			assertEquals(all.subList(2, 4), log.getNextPage());
			assertEquals(all.subList(0, 2), log.getPreviousPage());
			assertTrue(log.getPreviousPage().isEmpty());
			// The first page followed by each next page, until an empty one, gives the whole log
			// in order.
			Vector read = log.getFirstPage();
			for (Vector page; !(page = log.getNextPage()).isEmpty();)
				read.addAll(page);
			assertEquals(all, read);
			// The last page is the tail of the log and may hold fewer than two lines.
			Vector last = log.getLastPage();
			assertEquals(all.subList(all.size() - last.size(), all.size()), last);

			// A start date a minute ahead leaves no lines. The log object returned earlier follows
			// this latest initializeLogService call.
			a.initializeLogService(XDLogFileTypeENC.USERLOGIN, 10, new Date(System.currentTimeMillis() + 60000));
			assertEquals(0, log.getFirstPage().size());
			a.initializeLogService(XDLogFileTypeENC.USERLOGIN, 2, null);
			// clearLogFiles reports success and leaves nothing to page.
			assertTrue(log.clearLogFiles());
			assertTrue(log.getFirstPage().isEmpty());
			// After endLogService, paging through the old log object throws XDException.
			a.endLogService();
			try
			{
				log.getFirstPage();
				fail("ended log service still pages");
			}
			catch (XDException expected)
			{
			}
		}
		finally
		{
			a.close();
		}
	}
}
