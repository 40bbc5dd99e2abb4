/*
 * Tests small StringUtils helpers: sorting into a new array, packing a dotted version into an int,
 * doubling quotes for SQL, and the newline constant.
 */
package com.i2.explore.jaguar.common.core;

import static org.junit.Assert.*;

import org.junit.Test;

public class StringUtilsTest {
    @Test
    public void sortsACopy() {
        String[] in = { "b", "c", "a" };
        assertArrayEquals(new String[] { "a", "b", "c" }, StringUtils.sort(in));
        // The input array keeps its order, so sort works on a copy.
        assertArrayEquals(new String[] { "b", "c", "a" }, in);
    }

    @Test
    public void convertsVersionsAndSqlText() {
        // 1.2 gives 0x01020000, one byte per part from the top. As a result, version ints compare
        // in numeric order, and 5.0.1 comes out above 4.9.9.9.
        assertEquals(0x01020000, StringUtils.convertVersionToInt("1.2"));
        assertTrue(StringUtils.convertVersionToInt("5.0.1") > StringUtils.convertVersionToInt("4.9.9.9"));
        assertEquals("O''Brien", StringUtils.convertStringToSql("O'Brien"));
        assertEquals(System.getProperty("line.separator"), StringUtils.NEWLINE);
    }
}
