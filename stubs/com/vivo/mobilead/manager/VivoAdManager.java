// Stand-in for the vivo ad SDK's manager (an ad service, not rebuilt here). It keeps the app id it
// was initialised with and the one ad that its caller gave it to serve; with none, every load
// answers "no ad". Answers come on the main thread, as the service's would.
package com.vivo.mobilead.manager;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.vivo.ad.nativead.NativeResponse;

public class VivoAdManager {
    private static final VivoAdManager instance = new VivoAdManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String appId;
    private NativeResponse servedAd;

    public static VivoAdManager getInstance() {
        return instance;
    }

    public void init(Application application, String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    /** The ad to serve from now on; null for none. */
    public void serve(NativeResponse ad) {
        servedAd = ad;
    }

    public NativeResponse getServedAd() {
        return servedAd;
    }

    /** What a load answers on the main thread: the ad served when it was asked for, or "no ad". */
    public abstract static class LoadAnswer implements Runnable {
        private NativeResponse ad;

        protected abstract void onAd(NativeResponse ad);

        protected abstract void onNoAd(int code, String message);

        @Override
        public final void run() {
            if (ad == null) {
                onNoAd(40218, "no ad");
            } else {
                onAd(ad);
            }
        }
    }

    public void load(LoadAnswer answer) {
        answer.ad = servedAd;
        mainHandler.post(answer);
    }

    public void answer(Runnable answer, long delayMillis) {
        mainHandler.postDelayed(answer, delayMillis);
    }

    public void cancel(Runnable answer) {
        mainHandler.removeCallbacks(answer);
    }
}
