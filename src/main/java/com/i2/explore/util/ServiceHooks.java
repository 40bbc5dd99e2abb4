package com.i2.explore.util;

import java.io.PrintWriter;

/**
 * Hooks through which utility code reaches services of the server, such as its log.
 */
public class ServiceHooks
{
    /**
     * Where utility code writes log text; set by ServerLog when it loads.
     */
    public static PrintWriter _logHook = null;

    public static void setLogHook(PrintWriter hook)
    {
        _logHook = hook;
    }
}
