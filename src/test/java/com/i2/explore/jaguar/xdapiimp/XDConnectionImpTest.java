/*
 * Checks on one connection that the batch size, commit mode and time-out set on it read back, and
 * that they reach the session's LoginInfo and application connection.
 */
package com.i2.explore.jaguar.xdapiimp;

import static org.junit.Assert.*;

import com.i2.explore.xdapi.XDAutoCommitModeENC;
import com.i2.explore.xdapi.XDCommitModeENC;
import com.i2.explore.xdapi.XDConnectionModeENC;

import org.junit.Test;

/** Session settings, commit mode and time-out of a connection to the stand-in server. */
public class XDConnectionImpTest
{
	@Test
	public void settingsCommitModeAndTimeOutReachTheSession() throws Exception
	{
		XDConnectionImp c = (XDConnectionImp) XDDriverImpTest.driver().connectToDB(XDDriverImpTest.CONFIG, "jsmith", "secret1", false, false);
		try
		{
			assertSame(XDCommitModeENC.AUTO, c.getCommitMode());
			assertSame(XDConnectionModeENC.DEDICATED, c.getConnectionMode());
			c.setDefaultBatchSize(25);
			assertEquals(25, c.getDefaultBatchSize());

			// MANUAL mode switches auto-commit OFF and marks the LoginInfo as manual; commit and
			// rollback must then run without error.
			c.setCommitMode(XDCommitModeENC.MANUAL);
			assertSame(XDCommitModeENC.MANUAL, c.getCommitMode());
			assertSame(XDAutoCommitModeENC.OFF, c.getAutoCommitMode());
			assertTrue(c.getLoginInfo().isManualMode());
			c.commit();
			c.rollback();

			// The time-out of 5 passes unchanged to the application connection's session time-out.
			c.setConnectionTimeOut(5);
			assertEquals(5, c.getConnectionTimeOut());
			assertEquals(5, c.getAppConnection().getSessionTimeOut());
		}
		finally
		{
			c.close();
		}
	}
}
