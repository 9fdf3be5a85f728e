package com.norneVio;

import android.app.Activity;
import android.util.Log;

/**
 * Base of the ad agents: the framework inits an agent with the game's activity, gives it its ad
 * source, then loads, opens and closes ads through it.
 */
public abstract class BaseADAgent {
    protected Activity mActivity;

    public boolean init(Activity activity) {
        mActivity = activity;
        return true;
    }

    protected void onInitFinish() {
        Log.i("BaseADAgent", getAgentName() + " init finished");
    }

    public abstract String getAgentName();

    public abstract void loadAdSource(ADSourceParam param);

    public abstract void loadSplash(ADParam param);

    public abstract void openSplash(ADParam param);

    public abstract void loadIntersitial(ADParam param);

    public abstract void openIntersitial(ADParam param);

    public abstract void closeIntersitial(ADParam param);

    public abstract void loadBanner(ADParam param);

    public abstract void openBanner(ADParam param);

    public abstract void closeBanner(ADParam param);

    public abstract void loadVideo(ADParam param);

    public abstract void openVideo(ADParam param);

    public abstract void closeVideo(ADParam param);

    public abstract void loadOfferWall(ADParam param);

    public abstract void openOfferWall(ADParam param);

    /** An agent without message ads has none to load. */
    public void loadMsg(ADParam param) {
        param.setStatusLoadFail();
    }

    public void openMsg(ADParam param) {
        param.openFail();
    }

    public void closeMsg(ADParam param) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public boolean onBackPressed() {
        return false;
    }
}
