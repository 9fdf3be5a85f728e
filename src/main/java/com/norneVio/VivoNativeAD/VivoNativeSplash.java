/*
 * Shows a full-screen native splash ad over the VigameLoader activity and removes it on timeout,
 * skip, click or failure. openSplash with ids adds a hidden root layout, starts a VivoNativeAd
 * load and a 3-second load timer; AdListener then fetches the first response's icon and passes it
 * to openByData, which cancels the load timer, fills the views and starts a 5-second countdown on
 * the skip button. The other openSplash shows an already loaded response at once. The exits go
 * through closeAD, whose mClosed flag lets it run once per initView and makes openByData and the
 * load and no-ad callbacks return early afterwards.
 */
package com.norneVio.VivoNativeAD;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.Vivo.R;
import com.norneVio.VivoUtils.VivoADAPI;
import com.norneVio.utils.NormalLoadPictrue;
import com.libVigame.VigameLoader;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;

import java.util.List;

public class VivoNativeSplash{
	private static final String TAG = "VivoNativeSplash";
	
    private CountDownTimer countDownTimer;
    private CountDownTimer countDownTimerForLoad;
    /**
     * Replaced on every showAd call, together with a new VivoNativeAd.
     */
    private AdListener mAdListener  ;
    private ViewGroup splash_container;
    private TextView app_title, app_desc;
    TextView skipView;
    private ImageView app_icon;
    /**
     * Empty at first, so initSdk fills them with the app label and version name; later calls keep
     * the stored values.
     */
    private String APP_TITLE = "";
    private String APP_DESC = "";
    private ADParam mADParam = null;
    RelativeLayout mRootView = null;
    private VivoNativeAd mNativeAd;
    /** Set by closeAD; answers that come after it, such as a late ad or icon, are dropped. */
    private boolean mClosed = false;
    
    class AdListener implements NativeAdListener {      

		@Override
		public void onADLoaded(List<NativeResponse> list) {
			Log.i(TAG, "onADLoaded");
			// An answer after closeAD, for example after the 3-second load timer fired, is
			// ignored.
			if (mClosed) return;
			if (list != null && list.size() > 0) {
				// 选一个广告数据填充广告;
				final NativeResponse data  = list.get(0);
				NormalLoadPictrue npl = new NormalLoadPictrue(VigameLoader.mActivity);
	        	npl.getPicture(data.getIconUrl(), new NormalLoadPictrue.PicLoadListener() {
					@Override
					public void onLoaded(Bitmap obj) {
						Log.i(TAG, "onPicLoaded");
						// The root is made visible here because the id-based openSplash inflates
						// it hidden, so nothing shows until an ad with its icon is ready.
						mRootView.setVisibility(View.VISIBLE);
						openByData(data,obj);
					}
					
					@Override
					public void onFail() {
						Log.i(TAG, "onPicLoadFail");
						closeAD(true);	
					}
				});
			} else {
				Log.i(TAG, "NativeResponse List is null");
				// An empty list is reported to ADManager and closes with isFailed true, so closeAD
				// reports openFail.
				ADManager.getInstance().onADTJ(mADParam, 0, 0);
				closeAD(true);	
			}
		}
		
		@Override
		public void onNoAD(AdError error) {
			Log.d(TAG ,"onNoAD" + error.getErrorMsg());
			if (mClosed) return;
			
			if(mADParam != null){
				mADParam.openFail();
			}
			ADManager.getInstance().onADTJ(mADParam, 0, 0);

			// openFail is reported above, so closeAD does not report it again.
			closeAD(false);	
		}
		
		@Override
		public void onClick(NativeResponse arg0) {
			// Clicks are not gated by mClosed; the click is reported and closeAD(false) ends the
			// splash without reporting a failure.
			Log.d(TAG ,"onClick");
			if(mADParam != null){
				mADParam.onClicked();
			}
			ADManager.getInstance().onADTJ(mADParam, 2, 1);
			closeAD(false);	
		}
    }
    
    private void removeSplash(){
    	Log.i(TAG,"removeSplash");
		if(mRootView!=null){
			// Removal is posted to the root view's queue with no delay, so it runs on the UI
			// thread after the current callback, while mADParam is marked closed at once.
			mRootView.postDelayed(new Runnable() {
				@Override
				public void run() {
					mRootView.removeAllViews();
					mRootView.setVisibility(View.INVISIBLE);
					if(mRootView.getParent()!=null)
						((ViewGroup)mRootView.getParent()).removeView(mRootView);
					}
				}
			, 0);
		}
		//通知广告已关闭
		if(mADParam != null){
			mADParam.setStatusClosed();
		}
	}
    
    private void initView(boolean bShow){
    	Log.i(TAG, "initView ----  ");
    	// Resets the close flag so a new splash can be opened and closed after an earlier one.
    	mClosed = false;

    	// Reuses the splash layout if the activity still holds it; only a newly inflated root is
    	// hidden when bShow is false, and it is added over the whole content area.
    	mRootView = VigameLoader.mActivity.findViewById(R.id.vivo_splash_layout);
		if(mRootView == null){
			mRootView =  (RelativeLayout) View.inflate(VigameLoader.mActivity, R.layout.activity_splash, null);
			if(!bShow){
				mRootView.setVisibility(View.INVISIBLE);
			}
			//如果目标根视图是Activity的话 如下：
	        VigameLoader.mActivity.addContentView(mRootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
	                , ViewGroup.LayoutParams.MATCH_PARENT));
		}

