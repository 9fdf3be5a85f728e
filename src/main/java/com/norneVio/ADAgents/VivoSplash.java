/*
 * Shows a vivo splash ad over the host activity held in VigameLoader.mActivity, and hands control
 * to SplashManager when it ends. openSplash initializes the SDK when needed, starts the fetch on
 * the UI thread with this object as listener, and arms a 6000 ms fallback timer. removeSplash is
 * the exit reached from dismissal, fetch failure, a click and the timer; it cancels the timer and
 * calls SplashManager.onEnterMainActivity. The listener callbacks also report to ADManager.onADTJ
 * and update the ADParam when one is set.
 */
package com.norneVio.ADAgents;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.SplashManager;
import com.norneVio.VivoUtils.VivoADAPI;
import com.libVigame.VigameLoader;
import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.splash.SplashAdParams;
import com.vivo.mobilead.splash.VivoSplashAd;

import java.util.Timer;
import java.util.TimerTask;

public class VivoSplash implements SplashAdListener {
    private static final String TAG = "VivoSplash";
    /**
     * Set only by the four-argument openSplash. The three-argument form keeps whatever was stored
     * before, which is null at first.
     */
    private ADParam mADParam = null;
    private Timer timer = null;
    VivoSplashAd vivoSplashAd;

    /**
     * * 开屏广告
     *
     * @param id
     * @param appid
     * @param appKey
     */

    public void openSplash(final String id, final String appid, final String appKey, final ADParam adParam) {
        if (adParam != null) {
            Log.i(TAG, "openSplash - adparam=" + adParam.toString());
        }
        // Stored before delegating so the listener callbacks report against this ADParam; a null
        // adParam is stored too.
        mADParam = adParam;
        openSplash(id, appid, appKey);
    }
    public void openSplash(String id, String appid, String appKey) {
        Log.i(TAG, "openSplash - id = " + id + " appId = " + appid+"  appKey = "+appKey);
        if (appid != null) {
            if (!VivoADAPI.getInstance().isInited()) {
                VivoADAPI.getInstance().init(VigameLoader.mActivity, appid);
            }
        }
        // With no app id, or a null or empty position id, no ad is fetched and the splash ends at
        // once.
        if (null != appid && id != null && id.length() > 0) {
            fetchSplashAD(VigameLoader.mActivity, id, this);
        }
        else{
            removeSplash();
        }
        // Fallback that ends the splash after 6000 ms whatever the ad does; any earlier end cancels
        // it. java.util.Timer runs the task on its own background thread.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                removeSplash();
            }
        }, 6000);
    }

    /**
     * Runs on the Timer's background thread when the fallback fires, so SplashManager is called
     * from that thread in that case.
     */
    final void removeSplash() {
        Log.i(TAG, "removeSplash");
        if (timer != null) {
            timer.cancel();
        }
        SplashManager.getInstance().onEnterMainActivity(VigameLoader.mActivity);
    }

    /**
     * 拉取开屏广告
     *
     * @param activity        Activity
     * @param posId           广告位id
     * @param listener        广告状态监听器
     */
    private void fetchSplashAD(final Activity activity, final String posId, final SplashAdListener listener) {
        Log.i(TAG, "fetchSplashAD,posId=" + posId);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The 3000 ms fetch timeout set below is half of the 6000 ms fallback armed in
                // openSplash.
                SplashAdParams.Builder builder = new SplashAdParams.Builder(posId);
                // 拉取超时时间
                builder.setFetchTimeout(3000);
                try {
                    // The app label and versionName go to the SDK as title and description. Either
                    // caught exception skips creating the ad, leaving the fallback timer to end
                    // the splash.
                    PackageInfo info = VigameLoader.mActivity.getPackageManager().getPackageInfo(VigameLoader.mActivity.getPackageName(), 0);
                    builder.setAppTitle(info.applicationInfo.loadLabel(VigameLoader.mActivity.getPackageManager()).toString());
                    builder.setAppDesc(info.versionName);
                    // 设置开屏方向（竖屏：1，横屏：2）

                    if(VigameLoader.isScreenPortrait()){
                        builder.setSplashOrientation(1);
                    }else{
                        builder.setSplashOrientation(2);
                    }
                    // Pauses the UI thread for 150 ms before the ad is created and loaded.
                    Thread.sleep(150);
                    vivoSplashAd = new VivoSplashAd(activity, listener, builder.build());
                    vivoSplashAd.loadAd();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 广告关闭
     */
    @Override
    public void onADDismissed() {
        Log.d(TAG, "onADDismissed");
        removeSplash();
    }

    /**
     * 广告拉取失败
     */
    @Override
    public void onNoAD(AdError error) {
        Log.d(TAG, "onNoAD:" + error.getErrorMsg());
        ADManager.getInstance().onADTJ(mADParam,0,0);
        // The ad object exists only if fetchSplashAD got past its setup.
        if (vivoSplashAd != null) {
            vivoSplashAd.close();
        }
        removeSplash();
    }

    /**
     * 广告展现成功
     */
    @Override
    public void onADPresent() {
        Log.d(TAG, "onADPresent");
        // Reports (0, 1) then (1, 1) and marks the open successful, but doesn't end the splash;
        // dismissal, a click or the timer does that.
        ADManager.getInstance().onADTJ(mADParam,0,1);
        ADManager.getInstance().onADTJ(mADParam,1,1);
        if (mADParam != null) {
            mADParam.openSuccess();
        }
    }

    /**
     * 广告点击
     */
    @Override
    public void onADClicked() {
        // A click ends the splash straight away after reporting (2, 1) and notifying the ADParam.
        if (timer != null) {
            timer.cancel();
        }
        Log.d(TAG, "onADClicked");
        ADManager.getInstance().onADTJ(mADParam,2,1);
        if (mADParam != null) {
            mADParam.onClicked();
        }
        removeSplash();
    }
}
