/*
 * Checks that getEJBLookupPrefix returns ejb/ for IPLANET_60, and null for another server type and
 * for null.
 */
package com.i2.explore.jaguar.common.ejbintf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class EJBUtilsTest
{
	@Test
	public void onlyIAS60HomesHaveTheEjbPrefix()
	{
		assertEquals("ejb/", EJBUtils.getEJBLookupPrefix(EJBDefs.IPLANET_60));
		assertNull(EJBUtils.getEJBLookupPrefix(EJBDefs.WEBLOGIC_81));
		assertNull(EJBUtils.getEJBLookupPrefix(null));
	}
}
