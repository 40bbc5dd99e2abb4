/*
 * Checks how an exception chain picks its messages. The user text comes from the innermost
 * exception unless an exception is marked as the source, and a localized pattern is used where a
 * translation exists. Other throwables and null are wrapped, and an error carried back for rethrow
 * answers for its own locale.
 */
package com.i2.explore.util;

import static org.junit.Assert.*;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;

import org.junit.Test;

public class AspectExceptionTest {
    /**
     * The localized error is keyed by this class's name, under which the French bundle holds a
     * text; the pattern is also the plain message.
     */
    public static class Localized extends AspectException {
        public Localized(String value) {
            super("Invalid value '{0}'");
            setLocalizedErrorWithFormat("Invalid value '{0}'", new Object[] { value });
        }
    }

    /**
     * Renders the stack trace as text so that a test can search it for the cause.
     */
    private static String trace(AspectException e) {
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw, true));
        return sw.toString();
    }

    @Test
    public void userMessageComesFromTheEndOfTheChain() {
        AspectException outer = new AspectException(new AspectException("inner"), "outer");
        assertEquals("outer", outer.getMessage());
        assertEquals("inner", outer.getLocalizedMessage(Locale.US));
        assertEquals("inner", outer.getDeveloperMessage());
        // Once marked as the localized source, the outer exception's own message becomes the user
        // text.
        outer.markAsLocalizedSource();
        assertEquals("outer", outer.getLocalizedMessage(Locale.US));
    }

    @Test
    public void localizedTextIsPreferredForItsLocale() {
        AspectException outer = new AspectException(new Localized("x"), "outer");
        assertEquals("Invalid value 'x'", outer.getDeveloperMessage());
        assertEquals("Valeur 'x' invalide", outer.getLocalizedMessage(Locale.FRENCH));
        // German finds no translated text, so the English pattern is formatted with the argument.
        assertEquals("Invalid value 'x'", outer.getLocalizedMessage(Locale.GERMAN));
    }

    @Test
    public void wrapsOtherThrowablesAndNull() {
        AspectException e = new AspectException(new IOException("disk"), "cannot read");
        assertEquals("cannot read", e.getLocalizedMessage(Locale.US));
        assertTrue(trace(e).contains("java.io.IOException: disk"));
        assertEquals("x", new AspectException((Throwable) null, "x").getLocalizedMessage(Locale.US));
    }

    @Test
    public void rethrowCarriesTheServerError() {
        AspectException server = new AspectException(new IOException("disk full"), "server failed");
        AspectException client = new AspectException("client");
        // The carried error answers only for the locale it was captured in: the US locale still
        // gets the client's own message, and the server's cause shows in the trace.
        client.prepareForRethrow(new ErrorInfo(server, Locale.FRANCE));
        assertEquals("server failed", client.getLocalizedMessage(Locale.FRANCE));
        assertEquals("client", client.getLocalizedMessage(Locale.US));
        assertTrue(trace(client).contains("java.io.IOException: disk full"));
    }
}
