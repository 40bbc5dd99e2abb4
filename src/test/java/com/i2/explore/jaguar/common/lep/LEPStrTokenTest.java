/*
 * Tests how LEPStrToken turns search text into a SQL pattern. * and ? become % and _, a literal _
 * is escaped, and a backslash makes a wildcard literal. Auto wildcards wrap the value, and a lone
 * @ or @@ becomes a null test. The expected sub type is 31 in every case except the fully escaped
 * one, which gives 30.
 */
package com.i2.explore.jaguar.common.lep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.i2.explore.jaguar.common.dbdata.LoginInfo;
import com.i2.explore.xdapi.XDAutoWildCardTypeENC;
import com.i2.explore.xdapi.XDLEPException;

import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

public class LEPStrTokenTest
{
    private static LEPStrToken parse(String expr, XDAutoWildCardTypeENC auto) throws Exception
    {
        LoginInfo login = new LoginInfo("db", null, "label", 1, null, null, null, "AUTO", "DEDICATED",
                                        null, new Vector(), new Vector());
        LEPStrToken token = new LEPStrToken(login, new Hashtable(), null, auto);
        token.parseToken(expr, "Name", true, false);
        return token;
    }

    private static void check(String expr, XDAutoWildCardTypeENC auto, String value, int subType) throws Exception
    {
        LEPStrToken token = parse(expr, auto);
        assertEquals(expr, value, token.getValue());
        assertEquals(expr, subType, token.getSubType());
    }

    @Test
    public void parsesWildcardsEscapesAndNullMarkers() throws Exception
    {
        XDAutoWildCardTypeENC none = XDAutoWildCardTypeENC.NONE;
        check("ab*c?", none, "ab%c_", 31);
        check("a_b*", none, "a\\_b%", 31);
        // The escaped * stays a literal star, and the _ is not escaped because no pattern remains,
        // so the sub type is 30.
        check("a\\*b_", none, "a*b_", 30);
        // The doubled backslash is one escaped backslash and stays doubled in the output. The *
        // after it is still a wildcard.
        check("a\\\\*", none, "a\\\\%", 31);
        check("abc", XDAutoWildCardTypeENC.BOTH, "%abc%", 31);
        check("@", none, "IS NULL", 31);
        check("@@", none, "IS NOT NULL", 31);
    }

    @Test
    public void trailingBackslashIsMisplaced() throws Exception
    {
        try {
            // A trailing backslash has nothing to escape and raises MisplacedBackslash.
            parse("abc\\", XDAutoWildCardTypeENC.NONE);
            fail();
        } catch (XDLEPException.MisplacedBackslash e) {
        }
    }
}
