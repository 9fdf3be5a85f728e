/*
 * Reads a native configuration value by key and turns null into an empty string, so callers need
 * no null check.
 */
package unnamed;

import com.libVigame.MmChnlManager;

public class NativeValues {
    public static String getValueForKey(String key) {
        String value = MmChnlManager.nativeGetValue(key);
        if (value == null) {
            value = "";
        }
        return value;
    }
}
