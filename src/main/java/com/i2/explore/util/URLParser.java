/*
 * Splits a URL string once, in the constructor, and keeps the pieces for the getters.
 */
package com.i2.explore.util;

/**
 * Splits a URL of the form protocol://host:port. A missing part is null.
 */
public class URLParser
{
    private String _protocol = null;
    private String _host = null;
    private String _port = null;

    public URLParser(String url)
    {
        String rest = url;
        // A null url throws NullPointerException here.
        int sep = url.indexOf("://");
        if (sep >= 0) {
            _protocol = url.substring(0, sep);
            rest = url.substring(sep + 3);
        }
        int colon = rest.lastIndexOf(':');
        if (colon >= 0) {
            _port = rest.substring(colon + 1);
            rest = rest.substring(0, colon);
        }
        _host = rest;
    }

    public String getProtocol()
    {
        return _protocol;
    }

    public String getHost()
    {
        return _host;
    }

    public String getPort()
    {
        return _port;
    }
}
