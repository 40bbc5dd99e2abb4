/*
 * Keeps TableInfo class descriptions in a Hashtable under string keys. Every method is
 * synchronized on the cache, so reads, writes and removals from different connections never
 * interleave.
 */
package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.TableInfo;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A ClassCache that several connections may use at once.
 */
class SharedClassCacheImp implements ClassCache
{
    SharedClassCacheImp()
    {
    }

    public synchronized TableInfo get(String key)
    {
        return (TableInfo)_tables.get(key);
    }

    public synchronized void put(String key, TableInfo info)
    {
        _tables.put(key, info);
    }

    public synchronized void removeClass(int classId)
    {
        for (Enumeration keys = _tables.keys(); keys.hasMoreElements();)
        {
            Object key = keys.nextElement();
            // Several keys can point at one class (by DB name, name, label, or the "ROOT" entry),
            // so each entry's id is checked rather than a single key being removed.
            if (((TableInfo)_tables.get(key)).getId() == classId)
                _tables.remove(key);
        }
    }

    public synchronized void clear()
    {
        _tables.clear();
    }

    private Hashtable _tables = new Hashtable();
}
