package com.i2.explore.xdapi;

/** A pointer to an item that is not stored in the database; no member of it is in use. */
public interface XDVirtualPointer {
}
