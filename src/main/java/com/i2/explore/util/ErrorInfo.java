/*
 * Captures everything a client needs to report a server error, so the Throwable itself does not
 * have to travel: the developer message, a message localized for the given locale, and the printed
 * stack trace as text. The getters return these stored values, and ErrorInfoProxy reads them to
 * show the error as a chain node.
 */
package com.i2.explore.util;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.Locale;

/**
 * Serializable snapshot of an error made on the server: its message in one locale, its developer
 * message and its stack trace.
 */
public class ErrorInfo implements Serializable
{
    private String _localizedError;
    private Locale _locale;
    private String _devMessage;
    private String _stackTrace;

    /**
     * error must not be null, because getMessage is called on it first.
     */
    public ErrorInfo(Throwable error, Locale locale)
    {
        _locale = locale;
        _devMessage = error.getMessage();
        // Only an AspectException can localize; for any other throwable the developer message,
        // which may be null, also serves as the localized one.
        _localizedError = (error instanceof AspectException)
            ? ((AspectException) error).getLocalizedMessage(locale) : _devMessage;
        StringWriter sw = new StringWriter();
        error.printStackTrace(new PrintWriter(sw, true));
        _stackTrace = sw.toString();
    }

    public String getLocalizedError()
    {
        return _localizedError;
    }

    public Locale getLocalizedErrorLocale()
    {
        return _locale;
    }

    public String getDevMessage()
    {
        return _devMessage;
    }

    public String getStackTrace()
    {
        return _stackTrace;
    }
}
