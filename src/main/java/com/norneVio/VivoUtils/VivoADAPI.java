/*
 * A process-wide singleton that starts the vivo ad SDK with the application context on the first
 * init call. Later calls return at once, whatever app id they pass.
 */
package com.norneVio.VivoUtils;

import android.app.Application;
import android.content.Context;

import com.vivo.mobilead.manager.VivoAdManager;

/**
 * Initialises the vivo ad SDK once per process.
 */
public class VivoADAPI {
    private static final VivoADAPI instance = new VivoADAPI();
    private boolean mInited = false;

    public static VivoADAPI getInstance() {
        return instance;
    }

    public boolean isInited() {
        return mInited;
    }

    public void init(Context context, String appid) {
        if (mInited) {
            return;
        }
        VivoAdManager.getInstance().init((Application) context.getApplicationContext(), appid);
        // Set only after the SDK init returns, so an init that throws leaves it false and a later
        // call tries again.
        mInited = true;
    }
}
