/*
 * Holds a name and a value in public fields that the getters also return; TagParser builds one for
 * each name="value" pair it reads.
 */
package com.i2.explore.util;

import java.io.Serializable;

/**
 * A name and its value.
 */
public class ValuePair implements Serializable
{
    public String name;
    public String value;

    public ValuePair(String name, String value)
    {
        this.name = name;
        this.value = value;
    }

    public String getName()
    {
        return name;
    }

    public String getValue()
    {
        return value;
    }
}
