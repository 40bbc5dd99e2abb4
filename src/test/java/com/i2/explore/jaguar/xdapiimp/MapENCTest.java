/*
 * Tests mappings between API enums and internal codes: case styles to one-letter codes and back,
 * and edit operations and edit statuses to and from EditData constants.
 */
package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.EditData;
import com.i2.explore.xdapi.XDCaseStyleENC;
import com.i2.explore.xdapi.XDEditOperationENC;
import com.i2.explore.xdapi.XDEditStatusENC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class MapENCTest
{
    @Test
    public void caseStyleMapsToBrokerCodeAndBack()
    {
        assertEquals("U", MapENC.CaseStyle(XDCaseStyleENC.UPPER));
        assertEquals("L", MapENC.CaseStyle(XDCaseStyleENC.LOWER));
        // NONE and null both map to no code.
        assertNull(MapENC.CaseStyle(XDCaseStyleENC.NONE));
        assertNull(MapENC.CaseStyle((XDCaseStyleENC)null));
        // MIXED maps to a code that maps back to MIXED.
        assertSame(XDCaseStyleENC.MIXED, MapENC.CaseStyle(MapENC.CaseStyle(XDCaseStyleENC.MIXED)));
        // A code with no match maps back to NONE, not to null.
        assertSame(XDCaseStyleENC.NONE, MapENC.CaseStyle("X"));
    }

    @Test
    public void editCodesFollowEditDataConstants()
    {
        assertEquals(EditData.UPDATE, EditRowInfo.toEditDataOperation(XDEditOperationENC.MODIFY));
        assertEquals(EditData.DELETE, EditRowInfo.toEditDataOperation(XDEditOperationENC.DELETE));
        assertEquals(EditData.NOOPERATION, EditRowInfo.toEditDataOperation(XDEditOperationENC.NOOP));
        assertSame(XDEditStatusENC.MODIFIED, EditRowInfo.toEditStatus(EditData.UPDATED));
        assertSame(XDEditStatusENC.FAILED, EditRowInfo.toEditStatus(EditData.FAILED));
        // A status with no API match, such as CONFIRMATION, gives UNSET.
        assertSame(XDEditStatusENC.UNSET, EditRowInfo.toEditStatus(EditData.CONFIRMATION));
    }
}
