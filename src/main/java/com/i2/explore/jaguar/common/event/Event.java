package com.i2.explore.jaguar.common.event;

import java.io.Serializable;

/**
 * A server event, sent to the client's observer in a JMS object message.
 */
public class Event
    implements Serializable
    {
    public Event()
    {
    }

    public Event(String msg)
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
