package com.i2.explore.jaguar.common.core;

import java.io.IOException;

/**
 * Reading or writing a configuration file failed.
 */
public class ConfigIOException extends ConfigException
{
    public ConfigIOException(IOException cause)
    {
        super(cause, "I/O error on configuration file: " + cause.getMessage());
    }
}
