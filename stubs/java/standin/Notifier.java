package standin;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.MessageConsumer;
import javax.jms.ObjectMessage;
import javax.jms.Session;

import com.i2.explore.jaguar.common.ejbintf.EJBDefs;
import com.i2.explore.jaguar.common.event.Event;
import com.i2.explore.jaguar.common.event.HandshakeEvent;
import com.i2.explore.xdapi.XDException;

/**
 * Stand-in for the catalog server's event notifier, not part of the product: it publishes a
 * session's events on the callback topic (EJB_MESSAGEID OBSERVER_<sid>) and reads the observer's
 * answers from the callback queue (NOTIFIER_<sid>).
 */
public class Notifier
{
	/** How long the server waits for an observer's answer, in milliseconds. */
	static final long WAIT = 5000;

	/** Session id (Long) -> the session, for the sessions whose events go to an observer. */
	static Hashtable _observed = new Hashtable();

	/** Session id (Long) -> Vector of the answers read from its observer (null where it sent none). */
	static Hashtable _answers = new Hashtable();

	/** Switches the session's events on (after its observer answers a HandshakeEvent) or off. */
	static void setRequired(Model.Session s, boolean required) throws XDException
	{
		Long sid = Long.valueOf(s._id);
		if (!required)
			_observed.remove(sid);
		else if (!send(s._id, new HandshakeEvent("Session " + s._id + " observed")))
			throw new XDException("The observer of session " + s._id + " does not answer");
		else
			_observed.put(sid, s);
	}

	/** Tells the observed sessions of database db about a server action. */
	static void notifyDatabase(String db, Event event) throws XDException
	{
		Hashtable sessions = Model.get()._sessions;
		for (Enumeration e = _observed.keys(); e.hasMoreElements();)
		{
			Long sid = (Long) e.nextElement();
			Model.Session s = (Model.Session) sessions.get(sid);
			if (s == null)
				_observed.remove(sid);
			else if (s._dbLabel.equals(db))
				send(s._id, event);
		}
	}

	/** The answers that the server has read from the observer of session sid, oldest first. */
	public static Vector answers(long sid)
	{
		Vector v = (Vector) _answers.get(Long.valueOf(sid));
		return (v == null) ? new Vector() : (Vector) v.clone();
	}

	/** Publishes event to session sid's observer and records its answer; false if none came in time. */
	static synchronized boolean send(long sid, Event event) throws XDException
	{
		Connection c = null;
		try
		{
			c = ((ConnectionFactory) ContextFactory.lookup(EJBDefs.XJS_T_CONNECTIONFACTORY)).createConnection();
			c.start();
			Session session = c.createSession(false, Session.AUTO_ACKNOWLEDGE);
			MessageConsumer replies = session.createConsumer((Destination) ContextFactory.lookup(EJBDefs.XJS_CALLBACKQUEUE_OBSERVER),
					EJBDefs.EJB_MESSAGEID + " = 'NOTIFIER_" + sid + "'");
			ObjectMessage m = session.createObjectMessage(event);
			m.setStringProperty(EJBDefs.EJB_MESSAGEID, "OBSERVER_" + sid);
			session.createProducer((Destination) ContextFactory.lookup(EJBDefs.XJS_CALLBACKTOPIC_NOTIFIER)).send(m);
			ObjectMessage answer = (ObjectMessage) replies.receive(WAIT);
			if (answer == null)
				return false;
			Vector v = (Vector) _answers.get(Long.valueOf(sid));
			if (v == null)
				_answers.put(Long.valueOf(sid), v = new Vector());
			v.addElement(answer.getObject());
			return true;
		}
		catch (Exception e)
		{
			throw new XDException(e, "Notifying session " + sid + " failed");
		}
		finally
		{
			try
			{
				if (c != null)
					c.close();
			}
			catch (JMSException e)
			{
			}
		}
	}
}
