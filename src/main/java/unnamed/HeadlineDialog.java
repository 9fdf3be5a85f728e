/*
 * Opens a web dialog at the URL stored under the native headline key and returns the browser
 * manager's result.
 */
package unnamed;

import com.libVigame.MmChnlManager;

public class HeadlineDialog {
    public static String getUrl() {
        return MmChnlManager.nativeGetValue("headline");
    }
    public static boolean open() {
        return BrowserManager.getInstance().openWebDialog(getUrl(), "");
    }
}
