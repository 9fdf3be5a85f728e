// Stand-in for the vivo ad SDK's banner (an ad service, not rebuilt here): the served ad's title as
// a clickable view, reported ready and shown; with no ad served, no view and a failure.
package com.vivo.mobilead.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VivoAdError;

public class VivoBannerAd {
    private TextView adView;

    /**
     * The params are ignored in this stub, which shows the ad VivoAdManager serves; the vivo SDK
     * instead requests a banner from its service for the position id given in params.
     */
    public VivoBannerAd(Activity activity, BannerAdParams params, final IAdListener listener) {
        NativeResponse ad = VivoAdManager.getInstance().getServedAd();
        if (ad != null) {
            adView = new TextView(activity);
            adView.setText(ad.getTitle());
            adView.setTextColor(Color.WHITE);
            adView.setBackgroundColor(Color.rgb(0x41, 0x5F, 0xFF));
            adView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClick();
                }
            });
        }
        VivoAdManager.getInstance().load(new VivoAdManager.LoadAnswer() {
            @Override
            protected void onAd(NativeResponse ad) {
                listener.onAdReady();
                listener.onAdShow();
            }

            @Override
            protected void onNoAd(int code, String message) {
                listener.onAdFailed(new VivoAdError(code, message));
            }
        });
    }

    public View getAdView() {
        return adView;
    }

    public void destroy() {
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }
}
