package com.i2.explore.jaguar.common.core;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Very basic cache object for dynamic AND transient members
 *
 */

public class CacheObject
{
    /**
     * Constructor with maximal number of cached items.
     */
    public CacheObject(int countMax)
    {
        _countMax = countMax;
    }

    /**
     * Constructor with maximal number of cached items and policy.
     * @see #ACCESSTIME
     * @see #HITS
     * @see #INFINITE
     */
    public CacheObject(int countMax, int policy)
    {
        // The one-argument constructor leaves the policy at 0, which is ACCESSTIME.
        _countMax = countMax;
        _policy = policy;
    }

    /**
     * Gets cache item
     */
    public Object get(Object key)
    {
        synchronized (this)
        {
            CacheItem ci = (CacheItem) _cache.get(key);
            if (ci == null)
            {
                return null;
            }

            // Adjust access time and hits
            ci._accessTime = System.currentTimeMillis();
            // Access time drives ACCESSTIME eviction and hits drive HITS eviction.
            ci._hits++;

            return ci._value;
        }
    }

    /**
     * Put an object into the cache with its key. Cache item will be accepted if
     * maximum is not reached. Otherwise existing older object will be removed.
     */
    public void put(Object key, Object value)
    {
        synchronized (this)
        {
            if (key == null || value == null)
            {
                return;
            }

            CacheItem newCacheItem = new CacheItem(key, value);

            // A maximum of 0 means nothing is ever stored.
            if (_countMax == 0)
            {
                return;
            }

            // Cache is full, replace oldest or minimum of hits item
            if (_cache.size() >= _countMax && !_cache.containsKey(key) && _countMax != INFINITE)
            {
                CacheItem ci = null;
                Enumeration en = null;

                if (_policy == ACCESSTIME)
                {
                    // Search for older access time
                    long oldestTime = 0L;
                    en = _cache.elements();
                    while (en.hasMoreElements())
                    {
                        ci = (CacheItem) en.nextElement();

                        // An oldestTime of 0 also marks "nothing seen yet", so the first item
                        // always seeds it.
                        if (ci._accessTime < oldestTime || oldestTime == 0L)
                        {
                            oldestTime = ci._accessTime;
                        }
                    }

                    // Only the first item with the oldest time is removed. When several items tie,
                    // Hashtable enumeration order decides which one goes.
                    en = _cache.elements();
                    while (en.hasMoreElements())
                    {
                        ci = (CacheItem) en.nextElement();

                        if (ci._accessTime == oldestTime)
                        {
                            _cache.remove(ci._key);
                            break;
                        }
                    }
                    // The new item takes the evicted slot, so _count is not raised.
                    _cache.put(key, newCacheItem);

                    return;
                }
                else if (_policy == HITS)
                {
                    // Search for minimum hits
                    long minhits = Long.MAX_VALUE;
                    en = _cache.elements();
                    while (en.hasMoreElements())
                    {
                        ci = (CacheItem) en.nextElement();

                        // An item with no hits yet has the fewest, so it goes first.
                        if (ci._hits < minhits)
                        {
                            minhits = ci._hits;
                        }
                    }

                    en = _cache.elements();
                    while (en.hasMoreElements())
                    {
                        ci = (CacheItem) en.nextElement();

                        if (ci._hits == minhits)
                        {
                            _cache.remove(ci._key);
                            break;
                        }
                    }
                    _cache.put(key, newCacheItem);

                    return;
                }

                // unknown policy on a full cache: nothing is stored
                return;
            }

            // actually store if max count not exceeded or infinite
            _cache.put(key, newCacheItem);
            _count++;
        }
    }

    /**
     * Removes an object from the cache.
     *
     * @param item
     *            the object to be removed
     */
    public void remove(Object item)
    {
        synchronized (this)
        {
            if (item == null)
            {
                return;
            }

            CacheItem ci;
            Enumeration en = _cache.elements();

            while (en.hasMoreElements())
            {
                ci = (CacheItem) en.nextElement();

                // Matches on the stored value with equals, not on the key, and removes only the
                // first match. Hashtable holds no null values, so ci._value is never null here.
                if (ci._value.equals(item))
                {
                    // remove with true hashtable key
                    _cache.remove(ci._key);
                    break;
                }
            }
        }
    }

    /**
     * Maps each key to its CacheItem, never to the raw value.
     */
    protected Hashtable _cache = new Hashtable();
    private int _countMax = 0;
    private int _count = 0;
    private int _policy = 0;

    /**
     * @see #_policy
     */
    public static final int ACCESSTIME = 0;
    /**
     * @see #_policy
     */
    public static final int HITS = 1;
    /**
     * @see #_countMax
     */
    public static final int INFINITE = -1;
}
