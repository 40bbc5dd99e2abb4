package com.i2.explore.xdapi;

/**
 * Where and how to reach a catalog server; the caller builds one and hands it to a driver.
 */
public class XDConfigEntry {

    /**
     * @param label the label of the database on the server
     * @param j2eeServer the kind of application server, which selects the naming context
     */
    public XDConfigEntry(String label, XDServerTypeENC serverType, String serverProtocol, String serverHost,
                         int serverPort, String j2eeServer, XDObserverModeENC observerMode) {
        _label = label;
        _serverType = serverType;
        _serverProtocol = serverProtocol;
        _serverHost = serverHost;
        _serverPort = serverPort;
        _j2eeServer = j2eeServer;
        _observerMode = observerMode;
    }

    public String getLabel() {
        return _label;
    }

    public XDServerTypeENC getServerType() {
        return _serverType;
    }

    public String getServerProtocol() {
        return _serverProtocol;
    }

    public String getServerHost() {
        return _serverHost;
    }

    public int getServerPort() {
        return _serverPort;
    }

    public String getJ2EEServer() {
        return _j2eeServer;
    }

    public XDObserverModeENC getObserverMode() {
        return _observerMode;
    }

    private final String _label;
    private final XDServerTypeENC _serverType;
    private final String _serverProtocol;
    private final String _serverHost;
    private final int _serverPort;
    private final String _j2eeServer;
    private final XDObserverModeENC _observerMode;
}
