// Stand-in for the vivo ad SDK's interstitial (an ad service, not rebuilt here): load answers ready
// with the served ad, or a failure; showAd shows its title in a dialog, whose click and close reach
// the listener.
package com.vivo.mobilead.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VivoAdError;

public class VivoInterstitialAd {
    private final Activity activity;
    private final IAdListener listener;
    private NativeResponse ad;

    /**
     * The params are ignored in this stub, which serves VivoAdManager's ad; the vivo SDK instead
     * requests an interstitial from its service for the position id in params.
     */
    public VivoInterstitialAd(Activity activity, InterstitialAdParams params, IAdListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void load() {
        VivoAdManager.getInstance().load(new VivoAdManager.LoadAnswer() {
            @Override
            protected void onAd(NativeResponse served) {
                ad = served;
                listener.onAdReady();
            }

            @Override
            protected void onNoAd(int code, String message) {
                ad = null;
                listener.onAdFailed(new VivoAdError(code, message));
            }
        });
    }

    public void showAd() {
        if (ad == null) {
            return;
        }
        TextView content = new TextView(activity);
        content.setText(ad.getTitle());
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(content);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onAdClosed();
            }
        });
        dialog.show();
        listener.onAdShow();
    }
}
