package com.i2.explore.xdapi;

import java.io.Serializable;

/**
 * What a server reports about itself: its name, its version, the oldest database version it
 * serves and the URL it is reached at.
 */
public class XDServerInfo implements Serializable {

    public XDServerInfo(String serverName, String serverVersion, String minDBVersion, String serverURL) {
        _serverName = serverName;
        _serverVersion = serverVersion;
        _minDBVersion = minDBVersion;
        _serverURL = serverURL;
    }

    public String getServerName() {
        return _serverName;
    }

    public String getServerVersion() {
        return _serverVersion;
    }

    public String getMinDBVersion() {
        return _minDBVersion;
    }

    public String getServerURL() {
        return _serverURL;
    }

    private final String _serverName;
    private final String _serverVersion;
    private final String _minDBVersion;
    private final String _serverURL;
}
