package com.libVigame;

import android.app.Activity;
import android.content.res.Configuration;

/**
 * Holds the game's activity, which the game sets when it starts.
 */
public class VigameLoader {
    public static Activity mActivity;

    public static boolean isScreenPortrait() {
        return mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
