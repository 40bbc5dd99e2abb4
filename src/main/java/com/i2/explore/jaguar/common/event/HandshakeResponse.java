package com.i2.explore.jaguar.common.event;

/**
 * The client's answer to a HandshakeEvent.
 */
public class HandshakeResponse
    extends Response
    {
    public HandshakeResponse(String msg)
    {
        super(msg);
    }
    }
