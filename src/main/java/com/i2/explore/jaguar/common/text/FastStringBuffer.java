package com.i2.explore.jaguar.common.text;

/**
 * Unsynchronized text buffer for building dumps.
 */
public class FastStringBuffer
{
    private StringBuilder _buf = new StringBuilder();

    /** Appends the value's text; primitives arrive boxed and read as StringBuilder would write them. */
    public FastStringBuffer append(Object obj)
    {
        _buf.append(String.valueOf(obj));
        return this;
    }

    public String toString()
    {
        return _buf.toString();
    }
}
