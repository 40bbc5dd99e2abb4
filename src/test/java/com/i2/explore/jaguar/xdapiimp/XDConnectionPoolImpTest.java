/*
 * Tests pools made by the pool manager for a config and user. The tests cover lending connections
 * up to a cap, resetting a returned connection's commit mode, time-out and active group, keeping
 * uncommitted edits from the next borrower, cloning into another user's pool, and dropping a
 * connection that cannot be reset. Each test disables the pools it created, after which the
 * manager stops listing them.
 */
package com.i2.explore.jaguar.xdapiimp;

import static org.junit.Assert.*;

import com.i2.explore.xdapi.XDCommitModeENC;
import com.i2.explore.xdapi.XDConnection;
import com.i2.explore.xdapi.XDConnectionPool;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDForm;
import com.i2.explore.xdapi.XDGroup;

import org.junit.Test;

/** A connection pool of stand-in server sessions. */
public class XDConnectionPoolImpTest
{
	/**
	 * Asks for one more connection and expects an XDException with exactly the given message.
	 */
	static void refused(XDConnectionPool pool, String message)
	{
		try
		{
			pool.getXDConnection();
			fail("connection handed out");
		}
		catch (XDException e)
		{
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void poolHandsOutUpToItsMaximumAndRestoresReleasedSessions() throws Exception
	{
		// The last two numbers are 1 and 2; with two connections lent, a third request is refused
		// as busy.
		XDConnectionPool pool = XDConnectionPoolManagerImp._poolMgr.createXDConnectionPool(XDDriverImpTest.CONFIG, "jsmith", "secret1", false, false, 1, 2);
		XDConnectionImp first = (XDConnectionImp) pool.getXDConnection();
		XDConnection second = pool.getXDConnection();
		assertEquals(2, pool.getInUseCount());
		refused(pool, "Connections are all busy");

		String preferred = first.getActiveGroup().getLabel();
		XDGroup other = first.getXDUser().getXDGroups()[1];
		assertFalse(other.getLabel().equals(preferred));
		// Changes three session settings before the connection goes back, so the next borrow can
		// show them reset.
		first.setCommitMode(XDCommitModeENC.MANUAL);
		first.setConnectionTimeOut(5);
		first.setActiveGroup(other);
		first.close();
		assertEquals(1, pool.getIdleCount());

		// The next borrower gets AUTO commit, session time-out -1 and the user's preferred group
		// again.
		XDConnectionImp again = (XDConnectionImp) pool.getXDConnection();
		assertSame(XDCommitModeENC.AUTO, again.getCommitMode());
		assertEquals(-1, again.getAppConnection().getSessionTimeOut());
		assertEquals(preferred, again.getActiveGroup().getLabel());

		again.close();
		// A disabled pool refuses requests, and returning its last lent connection empties it; the
		// manager then finds no pool for this config and user.
		pool.disableXDConnections();
		refused(pool, "Connection pool has been disabled");
		second.close();
		assertEquals(0, pool.getNumberOfConnections());
		assertNull(XDConnectionPoolManagerImp._poolMgr.getXDConnectionPool(XDDriverImpTest.CONFIG, "jsmith"));
	}

	@Test
	public void anItemEditLeftUncommittedDoesNotReachTheNextBorrower() throws Exception
	{
		XDConnectionPool pool = XDConnectionPoolManagerImp._poolMgr.createXDConnectionPool(XDDriverImpTest.CONFIG, "kbrown", "pass4", false, false, 1, 1);
		XDConnection conn = pool.getXDConnection();
		// In MANUAL mode the new connector edit is still uncommitted when the connection goes back
		// to the pool.
		conn.setCommitMode(XDCommitModeENC.MANUAL);
		assertTrue(XDItemImpTest.connector(conn.getXDClassByDBName("CONNECTORS").getDetailEditXDForm().getXDItemSet(), "Connector 3 pin", "3").executeEdit());
		conn.close();

		conn = pool.getXDConnection();
		// A commit by the next borrower must not write that earlier edit, so a query for the
		// connector name finds 0 rows.
		conn.commit();
		XDForm form = conn.getXDClassByDBName("CONNECTORS").getDefaultXDForm();
		form.getXDFormPropertyByDBName("PRT_NAME").setStringValue("Connector 3 pin");
		assertEquals(0, form.getXDItemSet().executeQuery());
		conn.close();
		pool.disableXDConnections();
	}

	@Test
	public void aCloneForAnotherPooledUserNeedsThatUsersPassword() throws Exception
	{
		XDConnectionPool mine = XDConnectionPoolManagerImp._poolMgr.createXDConnectionPool(XDDriverImpTest.CONFIG, "mmueller", "geheim2", false, false, 1, 1);
		XDConnectionPool theirs = XDConnectionPoolManagerImp._poolMgr.createXDConnectionPool(XDDriverImpTest.CONFIG, "sysadm", "manager", false, false, 1, 1);
		try
		{
			XDConnection conn = mine.getXDConnection();
			try
			{
				// Cloning into another user's pooled session checks that user's password; the
				// right one borrows from that user's pool, raising its in-use count to 1.
				conn.cloneConnection("sysadm", "wrong");
				fail("a connection of sysadm handed out for a wrong password");
			}
			catch (XDException expected)
			{
			}
			XDConnection admin = conn.cloneConnection("sysadm", "manager");
			assertEquals("sysadm", admin.getXDUser().getLabel());
			assertEquals(1, theirs.getInUseCount());
			admin.close();
			conn.close();
		}
		finally
		{
			mine.disableXDConnections();
			theirs.disableXDConnections();
		}
	}

	@Test
	public void aConnectionThatCannotBeRestoredIsDroppedFromThePool() throws Exception
	{
		XDConnectionPool pool = XDConnectionPoolManagerImp._poolMgr.createXDConnectionPool(XDDriverImpTest.CONFIG, "kbrown", "pass4", false, false, 1, 1);
		try
		{
			XDConnection conn = pool.getXDConnection();
			// After disconnect the connection cannot be reset, so close throws and the pool drops
			// it; the next borrow makes a new connection that returns as idle.
			conn.disconnect();
			try
			{
				conn.close();
				fail("the state of a disconnected connection restored");
			}
			catch (XDException expected)
			{
			}
			assertEquals(0, pool.getNumberOfConnections());
			pool.getXDConnection().close();
			assertEquals(1, pool.getIdleCount());
		}
		finally
		{
			pool.disableXDConnections();
		}
	}
}
