package unnamed;

import java.util.HashMap;

 class UserInfoCallback implements SocialResponseListener {
    final LoginUpdateCallback parent;

    UserInfoCallback(LoginUpdateCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(SocialResponse socialResponse2) {
        if (socialResponse2 != null) {
            HashMap<String, String> params2 = new HashMap<>();
            socialResponse2.getHashMap(params2);
            if (params2.get("openid") != null && params2.get("openid").length() > 0) {
                parent.callback.onResult(params2);
            } else {
                parent.callback.onResult(parent.params);
            }
        } else {
            parent.callback.onResult(parent.params);
        }
    }
}
