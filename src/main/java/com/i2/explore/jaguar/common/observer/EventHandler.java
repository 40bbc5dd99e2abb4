package com.i2.explore.jaguar.common.observer;

import com.i2.explore.jaguar.common.event.Event;
import com.i2.explore.jaguar.common.event.Response;

/**
 * Receives the server events that an EventObserver dispatches.
 */
public interface EventHandler
{
  /**
   * @return the reply to send to the server, or null for none
   */
  Response handleEvent(Event event) throws ObserverException;
}
