package com.i2.explore.jaguar.common.core;

/**
 * An object with a total order, used as key of an OrderedDictionary.
 */
public interface Orderable
{
    /**
     * Negative, zero or positive as this object sorts before, with or after rhs.
     */
    int compareTo(Orderable rhs);

    /**
     * Comparisons of member values for compareTo implementations.
     */
    public static class Code
    {
        /**
         * Orders false before true.
         */
        public static int compare(boolean lhs, boolean rhs)
        {
            return (lhs == rhs) ? 0 : (lhs ? 1 : -1);
        }
    }
}
