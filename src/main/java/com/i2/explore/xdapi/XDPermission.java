package com.i2.explore.xdapi;

/** A user's permission on an object; no member of it is in use. */
public interface XDPermission {
}
