/*
 * Checks users as the server returns them: the session user's status, groups and passwords, the
 * user who created an item, and a password change made by the user, by a user without the right
 * and by one with it. It also checks that another user's password is not handed out. Each test
 * opens its own connections through connect and closes them in finally blocks.
 */
package com.i2.explore.jaguar.xdapiimp;

import static org.junit.Assert.*;

import com.i2.explore.xdapi.XDChangePasswordException;
import com.i2.explore.xdapi.XDConnection;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDForm;
import com.i2.explore.xdapi.XDGroup;
import com.i2.explore.xdapi.XDItemSet;
import com.i2.explore.xdapi.XDUser;

import org.junit.Test;

/** Users and groups (J37) and XDUser.setPassword (J06 b) against the stand-in server. */
public class XDUserImpTest
{
	static XDConnection connect(String user, String password) throws Exception
	{
		return XDDriverImpTest.driver().connectToDB(XDDriverImpTest.CONFIG, user, password, false, false);
	}

	@Test
	public void sessionUserWithGroups() throws Exception
	{
		XDConnection c = connect("jsmith", "secret1");
		try
		{
			XDUser u = c.getXDUser();
			assertEquals("ACTIVE", u.getActiveStatus());
			assertFalse(u.isSuperUser());
			// getPassword(true) gives the clear text; getPassword(false) gives a different form.
			assertEquals("secret1", u.getPassword(true));
			assertFalse("secret1".equals(u.getPassword(false)));
			assertEquals("Engineering", u.getPreferredGroup().getName());
			// Dropping the cached groups makes getXDGroups read them again.
			c.invalidateUserGroups();
			XDGroup[] groups = u.getXDGroups();
			assertEquals(2, groups.length);
			assertEquals("Purchasing", groups[1].getLabel());
			assertEquals("jsmith", ((XDUser) u.cloneUser()).getLabel());
		}
		finally
		{
			c.close();
		}
	}

	@Test
	public void auditUserIsReadInFullByEveryGetter() throws Exception
	{
		XDConnection c = connect("jsmith", "secret1");
		try
		{
			XDForm f = c.getXDClassByDBName("PARTS").getDetailXDForm();
			f.getXDFormPropertyByDBName("PRT_NUMBER").setStringValue("R-100");
			XDItemSet items = f.getXDItemSet();
			assertEquals(1, items.executeQuery());
			// The creating user is read with all its fields, so the first name and the telephone
			// number are both filled.
			assertEquals("Sys", items.getXDItem(0).getCreateXDUser().getFirstName());
			assertEquals("555-0103", items.getXDItem(0).getCreateXDUser().getTelephoneNumber());
		}
		finally
		{
			c.close();
		}
	}

	@Test
	public void setPasswordStoresTheNewPasswordForTheNextLogin() throws Exception
	{
		XDConnection c = connect("lgarcia", "clave5");
		try
		{
			// The first argument is the current password; true means the change was made, and the
			// new password shows at once.
			assertTrue(c.getXDUser().setPassword("clave5", "clave6"));
			assertEquals("clave6", c.getXDUser().getPassword(true));
		}
		finally
		{
			c.close();
		}
		// After the change, the old password is refused at login.
		XDDriverImpTest.refused(XDDriverImpTest.driver(), "lgarcia", "clave5");
		// A user without the right to change another user's password gets
		// NoPermissionsToChangePasswordException; the first argument here is the caller's own
		// password.
		c = connect("jsmith", "secret1");
		try
		{
			((XDUser) c.getXDObject("105").getMetamodelXDObject()).setPassword("secret1", "clave7");
			fail("a user changed another user's password");
		}
		catch (XDChangePasswordException.NoPermissionsToChangePasswordException expected)
		{
		}
		finally
		{
			c.close();
		}
		// An account with that right passes its own password first, and the login after it with
		// the new password succeeds.
		c = connect("sysadm", "manager");
		try
		{
			((XDUser) c.getXDObject("105").getMetamodelXDObject()).setPassword("manager", "clave8");
		}
		finally
		{
			c.close();
		}
		connect("lgarcia", "clave8").close();
	}

	@Test
	public void anotherUsersPasswordIsNotHandedOut() throws Exception
	{
		XDConnection c = connect("jsmith", "secret1");
		try
		{
			// Object 102 resolves to another user, and reading that user's password in either form
			// throws.
			XDUser other = (XDUser) c.getXDObject("102").getMetamodelXDObject();
			assertEquals("mmueller", other.getLabel());
			try
			{
				other.getPassword(true);
				fail("another user's password read in clear text");
			}
			catch (XDException expected)
			{
			}
			try
			{
				other.getPassword(false);
				fail("another user's password read encrypted");
			}
			catch (XDException expected)
			{
			}
		}
		finally
		{
			c.close();
		}
	}
}
