package com.i2.explore.jaguar.common.core;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Sorting and stack trace helpers.
 */
public class SystemUtils
{
    /**
     * Sorts the array in place.
     */
    public static void quickSort(Comparator comparator, Object[] array)
    {
        Arrays.sort(array, comparator);
    }

    /**
     * The current thread's stack, one "at ..." line per frame; line 0 is this method.
     */
    public static String[] getStackTrace()
    {
        StackTraceElement[] frames = new Throwable().getStackTrace();
        String[] lines = new String[frames.length];
        for (int i = 0; i < frames.length; i++)
            lines[i] = "\tat " + frames[i];
        return lines;
    }
}
