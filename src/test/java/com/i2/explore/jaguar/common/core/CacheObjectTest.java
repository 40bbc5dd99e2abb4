/*
 * Tests eviction in CacheObject, which takes a capacity and optionally a policy. The tests cover
 * eviction by least recent use and by fewest hits, and check that replaced or removed entries free
 * their slots. The sleeps keep access times apart, so recency is never a tie.
 */
package com.i2.explore.jaguar.common.core;

import static org.junit.Assert.*;

import org.junit.Test;

public class CacheObjectTest {
    @Test
    public void evictsTheLeastRecentlyUsedItem() throws Exception {
        CacheObject cache = new CacheObject(2);
        cache.put("a", "A");
        Thread.sleep(5);
        cache.put("b", "B");
        Thread.sleep(5);
        // Reading a makes b the oldest entry, so putting c into the full cache evicts b.
        cache.get("a");
        cache.put("c", "C");
        assertNull(cache.get("b"));
        assertEquals("A", cache.get("a"));
        assertEquals("C", cache.get("c"));
    }

    @Test
    public void evictsTheItemWithFewestHits() {
        CacheObject cache = new CacheObject(3, CacheObject.HITS);
        cache.put("x", "X");
        cache.put("y", "Y");
        cache.put("z", "Z");
        cache.get("x");
        cache.get("y");
        // x and y have one hit each and z has none, so adding w drops z.
        cache.put("w", "W");
        assertNull(cache.get("z"));
        assertEquals("X", cache.get("x"));
        assertEquals("Y", cache.get("y"));
    }

    @Test
    public void removedAndReplacedItemsFreeTheirSlots() throws Exception {
        CacheObject cache = new CacheObject(2);
        cache.put("a", "A");
        // Putting a again replaces its value in its existing slot, which leaves room for b.
        cache.put("a", "A2");
        cache.put("b", "B");
        assertEquals("A2", cache.get("a"));
        // remove is called with the stored values. Removing A2 and B empties both slots, so c and
        // d both fit afterwards.
        cache.remove("A2");
        cache.remove("B");
        cache.put("c", "C");
        cache.put("d", "D");
        assertEquals("C", cache.get("c"));
        assertEquals("D", cache.get("d"));

        // replacing a key of a full cache evicts nothing
        Thread.sleep(5);
        // Reading d after the sleep makes c the older entry, so any eviction by the put below
        // would hit c.
        cache.get("d");
        cache.put("d", "D2");
        assertEquals("C", cache.get("c"));
        assertEquals("D2", cache.get("d"));
    }
}
