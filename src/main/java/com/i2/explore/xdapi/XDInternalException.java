package com.i2.explore.xdapi;

/** An error inside the client library itself, such as a failed naming context. */
public class XDInternalException extends XDException {

    public XDInternalException(String message) {
        super(message);
    }
}
