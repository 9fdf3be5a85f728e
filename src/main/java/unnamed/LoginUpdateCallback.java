/*
 * First step of loginAndUpdateInfo: after a successful login it requests user info through
 * UserInfoCallback; otherwise it hands back the prepared fallback map.
 */
package unnamed;

import com.libSocial.SocialManager;

import java.util.HashMap;

final class LoginUpdateCallback implements SocialResponseListener {
    final int platform;
    final SocialUtil.SocialResultCallback callback;
    /**
     * Fallback map, which UserInfoCallback also delivers when the user info is unusable.
     */
    final HashMap<String, String> params;

    LoginUpdateCallback(int platform, SocialUtil.SocialResultCallback callback, HashMap<String, String> params) {
        this.platform = platform;
        this.callback = callback;
        this.params = params;
    }

    @Override
    public void onResult(SocialResponse socialResponse) {
        // Only return code 1 continues to the user-info request; a null response or any other code
        // delivers params directly.
        if (socialResponse != null && socialResponse.getRetCode() == 1) {
            SocialManager.getInstance().updateUserInfo(platform, new UserInfoCallback(this));
        } else {
            callback.onResult(params);
        }
    }
}
