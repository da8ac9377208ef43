/*
 * Reads key=value settings from config/overlay.cfg once, when the single shared instance is
 * created at class initialization, and answers boolean lookups from them. If the file can't be
 * read, every lookup returns the caller's default.
 */
package mcp.mobius.waila.api.impl;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class ConfigHandler {
    /**
     * Created eagerly, so the file is read only once; changes made to it later are not seen.
     */
    private static final ConfigHandler instance = new ConfigHandler();

    private final Properties config = new Properties();

    private ConfigHandler() {
        // in the working directory, the game's folder
        try (InputStream in = new FileInputStream("config/overlay.cfg")) {
            config.load(in);
        } catch (final IOException e) {
            // without the file every key keeps its default
        }
    }

    public static ConfigHandler instance() {
        return instance;
    }

    public boolean getConfig(String key, boolean defvalue) {
        // Only "true", in any case and after trimming, gives true; any other value gives false,
        // and an absent key falls back to defvalue.
        return Boolean.parseBoolean(config.getProperty(key, String.valueOf(defvalue)).trim());
    }
}
