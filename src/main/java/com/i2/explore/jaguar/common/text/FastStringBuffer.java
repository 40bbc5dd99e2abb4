package com.i2.explore.jaguar.common.text;

/**
 * Unsynchronized text buffer for building dumps.
 */
public class FastStringBuffer
{
    private StringBuilder _buf = new StringBuilder();

    public FastStringBuffer append(String s)
    {
        _buf.append(s);
        return this;
    }

    public FastStringBuffer append(int i)
    {
        _buf.append(i);
        return this;
    }

    public FastStringBuffer append(long l)
    {
        _buf.append(l);
        return this;
    }

    public FastStringBuffer append(boolean b)
    {
        _buf.append(b);
        return this;
    }

    public FastStringBuffer append(char c)
    {
        _buf.append(c);
        return this;
    }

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
