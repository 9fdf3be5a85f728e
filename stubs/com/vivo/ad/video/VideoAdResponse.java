// Stand-in for the vivo ad SDK's loaded rewarded video (an ad service, not rebuilt here).
package com.vivo.ad.video;

import android.app.Activity;

public interface VideoAdResponse {
    void playVideoAD(Activity activity);
}
