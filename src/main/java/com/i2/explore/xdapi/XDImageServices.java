package com.i2.explore.xdapi;

/**
 * Thumbnail and image services for Image properties. Not supported: the connection's getter throws.
 */
public interface XDImageServices {
}
