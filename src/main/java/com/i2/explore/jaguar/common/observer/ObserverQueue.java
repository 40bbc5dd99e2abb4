/*
 * Connects one client session to server callbacks over JMS: it sends responses on an observer
 * queue and receives events either through a topic subscriber filtered by a per-session selector
 * or, inside a WebSphere 5.0 container, by registering with CallbackMessageDelegator. The
 * constructor copies server settings from the config, derives the selector and reply id from the
 * session id, then opens the sessions in init. Incoming messages reach onMessage, which answers
 * handshakes itself and passes other events to the EventObserver set through setEventObserver;
 * that observer's response goes back through replyMessage. The same container test chooses the
 * receive path in init and the teardown path in close, so the settings it reads must not change
 * between the two calls.
 */
package com.i2.explore.jaguar.common.observer;

import com.i2.explore.jaguar.common.ejbintf.EJBClientCache;
import com.i2.explore.jaguar.common.ejbintf.EJBDefs;
import com.i2.explore.jaguar.common.event.Event;
import com.i2.explore.jaguar.common.event.HandshakeEvent;
import com.i2.explore.jaguar.common.event.HandshakeResponse;
import com.i2.explore.jaguar.common.event.Response;
import com.i2.explore.xdapi.XDConfigEntry;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDObserverModeENC;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Topic;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;
import javax.naming.NamingException;

/** Handles the request queue for callback to the client.
 * 
*/
public class ObserverQueue implements MessageListener {

  ///////////////////////////////////////////////////////////////////////////
  /** Constructor for the queue
   * @param sessionid - session id for the server session
   * @param config - XDConfigEntry for server
   */
  public ObserverQueue(long sessionid,XDConfigEntry config) throws XDException {
  	// The session id must be set before the selector is built, because getMessageSelectorValue
  	// reads it.
  	_sessionID = sessionid;
    _j2eeServer = config.getJ2EEServer();
    _protocol = config.getServerProtocol();
    _host = config.getServerHost();
    _port = config.getServerPort();
    _observerMode = config.getObserverMode();

    // For session 42 this gives the selector "EJB_MESSAGEID = 'OBSERVER_42'", so the subscriber
    // sees only messages for this session.
    _messageSelector = "EJB_MESSAGEID = '" + getMessageSelectorValue() + "'";
    // Outgoing replies are tagged "NOTIFIER_42" for session 42, which is a different prefix from
    // the one used for incoming messages.
    _ejbMessageIdValue = "NOTIFIER_" + _sessionID;
	    // init runs last because isRunningInContainer and getUrl need every field above.
	    init();
  }

  ///////////////////////////////////////////////////////////////////////////
  /** Method to reply to the message
   * @param response - object to send back to the server
   */
  public void replyMessage( Response response )throws ObserverException {
    try{
      // A single ObjectMessage is reused for every reply, so the previous body and properties are
      // cleared first so they cannot leak into this send.
      _message.clearBody();
      _message.clearProperties();
      _message.setStringProperty(EJBDefs.EJB_MESSAGEID,_ejbMessageIdValue);
      _message.setObject( response );
      _qSender.send( _message  );
    }catch( JMSException je ) {
    	je.printStackTrace();
      throw new ObserverException( je.getMessage() );
    }
  }

  ///////////////////////////////////////////////////////////////////////////
  /** Message handler for the queue
   * @param msg - message from the queue
   */
  public void onMessage( Message msg ) {
    try{
      Event event = null;
      // A message that is not an ObjectMessage, or an event arriving before an observer is set,
      // raises a runtime exception that the generic catch below only prints.
      ObjectMessage message = (ObjectMessage)msg;
      event = (Event)message.getObject();
      if( event instanceof HandshakeEvent ){
        // Handshakes are answered here and never reach the EventObserver.
        replyMessage( new HandshakeResponse( "Fine to receive messages..." ) );
      }else{
        getEventObserver().dispatch( event );
      }
    }catch( JMSException je ) {
    	je.printStackTrace();
    }catch( Exception e ) {
    	e.printStackTrace();
    }
  }

  ///////////////////////////////////////////////////////////////////////////
  /** Get the EventObserver for this queue
   * @return disaptching eventobserver object
   */
  public EventObserver getEventObserver() {
    return _eo;
  }

