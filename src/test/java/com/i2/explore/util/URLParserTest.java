/*
 * Checks that URLParser splits a URL into protocol, host and port, each returned as a string.
 */
package com.i2.explore.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class URLParserTest {
    @Test
    public void splitsProtocolHostAndPort() {
        URLParser p = new URLParser("t3://localhost:7001");
        assertEquals("t3", p.getProtocol());
        assertEquals("localhost", p.getHost());
        assertEquals("7001", p.getPort());
        // A host written as the text null comes back as the string "null", not as a Java null.
        p = new URLParser("null://null:0");
        assertEquals("null", p.getHost());
        assertEquals("0", p.getPort());
    }
}
