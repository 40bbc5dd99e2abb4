package com.i2.explore.xdapi;

/**
 * Options that filter the XDClasses a connection returns.
 */
public interface XDClassSearchOptions {
}
