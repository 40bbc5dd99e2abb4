/*
 * Adapts any Throwable, or null, to ExceptionNode so that a foreign exception can end an
 * AspectException chain. All text comes from the wrapped Throwable's getMessage and stack trace.
 * With null, the messages are null and no trace is printed. The find methods treat the node as a
 * leaf that never holds original error info.
 */
package com.i2.explore.util;

import java.io.PrintWriter;
import java.util.Locale;

/**
 * Chain end that wraps a Throwable which is not an AspectException (possibly null).
 */
public class ThrowableProxy implements ExceptionNode
{
    private Throwable _throwable;

    public ThrowableProxy(Throwable throwable)
    {
        _throwable = throwable;
    }

    /**
     * The localized line repeats the developer text, and includeNodeMemberData is not consulted.
     */
    public void dump(PrintWriter pw, int level, boolean includeExceptionName, boolean includeGetMessage,
                     boolean includeGetLocalizedMessage, boolean includeThisStackTraceString,
                     boolean includeNodeMemberData)
    {
        pw.println("Node: " + level);
        if (includeExceptionName)
            pw.println(_throwable == null ? "null" : _throwable.getClass().getName());
        if (includeGetMessage)
            pw.println("getMessage:" + getDevMsg());
        if (includeGetLocalizedMessage)
            pw.println("getLocalizedMessage:" + getDevMsg());
        if (includeThisStackTraceString)
            printFullStackTrace(pw);
    }

    public void printFullStackTrace(PrintWriter pw)
    {
        if (_throwable != null)
            _throwable.printStackTrace(pw);
    }

    /**
     * A foreign Throwable has no localized text, so it answers only a lookup without locale.
     */
    public ExceptionNode findLatestFixedError(Locale locale)
    {
        return locale == null ? this : null;
    }

    public ExceptionNode findEarliestDefinedClass(Locale locale)
    {
        return locale == null ? this : null;
    }

    public ExceptionNode findOrigErrInfo(Locale locale)
    {
        // Null, unlike ErrorInfoProxy, which returns itself here.
        return null;
    }

    public boolean isCallerExceptionType()
    {
        return false;
    }

    public String getDevMsg()
    {
        // A null wrapped throwable yields a null message, which dump prints as "getMessage:null".
        return _throwable == null ? null : _throwable.getMessage();
    }

    public String getUserMsg(Locale locale)
    {
        // Every locale gets the same getDevMsg text.
        return getDevMsg();
    }
}
