package com.i2.explore.jaguar.common.event;

/**
 * Sent by the server to check that the client's observer receives events; it is answered with a
 * HandshakeResponse.
 */
public class HandshakeEvent
    extends Event
    {
    public HandshakeEvent(String msg)
    {
        super(msg);
    }
    }
