package com.i2.explore.xdapi;

/**
 * Marks an API object bound to a database of a given schema version.
 */
public interface XDDBVersionProvider {
}