  ///////////////////////////////////////////////////////////////////////////
  /** Set the EventObserver for this queue
   * @param eo - dispatching eventobserver
   */
  public void setEventObserver( EventObserver eo ) {
    _eo = eo;
  }
  
  private boolean isRunningInContainer() {
	  boolean inContainer = false;
	  // Only the WebSphere 5.0 server type can count as running in the container; every other
	  // server type uses a topic subscriber.
	  if (_j2eeServer.equals(EJBDefs.WEBSPHERE_50)) {
		  // running in the container if the url is unset or if mode is container 
		  inContainer = getUrl().equals(EJBDefs.NULL_URL) || (_observerMode == XDObserverModeENC.CONTAINER);
	  }
	  
	  return inContainer;
  }
  
  private String getMessageSelectorValue() {
	  return ("OBSERVER_" + _sessionID);
  }
  
  private String getUrl( ) {
	  return (_protocol + "://" + _host + ":" + _port);
  }
  
  ///////////////////////////////////////////////////////////////////////////
  /** Cleanup the session
   */
  public void close(){
    try{
      _qSender.close();
      // This mirrors the choice made in init, so that only the receive path actually set up is
      // torn down.
      if (isRunningInContainer()) {
    	  String msgSelectorId = this.getMessageSelectorValue();
    	  CallbackMessageDelegator.getInstance().unregister(msgSelectorId);
      } else {
    	  _tReceiver.close();
      }
      
      if (_qSession != null)
    	  _qSession.close();      
      String url = getUrl();
      EJBClientCache.cleanUpQueue(url);
      EJBClientCache.cleanUpTopic(url);
      _qSender = null;
      _tReceiver = null;
      _qSession = null;
    }catch( JMSException jmse  ){
    	jmse.printStackTrace();
    }
  }

  // create the sessions, the queue sender and the topic listener
  private void init() throws XDException {
    try {
      String    url = getUrl();
      
      _qSession = EJBClientCache.getQueueSession(url, _j2eeServer, EJBDefs.XJS_Q_CONNECTIONFACTORY);
      _tSession = EJBClientCache.getTopicSession(url, _j2eeServer, EJBDefs.XJS_T_CONNECTIONFACTORY);
      
      _jmsQueueObserver = EJBClientCache.getJMSQueue(url, EJBDefs.XJS_CALLBACKQUEUE_OBSERVER, _j2eeServer);
      
      _jmsTopicNotifier = EJBClientCache.getJMSTopic(url, EJBDefs.XJS_CALLBACKTOPIC_NOTIFIER, _j2eeServer);
      
      // The third argument is JMS noLocal, so messages published on this same connection are not
      // delivered back to it.
      if (!isRunningInContainer())
    	  _tReceiver = _tSession.createSubscriber( _jmsTopicNotifier, _messageSelector, true );
      
      _qSender = _qSession.createSender( _jmsQueueObserver );

      _message = _qSession.createObjectMessage();
	      
      // The listener is attached only after the sender and the reusable message exist, because a
      // handshake arriving at once needs both to reply.
      if (isRunningInContainer()) {
    	  CallbackMessageDelegator mdel = CallbackMessageDelegator.getInstance();
    	   mdel.register(this,getMessageSelectorValue());
      } else
    	  _tReceiver.setMessageListener(this);
      
    }catch (JMSException jmse) {
    	jmse.printStackTrace();
      throw new ObserverException( jmse.getMessage());
    } catch (NamingException ne1) {
    	ne1.printStackTrace();
      throw new ObserverException( ne1.getMessage());
    }
  }  

  
  private QueueSession   _qSession = null;
  private TopicSession _tSession = null;
  private TopicSubscriber _tReceiver = null;
  private QueueSender _qSender = null;
  private ObjectMessage _message=null;
  private Queue _jmsQueueObserver = null;
  private Topic _jmsTopicNotifier = null;

  private String _messageSelector = null;
  private String _ejbMessageIdValue = null;
  private long _sessionID;
  private EventObserver _eo;
  protected String _j2eeServer = null;
  protected String _protocol = null;
  protected String _host = null;
  protected int _port;
  protected XDObserverModeENC _observerMode;
}
