/*
 * Shows a vivo native ad as a splash screen and then hands over to the main activity. onCreate
 * reads the app id, ad slot code and ADParam from the intent, fills the app name, version and
 * icon, and then starts both the ad load and a 5 second countdown. Results arrive in AdListener. A
 * loaded ad gets its icon picture fetched, its text filled and its container registered. No ad or
 * a failed picture closes at once. Once loading starts, every way out goes through closeAD: a skip
 * tap, the countdown ending, coming back after an ad click, or a load failure. Only the first of
 * these runs, and adShown and jumpActivity are the state these paths share.
 */
package com.norneVio.VivoNativeAD;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.SplashManager;
import com.norneVio.Vivo.R;
import com.norneVio.VivoUtils.VivoADAPI;
import com.norneVio.utils.NormalLoadPictrue;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;

import java.util.List;

public class VivoNativeSplashActivity extends Activity {

    TextView skipView;
    ViewGroup splash_container;
    private String splashId = "";
    private TextView app_title;
    private TextView app_desc;
    private ImageView app_icon;
    private String APP_TITLE = "";
    private String APP_DESC = "";
    private int mRawX;
    private int mRawY;
    private AdListener mAdListener;
    private VivoNativeAd mNativeAd;
    NativeResponse mAdData;
    ADParam mADParam = null;
    private CountDownTimer countDownTimer;

    /**
     * Set by the skip tap and by an ad click; onResume then closes the splash, so coming back from
     * the ad's landing page goes on to the main activity.
     */
    boolean jumpActivity = false;

    /** Set once the ad has been shown, so that leaving afterwards is not reported as a failure. */
    boolean adShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // 获取含有广告位Id的当前Activity的容器对象
        splash_container = findViewById(R.id.splash_container);

        app_title = findViewById(R.id.app_title);
        app_desc = findViewById(R.id.app_desc);
        app_icon = findViewById(R.id.app_icon);
        skipView = findViewById(R.id.skip_view);


        //开屏广告Id，请开发者自行申请
        String appid = getIntent().getStringExtra("appid");
        // An absent or empty code skips the SDK init, the ad and the countdown, and goes straight
        // to the main activity.
        splashId = getIntent().getStringExtra("code");


        mADParam = (ADParam)getIntent().getSerializableExtra("adparam");

