/*
 * A plain carrier of five public fields. The no-argument constructor leaves both flags false and
 * the three strings null. The other constructor sets all five fields.
 */
package com.i2.explore.jaguar.common.ejbintf;

import java.io.Serializable;

/**
 * Cluster settings the server reports at login; EJBClientCache reads the fields directly.
 */
public class EJBClusterInfo implements Serializable
{
	/**
	 * The fields are public and not final, so any holder of the object can change them.
	 */
	public boolean _bClusterMode = false;
	public boolean _clusterAdminExists = false;
	public String _adminURL;
	public String _clusterURL;
	public String _serverVersion;

	public EJBClusterInfo()
	{
	}

	public EJBClusterInfo(boolean clusterMode, boolean clusterAdminExists, String adminURL, String clusterURL, String serverVersion)
	{
		_bClusterMode = clusterMode;
		_clusterAdminExists = clusterAdminExists;
		_adminURL = adminURL;
		_clusterURL = clusterURL;
		_serverVersion = serverVersion;
	}
}
