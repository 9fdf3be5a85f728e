// Stand-in for the vivo ad SDK's rewarded video listener (an ad service, not rebuilt here).
package com.vivo.ad.video;

public interface VideoAdListener {
    void onAdLoad(VideoAdResponse response);

    void onAdFailed(String message);

    void onVideoStart();

    void onVideoCompletion();

    void onVideoClose(int position);

    void onVideoCloseAfterComplete();

    void onVideoError(String message);

    void onNetError(String message);

    void onFrequency();

    void onRequestLimit();
}
