package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.xdapi.XDCaseStyleENC;

/**
 * Maps API constants to the codes the broker uses.
 */
class MapENC
{
    /**
     * Returns the broker case code ("U" upper, "L" lower, "M" mixed), or null for no case style.
     */
    static String CaseStyle(XDCaseStyleENC caseStyle)
    {
        if (caseStyle == XDCaseStyleENC.UPPER)
            return "U";
        if (caseStyle == XDCaseStyleENC.LOWER)
            return "L";
        if (caseStyle == XDCaseStyleENC.MIXED)
            return "M";
        return null;
    }

    /**
     * The inverse of CaseStyle: a broker code to its constant, NONE for null or an unknown code.
     */
    static XDCaseStyleENC CaseStyle(String code)
    {
        if ("U".equals(code))
            return XDCaseStyleENC.UPPER;
        if ("L".equals(code))
            return XDCaseStyleENC.LOWER;
        if ("M".equals(code))
            return XDCaseStyleENC.MIXED;
        return XDCaseStyleENC.NONE;
    }
}
