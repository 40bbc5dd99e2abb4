/*
 * Tests LocaleConfig reading a language map file whose lines hold a code, a locale name and a
 * label separated by bars. Spaces around the fields and blank lines are allowed.
 */
package com.i2.explore.jaguar.common.core;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.util.Locale;

import org.junit.Test;

public class LocaleConfigTest
{
    @Test
    public void readsLanguageMapFile() throws Exception
    {
        File file = new File("target/langmap-test.txt");
        file.getParentFile().mkdirs();
        FileWriter w = new FileWriter(file);
        // Mixed spacing and an empty line check that fields are trimmed and blank lines are
        // skipped, which leaves two entries.
        w.write("FRA | fr_FR | French\n\nde|de_DE|German\n");
        w.close();
        LocaleConfig config = new LocaleConfig(file.getPath());
        assertEquals(Locale.FRANCE, config.getLocaleForLangCode("fr"));
        assertEquals(Locale.GERMANY, config.getLocaleForLangCode("de"));
        // A language code with no mapping falls back to Locale.US.
        assertEquals(Locale.US, config.getLocaleForLangCode("it"));
        assertEquals("French", config.getLanguageMap().get("FRA"));
        assertEquals(2, config.getLocaleMap().size());
    }

    @Test(expected = ConfigException.class)
    public void missingFileIsConfigException() throws Exception
    {
        // A file that does not exist surfaces as ConfigException.
        new LocaleConfig("target/no-such-langmap.txt");
    }
}
