/*
 * Adapts the Vivo native ad SDK to the BaseADAgent interface for splash, interstitial and banner
 * slots, while the video and offer-wall calls do nothing. Each slot follows a load-then-open
 * pattern. Load methods fetch an ad, download its images with NormalLoadPictrue and keep the ready
 * response, bitmap, view or dialog in a map keyed by ADParam id. Open methods look up that entry,
 * show it and drop it. Status changes go to the ADParam, and load, show and click outcomes are
 * also reported through ADManager.onADTJ. loadAdSource is expected to run first: it stores the app
 * id that openBanner passes on and starts the SDK once.
 */
package com.norneVio.ADAgents;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.ADSourceParam;
import com.norneVio.BaseADAgent;
import com.norneVio.Vivo.R;
import com.norneVio.VivoNativeAD.NativeBannerView;
import com.norneVio.VivoNativeAD.NativeFrameLayout;
import com.norneVio.VivoNativeAD.VivoNativeSplash;
import com.norneVio.VivoUtils.PermissionUtil;
import com.norneVio.VivoUtils.VivoADAPI;
import com.norneVio.utils.NormalLoadPictrue;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

public class VivoNativeAgent extends BaseADAgent {
    public static final String AGENTNAME = "vivoNative";
    public static final String TAG = "VivoNativeAgent";
    @Override
    public String getAgentName() {
        return AGENTNAME;
    }

    /**
     * App id from the last loadAdSource call; empty until then, and handed to NativeBannerView
     * when openBanner first builds the banner view.
     */
    String mAppid = "";


    /**
     * Does no setup beyond the base class: it signals completion at once and always returns true,
     * leaving SDK start-up to loadAdSource.
     */
    @Override
    public boolean init(Activity activity) {
        super.init(activity);

        boolean isOk = true;
        onInitFinish();
        return isOk;
    }

