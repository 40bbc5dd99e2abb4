/*
 * Tests DBConfigStore against a config file under target. It covers saving entries with and
 * without a display order, replacing and deleting them, and keeping passwords encrypted in the
 * file. It also checks that driver fields and unset fields survive a rewrite, and that a malformed
 * entry stops a rewrite without losing the later entries. setUp empties the file before each test,
 * so every store starts with no entries.
 */
package com.i2.explore.jaguar.common.config;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Enumeration;

import org.junit.Before;
import org.junit.Test;

public class DBConfigStoreTest {
    private File _file;

    @Before
    public void setUp() throws Exception {
        new File("target").mkdirs();
        _file = new File("target/dbconfig-test.cfg");
        // Opening a FileWriter and closing it truncates the file to zero length.
        new FileWriter(_file).close();
    }

    /**
     * Builds a config whose password is derived from the label. An order of zero or less leaves
     * the display order unset, and the assertions below show the store then assigns the next free
     * position.
     */
    private static DBConfig config(String label, int order) {
        DBConfig c = new DBConfig();
        c._dblabel = label;
        c._password = "secret-" + label;
        if (order > 0)
            c.setDisplayOrder(order);
        return c;
    }

    /**
     * Appends each entry's label and display order in the order getDBConfigs returns them, for
     * example A1N2B3.
     */
    private static String labels(DBConfigStore store) throws Exception {
        StringBuffer buf = new StringBuffer();
        for (Enumeration en = store.getDBConfigs().elements(); en.hasMoreElements();) {
            DBConfig c = (DBConfig) en.nextElement();
            buf.append(c._dblabel).append(c.getDisplayOrder());
        }
        return buf.toString();
    }

    @Test
    public void savesReordersReplacesAndDeletesEntries() throws Exception {
        DBConfigStore store = new DBConfigStore(_file.getPath());
        store.save(config("A", 0), false);
        store.save(config("B", 0), false);
        // A and B were appended as 1 and 2. N, saved with order 2 and the flag set, takes position
        // 2 and pushes B to 3.
        store.save(config("N", 2), true);
        assertEquals("A1N2B3", labels(store));

        // Replacing B at its current order 3 with the flag clear keeps its place and updates its
        // other fields, such as the user.
        DBConfig b = config("B", 3);
        b._user = "changed";
        store.replace(b, false);
        assertEquals("changed", store.findDBConfig("B")._user);

        // replacing the last entry with an order past the end keeps it last
        store.replace(config("B", 9), true);
        assertEquals("A1N2B3", labels(store));

        store.delete("A");
        // Deleting A renumbers the remaining entries from 1.
        assertEquals("N1B2", labels(store));

        // The temporary file beside the config is removed first, so the assertion below checks
        // that deleting an unknown label leaves no .tmp file behind.
        File tmp = new File(_file.getPath() + ".tmp");
        tmp.delete();
        store.delete("no such label");
        assertFalse(tmp.exists());
        assertEquals("N1B2", labels(store));
    }

    @Test
    public void storesOnlyTheEncryptedPassword() throws Exception {
        DBConfigStore store = new DBConfigStore(_file.getPath());
        store.save(config("A", 0), false);
        // The file text must not hold the plain password. findDBConfig still returns it decrypted,
        // and toString leaves it out.
        assertFalse(new String(Files.readAllBytes(_file.toPath())).contains("secret-A"));
        assertEquals("secret-A", store.findDBConfig("A")._password);
        assertFalse(store.findDBConfig("A").toString().contains("secret-A"));
    }

    @Test
    public void rewriteKeepsDriverAndUnsetCurrency() throws Exception {
        FileWriter out = new FileWriter(_file);
        // Two hand-written entries: A spans several lines and has an encrypted password and driver
        // fields, while B is on one line. Deleting B forces A to be written back.
        out.write("<\ndblabel=\"A\"\npassword=\"" + com.i2.explore.jaguar.common.text.Password.encryptPassword("p")
                  + "\"\njdbcdriver=\"db2driver\"\njdbcdriverimp=\"app\"\n>\n\n< dblabel=\"B\" >\n");
        out.close();
        DBConfigStore store = new DBConfigStore(_file.getPath());
        store.delete("B");
        DBConfig a = store.findDBConfig("A");
        assertEquals("db2driver", a._driverType);
        assertEquals("app", a._driverImp);
        // A field that never appeared in the file stays null after the rewrite.
        assertNull(a._referenceCurrencyForTriangulation);
        assertEquals("A1", labels(store));
    }

    @Test
    public void syntaxErrorStopsARewriteAndKeepsTheFile() throws Exception {
        // The store is opened on the empty file, and the file is filled only afterwards.
        DBConfigStore store = new DBConfigStore(_file.getPath());
        FileWriter out = new FileWriter(_file);
        // The second entry's label has no quotes, which makes the parse fail.
        out.write("< dblabel=\"A\" >\n< dblabel=B >\n< dblabel=\"C\" >\n");
        out.close();
        try {
            store.delete("A");
            fail("rewrite went past a malformed entry");
        } catch (RuntimeException expected) {
        }
        // Entry C lies after the malformed one and must still be in the file, so the failed
        // rewrite did not replace it.
        assertTrue(new String(Files.readAllBytes(_file.toPath())).contains("\"C\""));
    }
}
