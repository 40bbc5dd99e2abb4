package com.i2.explore.jaguar.common.dbdata;

import java.io.Serializable;

/**
 * The stored value of one property in a saved search pattern.
 */
public class SearchPatternValue implements Serializable
{
    private String _value;

    public SearchPatternValue(String value)
    {
        _value = value;
    }

    public String getValue()
    {
        return _value;
    }
}
