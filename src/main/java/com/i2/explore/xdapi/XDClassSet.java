package com.i2.explore.xdapi;

/**
 * A paged collection of XDClasses.
 */
public interface XDClassSet {
}
