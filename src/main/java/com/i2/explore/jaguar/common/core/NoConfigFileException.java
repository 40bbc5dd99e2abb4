package com.i2.explore.jaguar.common.core;

/**
 * A configuration file does not exist.
 */
public class NoConfigFileException extends ConfigException
{
    public NoConfigFileException(String path)
    {
        super("Configuration file not found: " + path);
    }
}
