/*
 * Checks that a responder registered on one connection receives only the server events of its
 * registered class, and that its answers reach the server, while a second connection without
 * responders gets nothing. The broker's client count is taken after both logins; after both
 * connections close it must match again, so the observers set up by registration are released.
 */
package com.i2.explore.jaguar.xdapiimp;

import static org.junit.Assert.*;

import java.util.Vector;

import com.i2.explore.jaguar.common.event.Event;
import com.i2.explore.jaguar.common.event.HandshakeEvent;
import com.i2.explore.jaguar.common.event.HandshakeResponse;
import com.i2.explore.jaguar.common.event.Response;
import com.i2.explore.xdapi.XDAdminConnection;
import com.i2.explore.xdapi.XDConnection;
import com.i2.explore.xdapi.XDResponder;

import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.broker.BrokerRegistry;
import org.junit.Test;

import standin.Notifier;

/** Server events through registerXDResponder and the connection's EventObserver, against the stand-in server of stubs/. */
public class XDBaseConnectionImpEventTest
{
	/**
	 * Clients of the embedded broker registered under that name; the result is 0 when there is no
	 * such broker or it has no broker yet.
	 */
	static int brokerConnections() throws Exception
	{
		BrokerService b = BrokerRegistry.getInstance().lookup("standin");
		return (b == null || b.getBroker() == null) ? 0 : b.getBroker().getClients().length;
	}

	/**
	 * Records each event's message in seen and answers with answer followed by that message, so
	 * "got " and "clearServerCaches on Catalog" give "got clearServerCaches on Catalog".
	 */
	static XDResponder responder(final Vector seen, final String answer)
	{
		return new XDResponder() {
			public Response handleEvent(Event event)
			{
				seen.addElement(event.getMessage());
				return new Response(answer + event.getMessage());
			}
		};
	}

	@Test
	public void responderAnswersTheEventsOfItsClassAndCloseReleasesTheObserver() throws Exception
	{
		XDConnection a = XDDriverImpTest.driver().connectToDB(XDDriverImpTest.CONFIG, "jsmith", "secret1", false, false);
		XDConnection b = XDDriverImpTest.driver().connectToDB(XDDriverImpTest.CONFIG, "kbrown", "pass4", false, false);
		long sa = Long.parseLong(a.getConnectionID()), sb = Long.parseLong(b.getConnectionID());
		int connections = brokerConnections();
		Vector handshakes = new Vector(), events = new Vector();
		try
		{
			a.registerXDResponder(responder(handshakes, "handshake "), HandshakeEvent.class);
			a.registerXDResponder(responder(events, "got "), Event.class);
			// Registration alone produces a single answer for this session, a HandshakeResponse.
			Vector answers = Notifier.answers(sa);
			assertEquals(1, answers.size());
			assertTrue(answers.elementAt(0) instanceof HandshakeResponse);

			XDAdminConnection admin = XDAdminConnectionImpTest.admin("xjspass");
			assertTrue(admin.getXDServerCache().clear("Catalog"));
			admin.close();
			// Clearing the cache raises two events, neither of them a HandshakeEvent, so only the
			// Event.class responder sees them; its answers follow the handshake answer at index 1
			// and 2.
			assertEquals(0, handshakes.size());
			assertEquals("[clearServerMetadataCache on Catalog, clearServerCaches on Catalog]", events.toString());
			answers = Notifier.answers(sa);
			assertEquals(3, answers.size());
			assertEquals("got clearServerCaches on Catalog", ((Response) answers.elementAt(2)).getMessage());
			// b registered no responder, so no answers are recorded for it.
			assertEquals(0, Notifier.answers(sb).size());
		}
		finally
		{
			a.close();
			b.close();
		}
		assertEquals(connections, brokerConnections());
	}
}
