package com.i2.explore.jaguar.common.config;

import com.i2.explore.util.TagParser;

import java.io.BufferedReader;
import java.util.Enumeration;

/**
 * Parser of the database configuration file; its elements are DBConfig objects.
 */
public class DBConfigParser extends TagParser
{
    /**
     * Directory of the configuration file.
     */
    private String _configDir;

    public DBConfigParser(BufferedReader in, String configDir)
    {
        super(in);
        _configDir = configDir;
    }

    public Enumeration elements()
    {
        return new DBConfigEnumeration(this);
    }
}
