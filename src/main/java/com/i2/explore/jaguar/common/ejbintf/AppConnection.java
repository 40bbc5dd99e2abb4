package com.i2.explore.jaguar.common.ejbintf;

import com.i2.explore.jaguar.common.dbdata.LoginInfo;
import com.i2.explore.xdapi.XDException;

/**
 * A logged-in session with the server, as the connection and its pool use it.
 */
public interface AppConnection
{
	LoginInfo getLoginInfo() throws XDException;

	SystemService getSystemService() throws XDException;

	EJBSessionInfo getSession() throws XDException;

	/**
	 * Sets the session's idle time-out in minutes on the server.
	 */
	void setSessionTimeOut(int minutes) throws XDException;

	int getSessionTimeOut() throws XDException;

	/**
	 * Ends the session on the server.
	 */
	void logout() throws XDException;

	/**
	 * Releases the link to the server; called after logout.
	 */
	void closeSocket() throws XDException;
}