    /**
     * Stores the slot's app id. Only when VivoADAPI says the SDK is not yet initialised does it
     * request permissions and initialise VivoAdManager with the application context. Any exception
     * is printed and swallowed rather than passed to the caller.
     */
    @Override
    public void loadAdSource(final ADSourceParam param) {
        mAppid = param.getAppId();
        if (!VivoADAPI.getInstance().isInited()) {
            try {
                PermissionUtil.checkAndRequestPermissions(mActivity);
                VivoAdManager.getInstance().init(mActivity.getApplication(), mAppid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Three parallel maps keyed by ADParam id hold a loaded splash: the SDK response, its
     * downloaded icon bitmap and the VivoNativeSplash that will show it. loadSplash fills all
     * three together and openSplash removes all three, so each loaded splash can be opened once.
     */
    HashMap<Integer, NativeResponse> mSplashAdMap = new HashMap<>();
    HashMap<Integer, Bitmap> mSplashAdPicMap = new HashMap<>();
    HashMap<Integer, VivoNativeSplash> mSplashViewMap = new HashMap<>();
    /**
     * Fails at once without the external-storage write permission. Otherwise it requests a native
     * ad for the slot code and downloads the first response's icon. Only when that download
     * succeeds does it store the ad for openSplash and mark the param loaded. An empty list, a
     * no-ad callback or an icon failure each mark it failed and report onADTJ(param, 0, 0).
     */
    @Override
    public void loadSplash(final ADParam param) {
        Log.i(TAG, "loadSplash");
        // Created before the request so that the click callback below closes the same splash
        // instance that is later stored and opened.
        final VivoNativeSplash splash = new VivoNativeSplash();

        //没有读写权限时上报加载失败
        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Log.i(TAG, "loadSplash:onNoStoragePermission,loadFail");
            param.setStatusLoadFail();
            ADManager.getInstance().onADTJ(param, 0, 0);
            return;
        }

        NativeAdParams.Builder builder = new NativeAdParams.Builder(param.getCode());// 代码位ID
        final VivoNativeAd nativeAD = new VivoNativeAd(mActivity, builder.build(), new NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeResponse> list) {
                // Only the first response is used; any others in the list are ignored.
                if (list != null && list.size() > 0) {
                    final NativeResponse response = list.get(0);
                    NormalLoadPictrue normalLoadPictrue = new NormalLoadPictrue(mActivity);
                    normalLoadPictrue.getPicture(response.getIconUrl(),new NormalLoadPictrue.PicLoadListener(){
                        @Override
                        public void onLoaded(Bitmap bitmap) {
                            //load success
                            Log.i(TAG, "loadSplash:onAdSuccess");
                            mSplashAdMap.put(param.getId(), response);//先存起来,供open的时候使用
                            mSplashAdPicMap.put(param.getId(), bitmap);//先存起来,供open的时候使用
                            mSplashViewMap.put(param.getId(), splash);//先存起来,供open的时候使用
                            ADManager.getInstance().onADTJ(param, 0, 1);
                            param.setStatusLoadSuccess();
                        }

                        @Override
                        public void onFail() {
                            Log.i(TAG, "loadSplash:loadFail");
                            param.setStatusLoadFail();
                            ADManager.getInstance().onADTJ(param, 0, 0);
                        }
                    });
                } else {
                    //load fail
                    Log.i(TAG, "loadSplash:loadFail");
                    param.setStatusLoadFail();
                    ADManager.getInstance().onADTJ(param, 0, 0);
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                Log.i(TAG, "loadSplash:onNoAD");
                param.setStatusLoadFail();
                ADManager.getInstance().onADTJ(param, 0, 0);
            }

            @Override
            public void onClick(NativeResponse nativeResponse) {
                // A tap closes the splash view before the click is recorded on the param and
                // reported as onADTJ(param, 2, 1).
                splash.closeAD(false);

                //点击
                param.onClicked();
                ADManager.getInstance().onADTJ(param, 2, 1);
            }
        });
        nativeAD.loadAd();
    }
    /**
     * Opens only when both the response and the view for this id are stored; the bitmap is passed
     * as found. After handing them to the splash, all three entries are removed, so a second open
     * for the same id goes to openFail.
     */
    @Override
    public void openSplash(final ADParam param) {
        if (mSplashAdMap != null && mSplashAdMap.get(param.getId()) != null && mSplashViewMap.get(param.getId()) != null) {
            mSplashViewMap.get(param.getId()).openSplash(param,mSplashAdMap.get(param.getId()),mSplashAdPicMap.get(param.getId()));
            mSplashAdMap.remove(param.getId());
            mSplashAdPicMap.remove(param.getId());
            mSplashViewMap.remove(param.getId());
        } else {
            param.openFail();
        }
    }

    @Override
    public void closeVideo(ADParam param) {

    }

    @Override
    public void loadVideo(ADParam param) {

    }

    @Override
    public void openVideo(ADParam param) {

    }

    /**
     * Both screen helpers read fresh metrics from the default display on each call;
     * loadVivoNativeInterstitial uses them to pick the close-icon scale.
     */
    public static int getScreenHeight(Context context) {
        WindowManager manager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        WindowManager manager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * Shows either the ad-mark image or a text label, never both. With a mark URL it downloads the
     * image and shows it on success. On download failure, or with no URL, it falls back to text:
     * the mark text, else the ad tag, else a fixed default label.
     */
    final void renderAdLogoAndTag(final NativeResponse response, final ImageView ivAdMarkLogo, final TextView tvAdMarkText) {
        if (!TextUtils.isEmpty(response.getAdMarkUrl())) {
            NormalLoadPictrue normalLoadPictrue = new NormalLoadPictrue(mActivity);
            normalLoadPictrue.getPicture(response.getAdMarkUrl(), new NormalLoadPictrue.PicLoadListener() {
                @Override
                public void onLoaded(Bitmap bitmap) {
                    ivAdMarkLogo.setVisibility(View.VISIBLE);
                    tvAdMarkText.setVisibility(View.GONE);
                    ivAdMarkLogo.setImageBitmap(bitmap);
                }

                @Override
                public void onFail() {
                    String adText;
                    if (!TextUtils.isEmpty(response.getAdMarkText())) {
                        adText = response.getAdMarkText();
                    } else if (!TextUtils.isEmpty(response.getAdTag())) {
                        adText = response.getAdTag();
                    } else {
                        adText = "广告";
                    }
                    tvAdMarkText.setVisibility(View.VISIBLE);
                    ivAdMarkLogo.setVisibility(View.GONE);
                    tvAdMarkText.setText(adText);
                }
            });
        } else {
            String adText;
            if (!TextUtils.isEmpty(response.getAdMarkText())) {
                adText = response.getAdMarkText();
            } else if (!TextUtils.isEmpty(response.getAdTag())) {
                adText = response.getAdTag();
            } else {
                adText = "广告";
            }
            tvAdMarkText.setVisibility(View.VISIBLE);
            ivAdMarkLogo.setVisibility(View.GONE);
            tvAdMarkText.setText(adText);
        }
    }

    /**
     * Chooses the install button background from the app status: 0 uses the install drawable, 1
     * the open drawable, and any other value the detail drawable.
     */
    final void setButton(NativeResponse response, Button btnInstall) {
        int appStatus = response.getAPPStatus();
        switch (appStatus) {
            case 0:
                btnInstall.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_install_btn));
                break;
            case 1:
                btnInstall.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_open_btn));
                break;
            default:
                btnInstall.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_detail_btn));
                break;
        }
    }

    /**
     * Builds the whole interstitial dialog first, then requests the ad. Only after the main image
     * downloads are the views filled, the close icon added and the dialog stored in
     * mPlaqueDialogMap for openIntersitial. An empty list, a missing image URL, a no-ad callback
     * or an image download error each report onADTJ(param, 0, 0) and mark the param failed,
     * leaving nothing stored.
     */
    final void loadVivoNativeInterstitial(final ADParam param) {
        final String strKey = param.getCode();
        int screenWidth = getScreenWidth(mActivity);
        int screenHeight = getScreenHeight(mActivity);
        // Integer scale factor from the shorter screen side divided by 350, used only for the
        // close icon. For a 1080x1920 portrait screen: 1080 / 350 = 3, and the icon is later
        // scaled by 3 * 0.9 = 2.7.
        final int scale;
        if (screenWidth < screenHeight) {
            scale = screenWidth / 350;
        } else {
            scale = screenHeight / 350;
        }

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        NativeFrameLayout mFrameLayout = new NativeFrameLayout(mActivity);

        mFrameLayout.setLayoutParams(layoutParams);
        // Inflated with no parent, so the layout's own root layout params are not applied; the
        // NativeFrameLayout wrapping it becomes the dialog content.
        final RelativeLayout rootLayout = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.layout_stream_large_image, null);
        final ImageView ivImage = rootLayout.findViewById(R.id.iv_image);
        final LinearLayout llAppInfo = rootLayout.findViewById(R.id.ll_app_info);
        final TextView tvAppTitle = rootLayout.findViewById(R.id.tv_app_title);
        final Button btnInstall = rootLayout.findViewById(R.id.btn_install);
        final TextView tvTitle = rootLayout.findViewById(R.id.tv_title);
        final ImageView ivAdMarkLogo = rootLayout.findViewById(R.id.iv_ad_mark_logo);
        final TextView tvAdMarkText = rootLayout.findViewById(R.id.tv_ad_mark_text);
        mFrameLayout.addView(rootLayout);


        final Dialog dialog = new Dialog(mActivity, R.style.NativeExpressDialog);

        // Touches outside the dialog do not dismiss it; the close icon or a programmatic dismiss
        // closes it.
        dialog.setCanceledOnTouchOutside(false);

        // Closes whichever param openIntersitial last recorded as showing, not necessarily the one
        // this dialog was loaded for, and drops its map entry. It runs on every dismissal,
        // including those from the close icon and closeIntersitial.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mShowingADParam != null) {
                    Log.i(TAG, "onDismiss,mShowingADParam.getId()= "+mShowingADParam.getId());
                    mShowingADParam.setStatusClosed();
                    mPlaqueDialogMap.remove(mShowingADParam.getId());
                }
                mShowingADParam = null;
            }
        });
        // The window wraps its content and is centred, so the dialog size follows the inflated
        // layout.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.native_border);
            window.setContentView(mFrameLayout);
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (attributes != null) {
                attributes.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                attributes.width = FrameLayout.LayoutParams.WRAP_CONTENT;
                attributes.gravity = Gravity.CENTER;
            }
            window.setAttributes(attributes);
        }


        //      原生插屏代码位id
        NativeAdParams.Builder builder = new NativeAdParams.Builder(strKey);
        NativeAdParams params = builder.build();
        VivoNativeAd nativeAd = new VivoNativeAd(mActivity, params, new NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeResponse> list) {
                if (list == null || list.isEmpty()) {
                    Log.i(TAG, "NativeResponse is null, setStatusLoadFail");
                    ADManager.getInstance().onADTJ(param, 0, 0);
                    param.setStatusLoadFail();
                    return;
                }
                final NativeResponse nativeResponse = list.get(0);
                // Requires at least one non-null image URL, because the large image is the
                // interstitial's main content and is downloaded next.
                if (nativeResponse == null || nativeResponse.getImgUrl() == null || nativeResponse.getImgUrl().isEmpty() || nativeResponse.getImgUrl().get(0) == null) {
                    Log.i(TAG, "imgurl is null, setStatusLoadFail");
                    ADManager.getInstance().onADTJ(param, 0, 0);
                    param.setStatusLoadFail();
                    return;
                }

                NormalLoadPictrue normalLoadPictrue = new NormalLoadPictrue(mActivity);
                normalLoadPictrue.getPicture(nativeResponse.getImgUrl().get(0), new NormalLoadPictrue.PicLoadListener() {
                    @Override
                    public void onLoaded(final Bitmap imgBitmap) {
                        // The image height depends on the view's measured width, which is known
                        // only after layout. Sizing therefore waits for the next global layout and
                        // removes the listener so it runs once. The height keeps the ad image's
                        // aspect: measured width 900 with image dimensions 1280x720 gives
                        // round(900 / 1280 * 720) = 506.
                        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                int imgWidth = nativeResponse.getImgDimensions()[0];
                                int imgHeight = nativeResponse.getImgDimensions()[1];
                                int ivHeight = Math.round(ivImage.getMeasuredWidth() / (float) imgWidth * imgHeight);
                                RelativeLayout.LayoutParams ivParams = (RelativeLayout.LayoutParams) ivImage.getLayoutParams();
                                ivParams.height = ivHeight;
                                ivImage.setLayoutParams(ivParams);
                                ivImage.setImageBitmap(imgBitmap);
                            }
                        });
                        // Type 1 shows only the plain title and hides the app info row. Other
                        // types show the title in the app row. Type 8 also hides the install
                        // button, and the rest style it through setButton.
                        if (nativeResponse.getAdType() == 1) {
                            llAppInfo.setVisibility(View.GONE);
                            tvTitle.setText(nativeResponse.getTitle());
                        } else {
                            tvTitle.setVisibility(View.GONE);
                            tvAppTitle.setText(nativeResponse.getTitle());
                            if (nativeResponse.getAdType() == 8) {
                                btnInstall.setVisibility(View.GONE);
                            } else {
                                setButton(nativeResponse, btnInstall);
                            }
                        }

                        renderAdLogoAndTag(nativeResponse, ivAdMarkLogo, tvAdMarkText);

                        nativeResponse.registerView(rootLayout, btnInstall);

                        // A close icon is placed in the top-right corner of the root layout;
                        // tapping it dismisses the dialog, which runs the dismiss listener above.
                        ImageView ivClose = new ImageView(mActivity);
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        ivClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        // If the asset cannot be read, the bitmap stays null and no image is set,
                        // but the icon is still added and clickable.
                        AssetManager assetManager = mActivity.getResources().getAssets();
                        Bitmap bitmap = null;
                        InputStream is = null;
                        try {
                            is = assetManager.open("bnclose.png");
                            bitmap = BitmapFactory.decodeStream(is);
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (null != bitmap) {
                            DisplayMetrics mDisplayMetrics = new DisplayMetrics();
                            mActivity.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
                            Matrix m = new Matrix();
                            // Scales the asset by 90% of the integer scale factor computed when
                            // the load began.
                            float sx = (float) (scale * 0.9);
                            float sy = (float) (scale * 0.9);
                            m.postScale(sx, sy);
                            ivClose.setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true));
                        }
                        rootLayout.addView(ivClose, layoutParams);
                        mPlaqueDialogMap.put(param.getId(), dialog);//存起来用于show
                        ADManager.getInstance().onADTJ(param, 0, 1);
                        param.setStatusLoadSuccess();
                        Log.i(TAG, "原生插屏加载成功");
                    }

                    @Override
                    public void onFail() {
                        Log.i(TAG, "NormalLoadPictrue onFail, setStatusLoadFail");
                        ADManager.getInstance().onADTJ(param, 0, 0);
                        param.setStatusLoadFail();
                    }
                });

            }

            @Override
            public void onNoAD(AdError adError) {
                Log.d("VivoNativeAgent", "onNoAD: " + adError.getErrorMsg());
                ADManager.getInstance().onADTJ(param, 0, 0);
                param.setStatusLoadFail();
            }

            @Override
            public void onClick(NativeResponse nativeResponse) {
                Log.d(TAG, "onClick，原生插屏广告点击");
                param.onClicked();
                ADManager.getInstance().onADTJ(param, 2, 1);
            }
        });
        nativeAd.loadAd();
    }

    /**
     * Only the first interstitial load of this agent is delayed. The flag flips before the delay,
     * so later calls load at once even while the first is still waiting.
     */
    private boolean isFirstTime = true;
    @Override
    public void loadIntersitial(final ADParam param) {
        Log.i(TAG,"loadIntersitial adParam:"+param.getId());
        if (isFirstTime) {
            Log.d(TAG,"It's the first time to loadVivoNativeInterstitial, delay 5s");
            isFirstTime = false;
            // The Handler binds to the calling thread's looper, so the delayed load runs on that
            // thread five seconds later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG,"5s gone, loadVivoNativeInterstitial");
                    loadVivoNativeInterstitial(param);
                }
            }, 5000);
        } else {
            loadVivoNativeInterstitial(param);
        }

    }

    /**
     * Loaded interstitial dialogs keyed by ADParam id; entries are added on load success and
     * removed on dismissal or by closeIntersitial.
     */
    HashMap<Integer, Dialog> mPlaqueDialogMap = new HashMap<>();


    @Override
    public void openIntersitial(ADParam adParam) {
        Log.i(TAG, "openIntersitial adParam.getId:"+adParam.getId());
        Dialog dialog = mPlaqueDialogMap.get(adParam.getId());
        if (dialog != null) {
            mShowingADParam = adParam;
            dialog.show();
            ADManager.getInstance().onADTJ(adParam, 1, 1);
            adParam.openSuccess();
        } else {
            adParam.openFail();
            ADManager.getInstance().onADTJ(adParam, 0, 0);
        }
    }

    /**
     * Does nothing when no dialog is stored for the id. Otherwise the dismiss runs the listener,
     * which closes and removes the currently showing param, and the lines after it then close and
     * remove this param as well.
     */
    @Override
    public void closeIntersitial(ADParam param) {
        Dialog dialog = mPlaqueDialogMap.get(param.getId());
        if (dialog != null) {
            //没有必要回调closeFail
            dialog.dismiss();//会回调dialog.setOnDismissListener
            param.setStatusClosed();
            mPlaqueDialogMap.remove(param.getId());
        }
    }

    /**
     * Param of the interstitial currently on screen; set by openIntersitial and cleared by the
     * dismiss listener.
     */
    ADParam mShowingADParam;

    /**
     * Set by openBanner and checked by openNativeBanner before it shows anything.
     */
    private boolean canOpenbanner;
    private NativeBannerView mBannerAdview;
    private FrameLayout mBannerAdContainer = null;
    /**
     * Requests no ad. The first call adds a full-screen FrameLayout to the activity as the banner
     * container, and every call reports load success at once. The real request happens in
     * openBanner.
     */
    @Override
    public void loadBanner(ADParam param) {
        Log.i(TAG, "loadBanner adParam.getId:"+param.getId());
        if (mBannerAdContainer==null) {
            mBannerAdContainer = new FrameLayout(mActivity);
            mActivity.addContentView(mBannerAdContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        param.setStatusLoadSuccess();
    }

    /**
     * Creates the banner view once, with the stored app id and this param's code, and reuses it
     * for later opens, then starts a load. On load the result is reported, and the banner is shown
     * unless the param was closed in the meantime. The present, error, close and click callbacks
     * update the param passed to this call.
     */
    @Override
    public void openBanner(final ADParam param) {
        Log.i(TAG, "openBanner adParam.getId:"+param.getId());

        canOpenbanner = true;

        String strAppId = mAppid;
        String strUuid = param.getCode();
        if (mBannerAdview==null) {
            mBannerAdview = new NativeBannerView(mActivity, strAppId, strUuid, param, mBannerAdContainer);
        }
        mBannerAdview.loadInProcess(new NativeBannerView.BannerADListener() {
            @Override
            public void onADLoaded(NativeBannerView view) {
                ADManager.getInstance().onADTJ(param, 0, 1);
                if (param.getStatus()==ADParam.ADItemStaus_Closed){//如果close了,那么不显示
                    return;
                }
                openNativeBanner(param);
            }

            @Override
            public void onADError(NativeBannerView view,int errorCode,String errorMessage) {
                Log.i(TAG, String.format("NativeBanner onADError, error code: %d, error msg: %s", errorCode, errorMessage));
                ADManager.getInstance().onADTJ(param, 0, 0);
                param.openFail();
            }

            @Override
            public void onADPresent(NativeBannerView view) {
                Log.i(TAG, "NativeBanner:onADPresent");
                ADManager.getInstance().onADTJ(param, 1, 1);
                param.openSuccess();
            }

            @Override
            public void onADClosed(NativeBannerView view) {
                Log.i(TAG, "NativeBanner:onADClosed");
                param.setStatusClosed();
            }

            @Override
            public void onADClicked(NativeBannerView view) {
                Log.i(TAG, "NativeBanner:onADClicked");
                ADManager.getInstance().onADTJ(param, 2, 1);
                param.onClicked();
            }
        });
    }
    /**
     * Shows the banner only when the container, the view and the open flag are all set. Clearing
     * the container detaches the view if it was already there, so it is added back. A view
     * attached to another parent is not added.
     */
    final void openNativeBanner(ADParam param) {
        if (mBannerAdContainer != null && mBannerAdview != null && canOpenbanner) {
            setBannerLayoutParam(param);

            mBannerAdContainer.removeAllViews();
            if (mBannerAdview.getParent() == null) {
                mBannerAdContainer.addView(mBannerAdview);
            }
            mBannerAdview.showAD();
        } else {
            param.openFail();
            ADManager.getInstance().onADTJ(param, 0, 0);
        }
    }

    /**
     * Positions the container from the param's "x" and "y" values. An empty string leaves -1, and
     * non-numeric text makes parseInt throw NumberFormatException. A missing y sets gravity to
     * BOTTOM after a missing x set CENTER_HORIZONTAL, so with neither given the gravity ends as
     * BOTTOM alone. Example: x "20" and y "" give left margin 20, top margin -1 and bottom
     * gravity.
     */
    private void setBannerLayoutParam(ADParam item) {
        // The cast holds because addContentView gave the container FrameLayout params.
        FrameLayout.LayoutParams layout  =(FrameLayout.LayoutParams) mBannerAdContainer.getLayoutParams();
        int x = -1;
        int y = -1;
        String bannerPosition = item.getValue("x");
        if (bannerPosition.length()>0) {
            x = Integer.parseInt(bannerPosition);
        }
        bannerPosition = item.getValue("y");
        if (bannerPosition.length()>0) {
            y = Integer.parseInt(bannerPosition);
        }

        layout.setMargins(x, y, -1, -1);
        if (x==-1) {
            layout.gravity = Gravity.CENTER_HORIZONTAL;
        }
        if (y==-1) {
            layout.gravity = Gravity.BOTTOM;
        }

        Log.d(TAG, " x=="+x+"  y=="+y);
        mBannerAdContainer.setLayoutParams(layout);
    }

    /**
     * Cancels the banner and empties the container but keeps the view for the next openBanner. It
     * expects loadBanner and openBanner to have already created both fields.
     */
    @Override
    public void closeBanner(ADParam param) {
        mBannerAdview.cancleAD();
        mBannerAdview.destroyDrawingCache();
        mBannerAdContainer.removeAllViews();


    }

    @Override
    public void loadOfferWall(ADParam aditem) {

    }

    @Override
    public void openOfferWall(ADParam aditem) {
    }

    @Override
    public void onDestroy(Activity mainActivity) {
        super.onDestroy(mainActivity);

    }
}
