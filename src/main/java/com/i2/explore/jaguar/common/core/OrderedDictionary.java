package com.i2.explore.jaguar.common.core;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Map kept in ascending key order. Keys are matched and ordered only through
 * Orderable.compareTo, so a probe of another class finds an entry with the same ordering key.
 */
public class OrderedDictionary
{
    protected Vector _keys = new Vector();
    protected Vector _values = new Vector();

    /**
     * Stores the value under the key, replacing the value of an equal key.
     */
    public void put(Orderable key, Object value)
    {
        int idx = find(key);
        if (idx >= 0) {
            _values.setElementAt(value, idx);
            return;
        }
        _keys.insertElementAt(key, -idx - 1);
        _values.insertElementAt(value, -idx - 1);
    }

    /**
     * The value whose key compares equal to the probe, or null.
     */
    public Object get(Orderable probe)
    {
        int idx = find(probe);
        return (idx >= 0) ? _values.elementAt(idx) : null;
    }

    /**
     * The entries with low &lt;= key &lt;= high, or null when there are none.
     */
    public OrderedDictionary getRange(Orderable low, Orderable high)
    {
        int from = find(low);
        if (from < 0)
            from = -from - 1;
        int to = find(high);
        to = (to >= 0) ? to + 1 : -to - 1;
        if (from >= to)
            return null;
        OrderedDictionary range = new OrderedDictionary();
        range._keys.addAll(_keys.subList(from, to));
        range._values.addAll(_values.subList(from, to));
        return range;
    }

    /**
     * The values in ascending key order.
     */
    public Enumeration orderedElements()
    {
        return _values.elements();
    }

    public int size()
    {
        return _keys.size();
    }

    /**
     * Binary search: the index of the equal key, or -(insertion point) - 1.
     */
    protected int find(Orderable probe)
    {
        int lo = 0;
        int hi = _keys.size() - 1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            int cmp = ((Orderable) _keys.elementAt(mid)).compareTo(probe);
            if (cmp < 0)
                lo = mid + 1;
            else if (cmp > 0)
                hi = mid - 1;
            else
                return mid;
        }
        return -lo - 1;
    }
}
