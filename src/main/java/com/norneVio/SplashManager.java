package com.norneVio;

import android.app.Activity;

import com.libVigame.VigameLoader;

/**
 * Ends a splash: a splash shown as its own activity is finished, so the game's activity shows
 * again.
 */
public class SplashManager {
    private static final SplashManager instance = new SplashManager();

    public static SplashManager getInstance() {
        return instance;
    }

    public void onEnterMainActivity(Activity activity) {
        if (activity != null && activity != VigameLoader.mActivity && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
