package com.i2.explore.jaguar.common.core;

/**
 * OrderedDictionary filled in bulk while a cache is set up: entries arriving in key order are
 * appended without a search.
 */
public class OrderedSetupList extends OrderedDictionary
{
    public void put(Orderable key, Object value)
    {
        if (_keys.isEmpty() || ((Orderable) _keys.lastElement()).compareTo(key) < 0) {
            _keys.addElement(key);
            _values.addElement(value);
        }
        else
            super.put(key, value);
    }
}
