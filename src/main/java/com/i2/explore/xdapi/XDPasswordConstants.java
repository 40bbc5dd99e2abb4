package com.i2.explore.xdapi;

/**
 * The password rules of one database.
 */
public interface XDPasswordConstants {
}
