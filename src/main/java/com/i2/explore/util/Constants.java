package com.i2.explore.util;

/**
 * Constants used by the public API classes.
 */
public final class Constants
{
    public static final String NEWLINE = AspectDefs.NEWLINE;
}
