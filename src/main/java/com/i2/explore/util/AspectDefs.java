package com.i2.explore.util;

import java.io.File;

/**
 * Platform constants shared by the utility classes.
 */
public final class AspectDefs
{
    public static final String NEWLINE = System.getProperty("line.separator");
    public static final String DIR_SEP = File.separator;
}