        //判断splashId是否有提供，否则不加载广告直接进入下一界面
        if (splashId == null || splashId.length() <= 0) {
            //进入下一程序
            toNextActivity();

        } else {

            //如果没有初始化则先初始化
            if(appid != null && VivoADAPI.getInstance().isInited() == false) {
                // Init runs only when an app id was passed and the SDK reports itself not inited;
                // with no appid the SDK is left as it is.
                VivoADAPI.getInstance().init(this,appid);
            }

            //加载交互式开屏广告
            skipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpActivity = true;

                    //关闭广告
                    closeAD(true);
                }
            });

            // initSdk only fills the app header, and showAd starts an asynchronous load. The
            // countdown starts after both, so its 5 s covers loading and showing unless an ad
            // click cancels it.
            initSdk();
            showAd(this);

            //自己管理定时器，超时跳过开屏
            createTimer(5000);
            countDownTimer.start();

        }
    }

    /**
     * Any running timer is cancelled first, so a second call can't leave two countdowns that both
     * call closeAD; ticks come every 100 ms.
     */
    private void createTimer(long countDown) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(countDown, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left, rounded down: with 4950 ms left the label reads "4
                // 跳过".
                skipView.setText(millisUntilFinished / 1000 + "  跳过");
            }

            @Override
            public void onFinish() {
                //进入下一程序
                closeAD(true);

            }
        };
    }

    /**
     * Stops the timer, finishes this activity and enters the main activity, once. With true,
     * mADParam also gets openFail unless the ad was shown; closeAD(false) skips that report.
     */
    final void closeAD(boolean jumpNextActivity) {
        // This check makes closeAD run once. After the first call, finish() has set the finishing
        // state, so later calls from the timer, onResume or the listener return here.
        if (isFinishing()) {
            return;
        }

        //停止倒计时
        if (countDownTimer != null)
            countDownTimer.cancel();

        // adShown keeps a shown ad from being reported as failed when the user later skips or the
        // timer ends.
        if(jumpNextActivity && !adShown && mADParam != null)
            mADParam.openFail();

        //关闭广告
        finish();
        //进入下一程序
        toNextActivity();
    }



    private void initSdk() {
        try {
            PackageManager packageManager=getPackageManager();
            PackageInfo packageInfo=packageManager.getPackageInfo(this.getPackageName(), 0);
            // APP_TITLE and APP_DESC start empty and are set nowhere else, so they take the app's
            // label and versionName.
            if(TextUtils.isEmpty(APP_TITLE)) {
                APP_TITLE = packageInfo.applicationInfo.loadLabel(packageManager).toString();
            }
            if(TextUtils.isEmpty(APP_DESC)) {
                APP_DESC = packageInfo.versionName;
            }
            app_title.setText(APP_TITLE);
            app_desc.setText(APP_DESC);
            Drawable drawable = packageInfo.applicationInfo.loadIcon(packageManager);
            app_icon.setImageDrawable(drawable);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package is not found, the header keeps the layout's own text and icon.
            e.printStackTrace();
        }


    }

    /**
     * Builds the request from splashId; results come back through AdListener.
     */
    public void showAd(Activity activity) {
        // Each call makes a new listener and ad object; mNativeAd holds only the latest.
        mAdListener = new AdListener();
        NativeAdParams.Builder builder = new NativeAdParams.Builder(splashId);
        mNativeAd = new VivoNativeAd(this, builder.build(), mAdListener);
        mNativeAd.loadAd();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            // Returning true consumes these keys, so the back key can't leave the splash.
            case KeyEvent.KEYCODE_BACK:
                return true;
            case KeyEvent.KEYCODE_HOME:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // Records the screen position of the last finger lift; normal dispatch still runs
                // for every event.
                mRawX = (int) ev.getRawX();
                mRawY = (int) ev.getRawY();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }


    @Override
    protected void onResume() {
        // jumpActivity is false on the first resume. After an ad click it is true, so coming back
        // from the ad closes the splash here, and with adShown set no openFail is sent.
        super.onResume();

        //无论如何保证都会跳转到应用内的主页面
        if (this.jumpActivity)
        {
            //关闭广告
            closeAD(true);
        }

    }


    private void toNextActivity() {

        //进入下一程序
        SplashManager.getInstance().onEnterMainActivity(this);
    }


    /**
     * Callbacks of the vivo native load. Every path here ends the splash except a successful
     * picture and onClick, which leave that to the timer, the skip view or onResume.
     */
    class AdListener implements NativeAdListener {

        @Override
        public void onADLoaded(List<NativeResponse> list) {


            if (list != null && list.size() > 0) {
                // Only the first response is used; any further ones are ignored.
                mAdData = list.get(0);

                // Reported before the picture is fetched, so a load counts even if the picture
                // then fails.
                ADManager.getInstance().onADTJ(mADParam,0,1);



                final ImageView picView = splash_container.findViewById(R.id.img_pic);
                final TextView descView = splash_container.findViewById(R.id.tv_desc);
                final TextView titleView = splash_container.findViewById(R.id.tv_title);



                // img_pic is filled from the ad's icon URL.
                NormalLoadPictrue loadPictrue = new NormalLoadPictrue(VivoNativeSplashActivity.this);
                loadPictrue.getPicture(mAdData.getIconUrl(), new NormalLoadPictrue.PicLoadListener() {

                    @Override
                    public void onLoaded(Bitmap bitmap) {
                        // A picture that comes after the splash has closed is not shown.
                        if (isFinishing()) return;
                        picView.setImageBitmap(bitmap);

                        descView.setText(mAdData.getDesc() != null ? mAdData.getDesc() : "");
                        titleView.setText(mAdData.getTitle() != null ? mAdData.getTitle() : "");

                        // The whole container is registered with the response last, once picture
                        // and text are in place.
                        mAdData.registerView(splash_container, null);


                        // Set before the reports, so any later closeAD(true) skips openFail.
                        adShown = true;
                        if(mADParam != null)
                            mADParam.openSuccess();


                        //广告展示统计
                        ADManager.getInstance().onADTJ(mADParam,1,1);
                    }


                    // A failed picture load closes as an open failure.
                    @Override
                    public void onFail() {
                        //关闭广告
                        closeAD(true);

                    }
                });



            } else {
                //进入下一程序

                ADManager.getInstance().onADTJ(mADParam,0,0);

                // adShown is still false here, so closeAD(true) also reports openFail.
                closeAD(true);

            }
        }

        @Override
        public void onNoAD(AdError adError) {
            Log.d("VivoNativeAgent","VIVONativeAgent-loadSplash-onFailed: " +adError.getErrorMsg() );

            if(mADParam != null)
                mADParam.openFail();
            ADManager.getInstance().onADTJ(mADParam,0,0);

            //关闭广告; openFail is reported above
            closeAD(false);

        }

        @Override
        public void onClick(NativeResponse adData) {
            if(mADParam != null)
                mADParam.onClicked();

            //广告链接点击统计
            ADManager.getInstance().onADTJ(mADParam,2,1);

            // The splash does not close here; onResume closes it when the user returns. The
            // countdown stops so that it can't leave while the user is in the ad.
            if (countDownTimer != null)
                countDownTimer.cancel();
            jumpActivity = true;
        }
    }



}
