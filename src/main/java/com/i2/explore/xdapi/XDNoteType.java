package com.i2.explore.xdapi;

/**
 * A type of note known to the server.
 */
public interface XDNoteType {
}
