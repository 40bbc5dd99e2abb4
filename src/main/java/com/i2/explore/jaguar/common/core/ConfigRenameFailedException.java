package com.i2.explore.jaguar.common.core;

import java.io.File;

/**
 * A configuration file could not be renamed.
 */
public class ConfigRenameFailedException extends ConfigException
{
    public ConfigRenameFailedException(File from, File to)
    {
        super("Cannot rename configuration file " + from.getAbsolutePath() + " to " + to.getAbsolutePath());
    }
}
