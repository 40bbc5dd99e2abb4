/*
 * Presents a stored ErrorInfo as an ExceptionNode, so that a server error received as data can end
 * a message chain. Messages and the stack trace come straight from the ErrorInfo. The node links
 * to nothing further, so each find method answers with this node or with null.
 */
package com.i2.explore.util;

import java.io.PrintWriter;
import java.util.Locale;

/**
 * Exception node standing for an original server error kept in an ErrorInfo.
 */
public class ErrorInfoProxy implements ExceptionNode
{
    private ErrorInfo _errInfo;

    public ErrorInfoProxy(ErrorInfo errInfo)
    {
        _errInfo = errInfo;
    }

    /**
     * includeNodeMemberData is not consulted, and the exception name printed is this proxy's
     * class, not the class of the original error.
     */
    public void dump(PrintWriter pw, int level, boolean includeExceptionName, boolean includeGetMessage,
                     boolean includeGetLocalizedMessage, boolean includeThisStackTraceString,
                     boolean includeNodeMemberData)
    {
        pw.println("Node: " + level);
        if (includeExceptionName)
            pw.println(getClass().getName());
        if (includeGetMessage)
            pw.println("getMessage:" + getDevMsg());
        if (includeGetLocalizedMessage)
            pw.println("getLocalizedMessage:" + _errInfo.getLocalizedError());
        if (includeThisStackTraceString)
            printFullStackTrace(pw);
    }

    public void printFullStackTrace(PrintWriter pw)
    {
        pw.print(_errInfo.getStackTrace());
    }

    /**
     * Matches only a lookup made without a locale; with any locale this search gets null from this
     * node.
     */
    public ExceptionNode findLatestFixedError(Locale locale)
    {
        return locale == null ? this : null;
    }

    public ExceptionNode findEarliestDefinedClass(Locale locale)
    {
        return locale == null ? this : null;
    }

    /**
     * Always this node, whatever the locale, because it is the node that holds the original error
     * info.
     */
    public ExceptionNode findOrigErrInfo(Locale locale)
    {
        return this;
    }

    public boolean isCallerExceptionType()
    {
        return false;
    }

    public String getDevMsg()
    {
        return _errInfo.getDevMessage();
    }

    /**
     * The locale argument is ignored: the text is the one localized when the ErrorInfo was built,
     * in getLocalizedErrorLocale's locale.
     */
    public String getUserMsg(Locale locale)
    {
        return _errInfo.getLocalizedError();
    }
}
