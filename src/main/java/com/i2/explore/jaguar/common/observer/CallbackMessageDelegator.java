/*
 * Routes callback-topic messages to per-request listeners. One shared instance, created lazily by
 * the synchronized getInstance, keeps a Hashtable from selector value to listener. onMessage reads
 * each message's EJB_MESSAGEID property and passes the message to the matching listener, if one is
 * registered.
 */
package com.i2.explore.jaguar.common.observer;

import com.i2.explore.jaguar.common.ejbintf.EJBDefs;

import java.util.Hashtable;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;

/**
 * Inside the application server, the one listener of the callback topic: it hands each message
 * to the listener registered for the message's EJB_MESSAGEID.
 */
public class CallbackMessageDelegator implements MessageListener
{
  public static synchronized CallbackMessageDelegator getInstance() {
    if (_instance == null)
      _instance = new CallbackMessageDelegator();
    return _instance;
  }

  public void register(MessageListener listener, String selectorValue) {
    // A second registration under the same selector value replaces the earlier listener.
    _listeners.put(selectorValue, listener);
  }

  public void unregister(String selectorValue) {
    _listeners.remove(selectorValue);
  }

  public void onMessage(Message message) {
    try {
      String id = message.getStringProperty(EJBDefs.EJB_MESSAGEID);
      MessageListener listener = id == null ? null : (MessageListener)_listeners.get(id);
      // A message with no id, or an id with no registered listener, is dropped. A JMSException
      // while reading the property is printed and swallowed.
      if (listener != null)
        listener.onMessage(message);
    }
    catch (JMSException e) {
      e.printStackTrace();
    }
  }

  private static CallbackMessageDelegator _instance = null;
  private Hashtable _listeners = new Hashtable();
}
