/*
 * Declares what a driver offers: acceptsConnection tells whether it handles a given host, port and
 * server type, connectToDB opens a user connection from an XDConfigEntry and credentials,
 * reconnectToDB takes a connection ID instead of credentials, and connectToServer opens an
 * administration connection. Password recovery runs in two steps: validateUser returns an
 * XDPasswordResetProfile, which resetPassword then takes with the question answer and new
 * password; changePassword is a separate one-step call.
 */
package com.i2.explore.xdapi;

/**
 * A driver that opens connections to one kind of server; drivers register with XDManager.
 */
public interface XDDriver {

    boolean acceptsConnection(String hostName,
                              int port,
                              XDServerTypeENC serverType) throws XDException;

    XDConnection connectToDB(XDConfigEntry config,
                             String userName,
                             String password,
                             boolean encrypt,
                             boolean isSSO) throws XDException;

    XDConnection reconnectToDB(XDConfigEntry config, String connectionID) throws XDException;

    XDAdminConnection connectToServer(XDConfigEntry config,
                                      String userName,
                                      String passWord) throws XDException;

    /**
     * Unlike the other methods, setSocketFactory declares no XDException.
     */
    void setSocketFactory(XDSocketFactory factory);

    String getDriverVersion() throws XDException;

    XDPasswordResetProfile validateUser(XDConfigEntry config,
                                        String userName,
                                        String lastName,
                                        String firstName,
                                        String emailAddress) throws XDException;

    void resetPassword(XDConfigEntry config,
                       XDPasswordResetProfile profile,
                       String passwordQuestionAnswer,
                       String newPassword) throws XDException;

    void changePassword(XDConfigEntry config,
                        String userName,
                        String oldPassword,
                        String newPassword) throws XDException;
}
