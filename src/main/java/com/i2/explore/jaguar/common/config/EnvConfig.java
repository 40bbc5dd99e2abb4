package com.i2.explore.jaguar.common.config;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * The server's environment (alias) settings, read once from the file named by
 * ServerConfig.SC_ENVFILE; empty when there is no such file.
 */
public class EnvConfig extends Properties
{
    private static EnvConfig _envConfig = null;

    public static synchronized EnvConfig getEnvConfig()
    {
        if (_envConfig == null) {
            _envConfig = new EnvConfig();
            String path = new ServerConfig().getExploreFile(ServerConfig.SC_ENVFILE);
            if (path != null) {
                try (FileInputStream in = new FileInputStream(path)) {
                    _envConfig.load(in);
                }
                catch (IOException e) {
                    // no readable file: no settings, so callers get their defaults
                }
            }
        }
        return _envConfig;
    }
}
