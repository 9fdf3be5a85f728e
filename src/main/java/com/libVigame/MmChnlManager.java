package com.libVigame;

import java.io.InputStream;
import java.util.Properties;

/**
 * The program's channel settings, read once from assets/channel.properties.
 */
public class MmChnlManager {
    public static final String SETTINGS_FILE = "channel.properties";
    private static Properties settings;

    /** The setting's value, or null when there is none. */
    public static synchronized String nativeGetValue(String key) {
        if (settings == null) {
            Properties loaded = new Properties();
            try {
                InputStream in = VigameLoader.mActivity.getAssets().open(SETTINGS_FILE);
                loaded.load(in);
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            settings = loaded;
        }
        return settings.getProperty(key);
    }
}
