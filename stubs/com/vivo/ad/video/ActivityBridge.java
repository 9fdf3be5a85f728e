// Stand-in for the vivo ad SDK's bridge from the game's activity to a playing video (an ad service,
// not rebuilt here).
package com.vivo.ad.video;

public interface ActivityBridge {
    void onResume();

    void onPause();

    boolean onBackPressed();
}