        // Load Views
        splash_container = VigameLoader.mActivity.findViewById(R.id.splash_container);
        app_title = VigameLoader.mActivity.findViewById(R.id.app_title);
        app_desc = VigameLoader.mActivity.findViewById(R.id.app_desc);
        app_icon = VigameLoader.mActivity.findViewById(R.id.app_icon);
        skipView = VigameLoader.mActivity.findViewById(R.id.skip_view);

        // Skipping closes without reporting a failure.
        skipView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeAD(false);				
			}
		});

        initSdk();
    }
    
    final void openByData(NativeResponse data,Bitmap bitmap){
    	Log.i(TAG, "openByData ----  ");
    	// Returning early keeps a late icon from starting the countdown after closeAD.
    	if (mClosed) return;
        // Init Timer
    	if(countDownTimerForLoad != null)
    		countDownTimerForLoad.cancel();
        // The 5-second display timer replaces the load timer; its onFinish calls closeAD(true).
        createTimer(5000);
        countDownTimer.start();
        
        ImageView imgPic = splash_container.findViewById(R.id.img_pic);
        TextView tvDesc = splash_container.findViewById(R.id.tv_desc);
        TextView tvTitle = splash_container.findViewById(R.id.tv_title);
		
		imgPic.setImageBitmap(bitmap);
        tvDesc.setText(data.getDesc() != null ? data.getDesc():"");
        tvTitle.setText(data.getTitle() != null ? data.getTitle():"");
        
        // Registers the container so the SDK routes clicks on it to AdListener.onClick.
        data.registerView(splash_container, null);
        if (mADParam != null) {
			mADParam.openSuccess();
		}
        ADManager.getInstance().onADTJ(mADParam, 1, 1);
	}
    
    /**
     * Uses a response and bitmap loaded elsewhere, shows the root at once and starts no load
     * timer, so only the 5-second countdown runs.
     */
    public void openSplash(ADParam vidoADParam,NativeResponse data,Bitmap bitmap){
    	Log.i(TAG, "openSplash - adparam="+vidoADParam.toString());
    	mADParam = vidoADParam;
    	initView(true);
    	openByData(data,bitmap);
    }
    
    public void openSplash(String codeID,String appId,String appKey){
    	Log.i(TAG, "openSplash - id = "+codeID + " appId = "+appId);
    	// The root starts hidden until the icon arrives, and the SDK is initialised only if appId
    	// is given and it is not yet initialised.
    	initView(false);
    	if(appId!=null && !VivoADAPI.getInstance().isInited()){
            VivoADAPI.getInstance().init(VigameLoader.mActivity, appId);
    	}
    	showAd(VigameLoader.mActivity, codeID);
    	// If neither an ad with its icon nor an error arrives within 3 seconds, this timer's
    	// onFinish ends the splash with closeAD(true).
    	createTimerForLoad(3000);
    	countDownTimerForLoad.start();        
    }
    
    private void createTimer(long millisInFuture) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(millisInFuture, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks every 100 ms; with 4950 ms left, 4950/1000 + 1 gives "跳过5s", so the label
                // counts down from 5.
                skipView.setText("跳过" + (millisUntilFinished/1000 +1) + "s");
            }

            @Override
            public void onFinish() {
                closeAD(true);
            }
        };
    }    
    
    private void createTimerForLoad(long millisInFuture) {
        if (countDownTimerForLoad != null) {
            countDownTimerForLoad.cancel();
        }
        countDownTimerForLoad = new CountDownTimer(millisInFuture, 100) {
        	
            @Override
            public void onTick(long millisUntilFinished) {
            	//not used
            }

            @Override
            public void onFinish() {
            	Log.d(TAG,"3s load timeout");
                closeAD(true);
            }
        };
    } 
    
    /**
     * Runs once until the next initView: it stops both timers, reports openFail only when isFailed
     * is true and an ADParam is set, then removes the splash.
     */
    public void closeAD(boolean isFailed) {
    	if (mClosed) return;
    	mClosed = true;
    	if(countDownTimerForLoad != null)
    		countDownTimerForLoad.cancel();
		if(countDownTimer != null){
			countDownTimer.cancel();
		}	
		if(isFailed && (mADParam != null)){
			mADParam.openFail();
		}
		removeSplash();
    }

    /**
     * Fills the header with the app's label, version name and icon from PackageManager; if the
     * package lookup fails, the stack trace is printed and the views keep their layout values.
     */
    private void initSdk(){
		try{
			PackageManager packageManager = VigameLoader.mActivity.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(VigameLoader.mActivity.getPackageName(), 0);
			if(TextUtils.isEmpty(APP_TITLE)){
				APP_TITLE = packageInfo.applicationInfo.loadLabel(packageManager).toString();
			}
			if(TextUtils.isEmpty(APP_DESC)){
				APP_DESC = packageInfo.versionName;
			}
			app_title.setText(APP_TITLE);
			app_desc.setText(APP_DESC);
			Drawable appIcon = packageInfo.applicationInfo.loadIcon(packageManager);
			app_icon.setImageDrawable(appIcon);
		}catch (PackageManager.NameNotFoundException e){
			 e.printStackTrace();
		}
	}
    
    /**
     * Creates a new listener and VivoNativeAd on each call and starts loading at once; the answers
     * arrive on AdListener.
     */
    public void showAd(Activity context, String adId) {    	    	
		mAdListener = new AdListener();
    	NativeAdParams.Builder builder = new NativeAdParams.Builder(adId);
		mNativeAd = new VivoNativeAd(context, builder.build(), mAdListener);		
		mNativeAd.loadAd();
    }

}
