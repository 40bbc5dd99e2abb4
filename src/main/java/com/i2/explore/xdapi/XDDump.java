package com.i2.explore.xdapi;

/**
 * Marks an API object that can describe itself for diagnostics.
 */
public interface XDDump {
}
