package com.i2.explore.xdapi;

/**
 * A user's connection to one database, opened by XDDriver.connectToDB or taken from an
 * XDConnectionPool.
 */
public interface XDConnection extends XDBaseConnection {

    /**
     * Logs out; a pooled connection goes back to its pool instead.
     */
    void close() throws XDException;

    /**
     * Suspends the session.
     * @return the ID of the suspended connection
     */
    String disconnect() throws XDException;

    void reconnect() throws XDException;

    void disconnectFromImageServer() throws XDException;

    void reconnectToImageServer(String hostName,
                                long portNumber) throws XDException;

    /**
     * @param minutes idle minutes before the server ends the session; 0 or -1 for none
     */
    void setConnectionTimeOut(int minutes) throws XDException;

    int getConnectionTimeOut() throws XDException;

    void setCommitMode(XDCommitModeENC mode) throws XDException;

    /**
     * Makes the edits done in MANUAL commit mode permanent.
     */
    void commit() throws XDException;

    /**
     * Discards the edits done in MANUAL commit mode since the last commit.
     */
    void rollback() throws XDException;

    XDGroup getActiveGroup() throws XDException;

    void setActiveGroup(XDGroup group) throws XDException;
}
