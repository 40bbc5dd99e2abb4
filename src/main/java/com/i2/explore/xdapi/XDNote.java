package com.i2.explore.xdapi;

/**
 * A note attached to an XDObject.
 */
public interface XDNote {
}
