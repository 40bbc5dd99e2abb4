package com.i2.explore.jaguar.common.ejbintf;

/**
 * Static helpers shared by the EJB proxies.
 */
public class EJBUtils
{
	/**
	 * Returns the prefix that a server type puts before home names in JNDI, or null when it uses
	 * the bare names. Only IAS60 binds its homes under "ejb/".
	 */
	public static String getEJBLookupPrefix(String j2eeServer)
	{
		if( EJBDefs.IPLANET_60.equals(j2eeServer) )
			return EJBDefs.IAS_EJB_LOOKUP_PREFIX;
		return null;
	}
}
