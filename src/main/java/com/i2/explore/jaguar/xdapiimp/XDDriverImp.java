/*
 * Registers itself with XDManager when the class loads, accepts Java and EJB servers, and opens
 * database and admin connections for them. An optional socket factory set through setSocketFactory
 * is passed to each database connection and decides which admin-connection constructor is used.
 * Password checks and changes go to a new PasswordHandler on each call.
 */
package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.xdapi.XDAdminConnection;
import com.i2.explore.xdapi.XDConfigEntry;
import com.i2.explore.xdapi.XDConnection;
import com.i2.explore.xdapi.XDDriver;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDManager;
import com.i2.explore.xdapi.XDPasswordResetProfile;
import com.i2.explore.xdapi.XDServerTypeENC;
import com.i2.explore.xdapi.XDSocketFactory;

public class XDDriverImp implements XDDriver
{
    private static final String DriverVersion = "4.0.0.0";

	static {
		// The static block registers one instance, so loading this class is enough to make the
		// driver available.
		XDManager.registerDriver(new XDDriverImp());
	}
	
	
	public boolean acceptsConnection(String hostName, int port, XDServerTypeENC serverType) throws XDException
	{
		// Host name and port are not consulted; only the server type decides.
		if(serverType.equals(XDServerTypeENC.JAVASERVER) || serverType.equals(XDServerTypeENC.EJBSERVER))
			return(true);
		return(false);
	}

	public XDConnection connectToDB(XDConfigEntry config, String userName, String password, boolean encrypt, boolean isSSO) throws XDException
	{
		// _factory is still null here if setSocketFactory has not been called.
		return(new XDConnectionImp(_factory, config, userName, password, encrypt, isSSO));
	}
	
	public XDConnection reconnectToDB(XDConfigEntry config, String connectionID) throws XDException
	{
		// Reconnecting by connection id always fails with this driver.
		throw new XDException("Not implemented");
	}

	public XDAdminConnection connectToServer(XDConfigEntry config, String userName, String passWord) throws XDException
	{
		// Without a factory the credentials go to the admin connection. With a factory, userName
		// and passWord are not passed on.
		if (_factory == null) {
		    return(new XDAdminConnectionImp(config, userName, passWord));
		}else {		
			return(new XDAdminConnectionImp(_factory, config));
		}
	}

	public void setSocketFactory(XDSocketFactory factory)
	{
		_factory = factory;
	}

	public String getDriverVersion() throws XDException
	{
	    return(DriverVersion);
	}

    public XDPasswordResetProfile validateUser(XDConfigEntry config, String userName, String lastName, String firstName, String emailAddress) throws XDException {
        PasswordHandler pwdHandler = new PasswordHandler();
        return(pwdHandler.validateUser(config, userName, lastName, firstName, emailAddress));
    }

    public void resetPassword(XDConfigEntry config, XDPasswordResetProfile profile, String passwordQuestionAnswer, String newPassword) throws XDException {
        PasswordHandler pwdHandler = new PasswordHandler();
        pwdHandler.resetPassword(config, profile, passwordQuestionAnswer, newPassword);
    }

    public void changePassword(XDConfigEntry config, String userName, String oldPassword, String newPassword) throws XDException {
        PasswordHandler pwdHandler = new PasswordHandler();
        pwdHandler.changePassword(config, userName, oldPassword, newPassword);
    }

    private XDSocketFactory _factory = null;
}
