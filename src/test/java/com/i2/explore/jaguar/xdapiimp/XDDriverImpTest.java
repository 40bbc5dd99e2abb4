/*
 * Tests the driver that XDManager returns and the session jobs it runs: login, clone, login with
 * an encrypted password, password reset by a security question, and password change without a
 * session. CONFIG and driver() are also used by the other tests of the package to open
 * connections. Tests that change a password set the original back at the end, because other tests
 * log in with it.
 */
package com.i2.explore.jaguar.xdapiimp;

import static org.junit.Assert.*;

import com.i2.explore.jaguar.common.text.Password;
import com.i2.explore.xdapi.XDChangePasswordException;
import com.i2.explore.xdapi.XDConfigEntry;
import com.i2.explore.xdapi.XDConnection;
import com.i2.explore.xdapi.XDDriver;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDManager;
import com.i2.explore.xdapi.XDPasswordResetProfile;
import com.i2.explore.xdapi.XDServerTypeENC;

import org.junit.Test;

/** Session jobs through XDManager and the driver, against the stand-in server of stubs/. */
public class XDDriverImpTest
{
	/**
	 * Names the database Catalog, the label that getDBLabel returns, on localhost port 7001.
	 */
	static final XDConfigEntry CONFIG = new XDConfigEntry("Catalog", XDServerTypeENC.EJBSERVER, "t3", "localhost", 7001, "STANDIN", null);

	/**
	 * Looks the driver up by CONFIG's host, port and server type.
	 */
	static XDDriver driver() throws XDException
	{
		return XDManager.getXDDriver(CONFIG.getServerHost(), CONFIG.getServerPort(), CONFIG.getServerType());
	}

	/**
	 * Fails the test if the login succeeds.
	 */
	static void refused(XDDriver d, String user, String password)
	{
		try
		{
			d.connectToDB(CONFIG, user, password, false, false);
			fail("login of " + user + " accepted");
		}
		catch (XDException expected)
		{
		}
	}

	@Test
	public void managerHandsOutTheRegisteredDriver() throws Exception
	{
		XDDriver d = driver();
		assertTrue(d instanceof XDDriverImp);
		// Host, port and type do not select the driver: another host, port 1 and JAVASERVER give
		// the same object.
		assertSame(d, XDManager.getXDDriver("otherhost", 1, XDServerTypeENC.JAVASERVER));
		assertEquals("4.0.0.0", d.getDriverVersion());
	}

	@Test
	public void connectReadsTheSessionAndCloseEndsIt() throws Exception
	{
		XDDriver d = driver();
		refused(d, "jsmith", "wrong");
		refused(d, "nosuchuser", "secret1");
		XDConnection c = d.connectToDB(CONFIG, "jsmith", "secret1", false, false);
		XDConnection clone = c.cloneConnection();
		// true as the fourth argument marks the password as already encrypted by
		// Password.encryptPassword.
		XDConnection encrypted = d.connectToDB(CONFIG, "jsmith", Password.encryptPassword("secret1"), true, false);
		try
		{
			assertTrue(c.isConnected());
			assertEquals("jsmith", c.getXDUser().getLabel());
			assertEquals("jsmith", clone.getXDUser().getLabel());
			assertEquals(XDManager.getMasterVersionWithPatchNumber(), c.getServerVersion());
			assertEquals("Catalog", c.getDBLabel());
			// A clone and a second login each get a connection ID of their own.
			assertFalse(c.getConnectionID().equals(clone.getConnectionID()));
			assertFalse(c.getConnectionID().equals(encrypted.getConnectionID()));
		}
		finally
		{
			clone.close();
			encrypted.close();
			c.close();
		}
		// isConnected turns false once close has run.
		assertFalse(c.isConnected());
	}

	@Test
	public void forgottenPasswordIsResetByTheRightAnswer() throws Exception
	{
		XDDriver d = driver();
		// validateUser matches the given names and mail address against the user's profile and
		// returns the profile with its security question.
		XDPasswordResetProfile p = d.validateUser(CONFIG, "mmueller", "Mueller", "Maria", "mmueller@example.com");
		assertEquals("City of birth?", p.getPasswordQuestion());
		try
		{
			// A wrong answer throws and leaves the password unchanged, so the new password is
			// still refused.
			d.resetPassword(CONFIG, p, "Paris", "neu3");
			fail("wrong answer accepted");
		}
		catch (XDException expected)
		{
		}
		refused(d, "mmueller", "neu3");
		// The right answer sets the new password, after which the old one is refused.
		d.resetPassword(CONFIG, p, "Bonn", "neu3");
		d.connectToDB(CONFIG, "mmueller", "neu3", false, false).close();
		refused(d, "mmueller", "geheim2");
		try
		{
			d.validateUser(CONFIG, "mmueller", "Smith", null, null);
			fail("profile with a wrong last name accepted");
		}
		catch (XDException expected)
		{
		}
		// Restores the original password for the other tests.
		d.resetPassword(CONFIG, p, "Bonn", "geheim2");
	}

	@Test
	public void userChangesOwnPasswordWithoutASession() throws Exception
	{
		XDDriver d = driver();
		try
		{
			// changePassword checks the old password first.
			d.changePassword(CONFIG, "kbrown", "wrong", "pass5");
			fail("wrong old password accepted");
		}
		catch (XDException expected)
		{
		}
		d.changePassword(CONFIG, "kbrown", "pass4", "pass5");
		refused(d, "kbrown", "pass4");
		XDConnection c = d.connectToDB(CONFIG, "kbrown", "pass5", false, false);
		try
		{
			// XDUser.setPassword checks the old password against the current one, which the change
			// above has replaced.
			c.getXDUser().setPassword("pass4", "pass6");
			fail("old password not checked by XDUser.setPassword");
		}
		catch (XDChangePasswordException.InvalidOldPasswordException expected)
		{
		}
		finally
		{
			c.close();
		}
		// Restores the original password.
		d.changePassword(CONFIG, "kbrown", "pass5", "pass4");
	}
}
