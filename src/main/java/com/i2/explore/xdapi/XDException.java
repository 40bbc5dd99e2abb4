package com.i2.explore.xdapi;

import com.i2.explore.util.AspectException;

/**
 * The checked exception of the XD API; every API method declares it. It is a node of an
 * AspectException chain, so a wrapped cause is kept as the next node of the chain.
 */
public class XDException extends AspectException {

    public XDException() {
        super();
    }

    public XDException(String message) {
        super(message);
    }

    /**
     * Wraps a cause, taking over its message.
     */
    public XDException(Throwable next) {
        super(next, (next == null ? "(null Throwable)" : next.getMessage()));
    }

    public XDException(XDException next) {
        super(next);
    }

    public XDException(Throwable next, String message) {
        super(next, message);
    }

    public XDException(XDException next, String message) {
        super(next, message);
    }
}
