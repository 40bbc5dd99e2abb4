package com.i2.explore.jaguar.common.config;

import java.util.Hashtable;
import java.util.Properties;

/**
 * Settings by name: the properties set on this object, else the defaults its subclass defines.
 */
public class GenericConfig extends Properties
{
    private Hashtable _defaults = new Hashtable();

    public GenericConfig()
    {
        super();
    }

    protected void defineDefault(String key, Object value)
    {
        _defaults.put(key, value);
    }

    /**
     * The setting as text, or null when it is neither set nor has a default.
     */
    public String getConfig(String key)
    {
        Object value = get(key);
        if (value == null)
            value = _defaults.get(key);
        return (value == null) ? null : value.toString();
    }
}
