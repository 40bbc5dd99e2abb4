package com.i2.explore.xdapi;

/**
 * The user-locking rules of one database.
 */
public interface XDUserLockingConstants {
}
