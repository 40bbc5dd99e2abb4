package com.i2.explore.xdapi;

/**
 * A time zone known to the server.
 */
public interface XDTimeZoneInfo extends XDObject {

    String getName() throws XDException;

    String getDescription() throws XDException;

    double getOffSetFromGMT() throws XDException;
}
