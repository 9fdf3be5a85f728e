/*
 * Final step of loginAndUpdateInfo: it delivers the user-info map only when it has a non-empty
 * openid, and otherwise the parent's fallback map, so the callback receives a result in every
 * case.
 */
package unnamed;

import java.util.HashMap;

 class UserInfoCallback implements SocialResponseListener {
    final LoginUpdateCallback parent;

    UserInfoCallback(LoginUpdateCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(SocialResponse socialResponse) {
        if (socialResponse != null) {
            HashMap<String, String> params = new HashMap<>();
            socialResponse.getHashMap(params);
            // For example, a map whose openid is abc is delivered, while one with an empty or
            // missing openid falls back to the parent's params.
            if (params.get("openid") != null && params.get("openid").length() > 0) {
                parent.callback.onResult(params);
            } else {
                parent.callback.onResult(parent.params);
            }
        } else {
            parent.callback.onResult(parent.params);
        }
    }
}
