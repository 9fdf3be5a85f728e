// Stand-in for the vivo ad SDK's rewarded video (an ad service, not rebuilt here). A load answers a
// response when an ad is served, else a failure. Playing runs VIDEO_MILLIS on the main looper's
// clock, paused while the activity is; back closes the video, before or after its completion.
package com.vivo.mobilead.video;

import android.app.Activity;
import android.os.SystemClock;

import com.vivo.ad.nativead.NativeResponse;
import com.vivo.ad.video.ActivityBridge;
import com.vivo.ad.video.VideoAdListener;
import com.vivo.ad.video.VideoAdResponse;
import com.vivo.mobilead.manager.VivoAdManager;

public class VivoVideoAd {
    /**
     * A fixed length in this stub, unlike the vivo SDK, which plays a real video whose length is
     * the ad's own.
     */
    public static final long VIDEO_MILLIS = 15000;
    private final VideoAdListener listener;
    private boolean playing, paused, completed;
    private long remaining = VIDEO_MILLIS, startedAt;
    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            completed = true;
            remaining = 0;
            listener.onVideoCompletion();
        }
    };
    private final ActivityBridge bridge = new ActivityBridge() {
        @Override
        public void onResume() {
            if (paused) {
                paused = false;
                play();
            }
        }

        @Override
        public void onPause() {
            if (playing && !completed && !paused) {
                paused = true;
                VivoAdManager.getInstance().cancel(completion);
                remaining -= SystemClock.uptimeMillis() - startedAt;
            }
        }

        @Override
        public boolean onBackPressed() {
            if (!playing) {
                return false;
            }
            playing = false;
            VivoAdManager.getInstance().cancel(completion);
            if (completed) {
                listener.onVideoCloseAfterComplete();
            } else {
                long played = VIDEO_MILLIS - remaining + (paused ? 0 : SystemClock.uptimeMillis() - startedAt);
                listener.onVideoClose((int) played);
            }
            return true;
        }
    };

    /**
     * The activity and params are ignored in this stub; the vivo SDK instead requests the video
     * from its service for the position id in params.
     */
    public VivoVideoAd(Activity activity, VideoAdParams params, VideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        VivoAdManager.getInstance().load(new VivoAdManager.LoadAnswer() {
            @Override
            protected void onAd(NativeResponse ad) {
                listener.onAdLoad(new VideoAdResponse() {
                    @Override
                    public void playVideoAD(Activity activity) {
                        playing = true;
                        completed = false;
                        remaining = VIDEO_MILLIS;
                        listener.onVideoStart();
                        play();
                    }
                });
            }

            @Override
            protected void onNoAd(int code, String message) {
                listener.onAdFailed(message);
            }
        });
    }

    private void play() {
        startedAt = SystemClock.uptimeMillis();
        VivoAdManager.getInstance().answer(completion, remaining);
    }

    public ActivityBridge getActivityBridge() {
        return bridge;
    }
}
