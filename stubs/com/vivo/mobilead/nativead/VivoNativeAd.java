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
        VivoAdManager.getInstance().load(new VivoAdManager.LoadAnswer() {
            @Override
            protected void onAd(NativeResponse ad) {
                listener.onADLoaded(Collections.singletonList(ad.deliverTo(listener)));
            }

            @Override
            protected void onNoAd(int code, String message) {
                listener.onNoAD(new AdError(code, message));
            }
        });
    }
}
