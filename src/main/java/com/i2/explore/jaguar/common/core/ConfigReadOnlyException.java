package com.i2.explore.jaguar.common.core;

import java.io.File;

/**
 * A configuration file to be written is read-only.
 */
public class ConfigReadOnlyException extends ConfigException
{
    public ConfigReadOnlyException(File file)
    {
        super("Configuration file is read-only: " + file.getAbsolutePath());
    }
}
