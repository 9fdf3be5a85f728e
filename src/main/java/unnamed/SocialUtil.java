/*
 * Static helpers over SocialManager: support checks, login and user-info calls whose responses are
 * adapted into string maps, plus mini-program, page and share launches through
 * SocialManagerNative.
 */
package unnamed;

import com.libSocial.SocialManager;
import com.libSocial.SocialManagerNative;

import java.util.HashMap;

public class SocialUtil {
    public interface SocialResultCallback {
        void onResult(HashMap<String, String> params);
    }

    /**
     * Same check as isSupportLogin with platform 1.
     */
    public static boolean isSupportWx() {
        return SocialManager.getInstance().isSupportSocialAgent(1);
    }

    public static boolean isSupportLogin(int platformType) {
        return SocialManager.getInstance().isSupportSocialAgent(platformType);
    }

    /**
     * LoginCallback turns the response into a map; a null response yields the default entry.
     */
    public static void login(int platformType, SocialResultCallback callback) {
        SocialManager.getInstance().login(platformType, new LoginCallback(callback));
    }

    public static void updateUserInfo(int platformType, SocialResultCallback callback) {
        SocialManager.getInstance().updateUserInfo(platformType, new UpdateInfoCallback(callback));
    }

    /**
     * Chains login and user-info update: params holds a default entry with value 0 and is
     * delivered if login fails or the user info has no openid; otherwise the callback receives the
     * user-info map.
     */
    public static void loginAndUpdateInfo(final int platformType, final SocialResultCallback callback) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("", "0");
        SocialManager.getInstance().login(platformType, new LoginUpdateCallback(platformType, callback, params));
    }

    /**
     * Always uses platform code 1.
     */
    public static void openMiniProgram(String gameUrl, String param) {
        SocialManagerNative.launchMiniProgram(1, gameUrl, param);
    }

    /**
     * Uses platform code 3 and passes both identifiers.
     */
    public static void openFBPage(String pageId, String pageUrl) {
        SocialManagerNative.launchPage(3, pageId, pageUrl);
    }

    public static void share(HashMap<String, String> params) {
        SocialManagerNative.share(params);
    }
}
