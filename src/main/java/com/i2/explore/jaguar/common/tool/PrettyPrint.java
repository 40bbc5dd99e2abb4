package com.i2.explore.jaguar.common.tool;

import java.io.PrintWriter;
import java.util.Vector;

/**
 * Helpers for readable dumps.
 */
public class PrettyPrint
{
    /**
     * The class name of the object without its package.
     */
    public static String getShortClassName(Object obj)
    {
        String name = obj.getClass().getName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    /**
     * Prints one indented, numbered line per element.
     */
    public static void printVector(PrintWriter pw, Vector vec)
    {
        if (vec == null) {
            pw.println("      (null)");
            return;
        }
        for (int i = 0; i < vec.size(); i++)
            pw.println("      [" + i + "] " + vec.elementAt(i));
    }
}
