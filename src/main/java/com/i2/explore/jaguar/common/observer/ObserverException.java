package com.i2.explore.jaguar.common.observer;

import com.i2.explore.xdapi.XDException;

/**
 * Raised when the observer cannot set up or use its JMS connection.
 */
public class ObserverException extends XDException
{
  public ObserverException(String msg) {
    super(msg);
  }
}
