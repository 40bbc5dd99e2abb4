package com.i2.explore.util;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Looks up the localized text of an exception class in the ErrorMessages bundle (key: the
 * exception's class name) and fills in its arguments. Without a text for the locale, the node's
 * developer message stands as its localized message.
 */
public class LocalizedMessage
{
    public static final String BUNDLE = "com.i2.explore.util.ErrorMessages";

    private static final ResourceBundle.Control NO_FALLBACK =
        ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_DEFAULT);

    public static boolean hasErrorDefined(AspectException ex, Locale locale)
    {
        return getPattern(ex, locale) != null;
    }

    public static String getLocalizedError(AspectException ex, Object[] args, Locale locale)
    {
        String pattern = (locale == null) ? null : getPattern(ex, locale);
        if (pattern == null)
            return ex.getDevMsg();
        return MessageFormat.format(pattern, args);
    }

    private static String getPattern(AspectException ex, Locale locale)
    {
        try {
            return ResourceBundle.getBundle(BUNDLE, locale, NO_FALLBACK).getString(ex.getClass().getName());
        }
        catch (MissingResourceException e) {
            return null;
        }
    }

    /**
     * Replaces each {n} in a pattern with the n-th argument. Unlike java.text.MessageFormat it
     * gives quotes no meaning, so "'{0}'" yields the argument in quotes; {n} without an argument
     * stays as it is.
     */
    public static class MessageFormat
    {
        public static String format(String pattern, Object[] args)
        {
            if (pattern == null || args == null)
                return pattern;
            StringBuffer buf = new StringBuffer();
            int pos = 0;
            int open;
            while ((open = pattern.indexOf('{', pos)) >= 0) {
                int close = pattern.indexOf('}', open);
                if (close < 0)
                    break;
                buf.append(pattern, pos, open);
                String index = pattern.substring(open + 1, close);
                int n = index.matches("\\d{1,9}") ? Integer.parseInt(index) : -1;
                if (n >= 0 && n < args.length)
                    buf.append(args[n]);
                else
                    buf.append(pattern, open, close + 1);
                pos = close + 1;
            }
            buf.append(pattern.substring(pos));
            return buf.toString();
        }
    }
}
