// Stand-in for the vivo ad SDK's native ad loader (an ad service, not rebuilt here): a load
// answers the served ad, or "no ad" when VivoAdManager serves none.
package com.vivo.mobilead.nativead;

import android.content.Context;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.manager.VivoAdManager;

import java.util.Collections;

public class VivoNativeAd {
    private final NativeAdListener listener;

    public VivoNativeAd(Context context, NativeAdParams params, NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final NativeResponse ad = VivoAdManager.getInstance().getServedAd();
        VivoAdManager.getInstance().answer(new Runnable() {
            @Override
            public void run() {
                if (ad == null) {
                    listener.onNoAD(new AdError(40218, "no ad"));
                } else {
                    listener.onADLoaded(Collections.singletonList(ad.deliverTo(listener)));
                }
            }
        }, 0);
    }
}
