package com.i2.explore.jaguar.common.observer;

import com.i2.explore.jaguar.common.ejbintf.AppConnection;
import com.i2.explore.jaguar.common.event.Event;
import com.i2.explore.jaguar.common.event.Response;
import com.i2.explore.xdapi.XDConfigEntry;
import com.i2.explore.xdapi.XDException;

import java.util.Enumeration;
import java.util.Vector;

//////////////////////////////////////////////////////////////////////////////
/** This class registers for and receives events from the server. It is also
    responsible for creating the queue for the transfer
    
    When an event occurs, the EventObserver notifies all registered
    EventHandlers (listeners).  If any of the EventHandlers returns a
    response (other than null), the EventObserver sends that response back
    to the server.
     
*/


public class EventObserver {
  ///////////////////////////////////////////////////////////////////////////
  /* Constructor 
   * @param config - XDConfgEntry for the server
   * @param conn - application connection object
   */
  public EventObserver(XDConfigEntry config,AppConnection conn) throws XDException {
    _sessionid = conn.getLoginInfo().getSessionId();
    _queue = new ObserverQueue(_sessionid, config);
    conn.getSystemService().setNotifierRequired(true);
  }
  
  ///////////////////////////////////////////////////////////////////////////
  /** Start the EventObserver
   * 
   */
  public void start() {
  	_queue.setEventObserver(this);
  }
  
  /** Stop receiving events and release the queue's JMS sessions */
  public void close() {
    _queue.close();
  }

  ///////////////////////////////////////////////////////////////////////////
  /** Handler for inbound events.
    @param evtObject from the server
  */
  public void dispatch(Event evtObject) {
    try {     
      if (evtObject == null) return;
      Response respObj = broadCastEvent(evtObject);
      _queue.replyMessage(respObj);
    } 
    catch (Exception jme) {
    	jme.printStackTrace();
    }
  }

  ///////////////////////////////////////////////////////////////////////////
  /** Register callback object for server callbacks
   * @param evtHandlerObj object to get the callbacks
   */

  public void  registerHandler(EventHandler evtHandlerObj) throws ObserverException {
    _handlerTable.addElement(evtHandlerObj);
  }
  
  ///////////////////////////////////////////////////////////////////////////
	/** Unregister callback object
   * @param evtHandlerObj object to unregister
   */

  public void  unregisterHandler(EventHandler evtHandlerObj) throws ObserverException {
    _handlerTable.removeElement(evtHandlerObj);
  }

  protected Response broadCastEvent(Event evtObj) throws ObserverException {
    synchronized(this) {
      Enumeration evtHandlers = null;
      Response    respObj = null;
      evtHandlers = _handlerTable.elements();
      while (evtHandlers.hasMoreElements()) {
        EventHandler evtHandler = (EventHandler)evtHandlers.nextElement();
        respObj = evtHandler.handleEvent(evtObj);
        if(respObj != null) break;
      }
      return respObj;
    }
  }
	
  private Vector _handlerTable = new Vector();
  private long _sessionid;
  private ObserverQueue _queue = null;
  private String _url = null;
}
