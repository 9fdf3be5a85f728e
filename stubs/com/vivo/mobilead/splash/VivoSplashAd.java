// Stand-in for the vivo ad SDK's splash (an ad service, not rebuilt here): the served ad's title
// over the activity, under the app's title, shown for SHOW_MILLIS and then dismissed; a click on it
// reaches the listener. With no ad served, "no ad".
package com.vivo.mobilead.splash;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.manager.VivoAdManager;

public class VivoSplashAd {
    public static final long SHOW_MILLIS = 5000;
    private final Activity activity;
    private final SplashAdListener listener;
    private final SplashAdParams params;
    private TextView adView;
    private final Runnable dismiss = new Runnable() {
        @Override
        public void run() {
            close();
            listener.onADDismissed();
        }
    };

    public VivoSplashAd(Activity activity, SplashAdListener listener, SplashAdParams params) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
    }

    public void loadAd() {
        VivoAdManager.getInstance().load(new VivoAdManager.LoadAnswer() {
            @Override
            protected void onNoAd(int code, String message) {
                listener.onNoAD(new AdError(code, message));
            }

            @Override
            protected void onAd(NativeResponse ad) {
                adView = new TextView(activity);
                adView.setText(params.appTitle + "\n" + ad.getTitle());
                adView.setTextColor(Color.BLACK);
                adView.setBackgroundColor(Color.WHITE);
                adView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onADClicked();
                    }
                });
                activity.addContentView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onADPresent();
                VivoAdManager.getInstance().answer(dismiss, SHOW_MILLIS);
            }
        });
    }

    public void close() {
        VivoAdManager.getInstance().cancel(dismiss);
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }
}
