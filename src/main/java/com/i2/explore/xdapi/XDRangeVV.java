package com.i2.explore.xdapi;

/**
 * The minimum and maximum of a range valid-value set.
 */
public interface XDRangeVV extends XDItem {
}
