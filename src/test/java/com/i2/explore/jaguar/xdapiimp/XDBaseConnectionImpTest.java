/*
 * Checks that XDCommitModeENC values convert to the broker's commit-mode strings and back, that
 * the AUTO string does not read as manual on a LoginInfo, and that null reads as AUTO.
 */
package com.i2.explore.jaguar.xdapiimp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.i2.explore.jaguar.common.dbdata.DacDefs;
import com.i2.explore.jaguar.common.dbdata.LoginInfo;
import com.i2.explore.xdapi.XDCommitModeENC;

import org.junit.Test;

public class XDBaseConnectionImpTest
{
    @Test
    public void commitModesRoundTripThroughTheBrokerStrings()
    {
        assertEquals(DacDefs.MANUAL, XDBaseConnectionImp.convertToBrokerMode(XDCommitModeENC.MANUAL));
        for (XDCommitModeENC mode : new XDCommitModeENC[] { XDCommitModeENC.AUTO, XDCommitModeENC.MANUAL })
            assertSame(mode, XDBaseConnectionImp.convertFromBrokerMode(XDBaseConnectionImp.convertToBrokerMode(mode)));
    }

    @Test
    public void theAutoBrokerStringIsNotManualForTheSession()
    {
        // XDCustomServiceImp sets this string on the session; the LoginInfo must then read AUTO.
        LoginInfo login = new LoginInfo("DB", "S", "LBL", 1L, "app", "ROOT", null, DacDefs.MANUAL, DacDefs.SHARED, null, new java.util.Vector(), null);
        login.setCommitMode(XDBaseConnectionImp.convertToBrokerMode(XDCommitModeENC.AUTO));
        assertEquals(false, login.isManualMode());
    }

    @Test
    public void unknownOrMissingBrokerModeMeansAuto()
    {
        // null falls back to AUTO, while the string "manual" maps to MANUAL.
        assertSame(XDCommitModeENC.AUTO, XDBaseConnectionImp.convertFromBrokerMode(null));
        assertSame(XDCommitModeENC.MANUAL, XDBaseConnectionImp.convertFromBrokerMode("manual"));
    }
}
