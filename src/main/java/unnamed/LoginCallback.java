/*
 * Adapts a social login response into a string map for SocialResultCallback, calling the callback
 * once per response.
 */
package unnamed;

import java.util.HashMap;

final class LoginCallback implements SocialResponseListener {
    final SocialUtil.SocialResultCallback callback;
    LoginCallback(SocialUtil.SocialResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(SocialResponse socialResponse) {
        HashMap<String, String> params = new HashMap<>();
        if (socialResponse != null){
            socialResponse.getHashMap(params);
            callback.onResult(params);
        } else {
            // Without a response the callback still fires, receiving one entry with value 0 under
            // a fixed key.
            params.put("", "0");
            callback.onResult(params);
        }
    }
}
