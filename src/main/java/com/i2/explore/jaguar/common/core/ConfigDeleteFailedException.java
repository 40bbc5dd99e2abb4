package com.i2.explore.jaguar.common.core;

import java.io.File;

/**
 * A configuration file could not be deleted.
 */
public class ConfigDeleteFailedException extends ConfigException
{
    public ConfigDeleteFailedException(File file)
    {
        super("Cannot delete configuration file " + file.getAbsolutePath());
    }
}
