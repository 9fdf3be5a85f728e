// Stand-in for the sign-in service's native side (not rebuilt here): it keeps each launch and
// share it was given, so that a caller can read them back.
package com.libSocial;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class SocialManagerNative {
    public static final List<List<Object>> calls = new ArrayList<>();

    public static void launchMiniProgram(int platform, String id, String param) {
        calls.add(Arrays.<Object>asList("launchMiniProgram", platform, id, param));
    }

    public static void launchPage(int platform, String pageId, String pageUrl) {
        calls.add(Arrays.<Object>asList("launchPage", platform, pageId, pageUrl));
    }

    public static void share(HashMap<String, String> params) {
        calls.add(Arrays.<Object>asList("share", params));
    }
}
