/*
 * Checks that a bundle maps a type to a set of properties. The type's own entry fills the default
 * property name, and each entry named as type, dot, property fills that property with its
 * placeholders replaced. An unknown type gives an empty map.
 */
package com.i2.explore.util;

import static org.junit.Assert.*;

import java.util.ListResourceBundle;
import java.util.Map;

import org.junit.Test;

public class MultiValuePropertiesTest {
    @Test
    public void mapsATypeToItsSubstitutedValues() {
        MultiValueProperties mvp = new MultiValueProperties(new ListResourceBundle() {
            protected Object[][] getContents() {
                return new Object[][] { { "STANDIN", "standin.ContextFactory" },
                                        { "STANDIN.java.naming.provider.url", "{0}://{1}:{2}" },
                                        { "STANDIN2", "other.Factory" } };
            }
        }, "java.naming.factory.initial");
        mvp.setSubstitutionStrings(new String[] { "t3", "localhost", "7001" });
        Map m = mvp.getMappedValues("STANDIN");
        // There are two entries only, because a key that merely starts with the type's name is not
        // included.
        assertEquals(2, m.size());
        assertEquals("standin.ContextFactory", m.get("java.naming.factory.initial"));
        assertEquals("t3://localhost:7001", m.get("java.naming.provider.url"));
        assertTrue(mvp.getMappedValues("WLS81").isEmpty());
    }
}
