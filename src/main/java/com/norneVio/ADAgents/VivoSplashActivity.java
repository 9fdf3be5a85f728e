/*
 * Runs a vivo splash ad in an activity of its own, driven by the intent extras "appid", "code" and
 * a serialized "adparam". onCreate initializes the SDK when needed and, on Android M and later,
 * checks the phone-state and storage permissions before fetching. It also arms a 6000 ms fallback
 * timer. The canJump flag coordinates the exits: a first dismissal, onResume after a click, fetch
 * failure and the timer reach toNextActivity. toNextActivity settles the ADParam as opened or
 * failed, marks it closed and hands over to SplashManager.
 */
package com.norneVio.ADAgents;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.SplashManager;
import com.norneVio.VivoUtils.VivoADAPI;
import com.libVigame.VigameLoader;
import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.splash.SplashAdParams;
import com.vivo.mobilead.splash.VivoSplashAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class VivoSplashActivity extends Activity implements SplashAdListener {
    private static final String TAG = VivoSplashActivity.class.getSimpleName();

    /**
     * Set by a click or a dismissal. Once it is true, onResume leaves the splash and a later
     * dismissal no longer calls toNextActivity itself.
     */
    public boolean canJump = false;

    private String VIVO_SPLASH_ID = "";
    private String mAppid;

    private ADParam mADParam = null;
    private Timer timer = null;

    VivoSplashAd vivoSplashAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mAppid = getIntent().getStringExtra("appid");
        VIVO_SPLASH_ID = getIntent().getStringExtra("code");
        mADParam = (ADParam) getIntent().getSerializableExtra("adparam");
        if (mAppid != null) {
            if (!VivoADAPI.getInstance().isInited()) {
                VivoADAPI.getInstance().init(this, mAppid);
            }
        }
        // Fetching needs both an app id and a non-empty position id. On M and later, the
        // permission check either fetches at once or defers the fetch to
        // onRequestPermissionsResult.
        if (null != mAppid && VIVO_SPLASH_ID != null && VIVO_SPLASH_ID.length() > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                checkAndRequestPermission();
            } else {
                fetchSplashAD(this, VIVO_SPLASH_ID, this);
            }
        }
        else{
            // Leaves at once with isOpenFail false, and returns before the fallback timer is
            // armed.
            toNextActivity(false);
            return;
        }
        // After 6000 ms the task calls toNextActivity from the Timer's background thread, unless a
        // click, a permission denial or toNextActivity has cancelled it first.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                toNextActivity(false);
            }
        }, 6000);
    }


    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission() {
        // Only permissions not yet granted are collected, so the request covers one, both or
        // neither of the two.
        List<String> lackedPermission = new ArrayList<>();
        if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }


        // 权限都已经有了，那么直接调用SDK
        if (lackedPermission.size() == 0) {
            fetchSplashAD(this, VIVO_SPLASH_ID, this);
        } else {
            // 请求所缺少的权限，在onRequestPermissionsResult中再看是否获得权限，如果获得权限就可以调用SDK，否则不要调用SDK。
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            requestPermissions(requestPermissions, 1024);
        }
    }

    private boolean hasAllPermissionsGranted(int[] grantResults) {
        // A single denial fails the check, and an empty grantResults array counts as all granted.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any denial, or any other request code, stops the fallback timer, shows a toast, opens
        // this app's settings page and finishes the activity.
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            fetchSplashAD(VivoSplashActivity.this, VIVO_SPLASH_ID, this);
        } else {
            Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。",
                    Toast.LENGTH_LONG).show();
            if (timer != null) {
                timer.cancel();
            }
            // This path finishes without calling toNextActivity, so SplashManager isn't called and
            // the ADParam status isn't changed here.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            finish();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home key-downs are consumed; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 拉取开屏广告
     * @param activity        Activity
     * @param posId           广告位id
     * @param listener        广告状态监听器
     */
    private void fetchSplashAD(final Activity activity, final String posId, final SplashAdListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same setup as the fetch in VivoSplash: a 3000 ms timeout, the app label and
                // versionName from this package, orientation from VigameLoader, and a 150 ms
                // UI-thread pause before the ad is created.
                SplashAdParams.Builder builder = new SplashAdParams.Builder(posId);
                // 拉取超时时间
                builder.setFetchTimeout(3000);
                try {
                    PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
                    builder.setAppTitle(info.applicationInfo.loadLabel(getPackageManager()).toString());
                    builder.setAppDesc(info.versionName);
                    // 设置开屏方向（竖屏：1，横屏：2）

                    if(VigameLoader.isScreenPortrait()){
                        builder.setSplashOrientation(1);
                    }else{
                        builder.setSplashOrientation(2);
                    }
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
        // The first dismissal ends the shown splash. If a click has already set canJump, the
        // dismissal doesn't leave here; onResume does.
        if (!canJump) {
            toNextActivity(false);
        }
        canJump = true;
    }

    /**
     * 广告拉取失败
     */
    @Override
    public void onNoAD(AdError error) {
        Log.d(TAG, "onNoAD:" + error.getErrorMsg());
        // Reports (0, 0), then closes the ad object if setup got far enough to create one.
        ADManager.getInstance().onADTJ(mADParam,0,0);
        if(vivoSplashAd != null)
            vivoSplashAd.close();
        // 开屏拉取失败后应该立刻结束掉开屏并跳转到下一页
        toNextActivity(true);
    }

    /**
     * 广告展现成功
     */
    @Override
    public void onADPresent() {
        // Marks the open successful without leaving. toNextActivity calls openSuccess again on its
        // non-failure paths.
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
        // A click cancels the fallback and only sets canJump. Leaving then falls to onResume,
        // since the timer is stopped and a later dismissal sees canJump set.
        if (timer != null) {
            timer.cancel();
        }
        ADManager.getInstance().onADTJ(mADParam,2,1);
        if (mADParam != null) {
            mADParam.onClicked();
        }
        canJump = true;
    }

    /**
     * 结束开屏并进入主界面. Runs once: the timer's thread and the UI thread may both get here.
     */
    final synchronized void toNextActivity(boolean isOpenFail) {
        // Returns early once finish() has been called, as on the permission-denied path.
        if (isFinishing()) {
            return;
        }
        // The ADParam is settled before it is marked closed: openFail after a fetch failure,
        // openSuccess otherwise, including when the timer fires.
        if (mADParam != null) {
            if (isOpenFail) {
                mADParam.openFail();
            } else {
                mADParam.openSuccess();
            }
        }
        if (timer != null) {
            timer.cancel();
        }
        if (mADParam != null) {
            mADParam.setStatusClosed();
        }
        SplashManager.getInstance().onEnterMainActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 检测是否需要结束闪屏进入下一页
        if (canJump) {
            toNextActivity(false);
        }
    }
}
