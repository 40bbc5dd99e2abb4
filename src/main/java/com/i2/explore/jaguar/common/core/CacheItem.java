package com.i2.explore.jaguar.common.core;

/**
 * One CacheObject entry with its access time and hit count.
 */
class CacheItem
{
    Object _key;
    Object _value;
    long _accessTime = System.currentTimeMillis();
    /**
     * The put counts as the first hit.
     */
    long _hits = 1;

    CacheItem(Object key, Object value)
    {
        _key = key;
        _value = value;
    }
}
