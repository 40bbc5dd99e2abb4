/*
 * Tests how ServerConfig resolves file settings under a root directory. The root comes from the
 * system property named by BASE_DIR_ENV and defaults to the current directory when the property is
 * cleared. The property's starting value is saved and restored after each test, so other tests see
 * it unchanged.
 */
package com.i2.explore.jaguar.common.config;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;

public class ServerConfigTest {
    /**
     * Read when JUnit builds the test instance, which happens before each test changes the
     * property.
     */
    private final String _root = System.getProperty(ServerConfig.BASE_DIR_ENV);

    @After
    public void restoreRoot() {
        if (_root == null)
            System.clearProperty(ServerConfig.BASE_DIR_ENV);
        else
            System.setProperty(ServerConfig.BASE_DIR_ENV, _root);
    }

    @Test
    public void resolvesFilesUnderTheRoot() throws Exception {
        System.clearProperty(ServerConfig.BASE_DIR_ENV);
        ServerConfig cfg = new ServerConfig();
        assertEquals("./admin/configs", cfg.getExploreFile(ServerConfig.CONFIG_DIR));
        // getExploreFile returns null for a setting that has no value.
        assertNull(cfg.getExploreFile(ServerConfig.SC_DBCONFIG));
        cfg.setProperty(ServerConfig.SC_DBCONFIG, "db.cfg");
        assertEquals("./db.cfg", cfg.getRequiredExploreFile(ServerConfig.SC_DBCONFIG));

        System.setProperty(ServerConfig.BASE_DIR_ENV, "/srv/x");
        // A new ServerConfig picks up the changed root. The earlier instance still answers plain
        // settings, such as the default idle time.
        assertEquals("/srv/x/admin/configs", new ServerConfig().getRequiredExploreFile(ServerConfig.CONFIG_DIR));
        assertEquals("1440", cfg.getConfig(ServerConfig.SC_SESSION_IDLE_TIME));
    }

    @Test(expected = XJSPropertyException.class)
    public void requiredFileWithoutValueFails() throws Exception {
        // Unlike getExploreFile, getRequiredExploreFile throws XJSPropertyException for a setting
        // with no value.
        new ServerConfig().getRequiredExploreFile(ServerConfig.SC_DBCONFIG);
    }
}
