package com.i2.explore.xdapi;

/**
 * A group of locales whose labels and descriptions are kept together.
 */
public interface XDLocaleGroup extends XDObject {
}
