package com.i2.explore.jaguar.common.event;

import java.io.Serializable;

/**
 * The client's answer to a server event, sent back in a JMS object message.
 */
public class Response
    implements Serializable
    {
    public Response()
    {
    }

    public Response(String msg)
    {
        _msg = msg;
    }

    public String getMessage()
    {
        return _msg;
    }

    public String toString()
    {
        return getClass().getName() + ": " + _msg;
    }

    private String _msg = null;
    }
