/*
 * Builds a banner view that sizes itself from a container's layout params, inflates one of three
 * layouts chosen by aspect ratio, and fetches a native ad through VivoNativeAd. The caller calls
 * loadInProcess to set the listener and start a load. The SDK answers through the inner
 * AdListener, which stores the first response, binds it to the inflated view and loads its icon
 * before reporting onADLoaded. showAD then fills the text and action button, makes the view
 * visible and posts the view itself to reload after 30 seconds, and cancleAD stops that cycle.
 */
package com.norneVio.VivoNativeAD;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norneVio.ADParam;
import com.norneVio.utils.NormalLoadPictrue;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;

import java.util.List;

/**
 * Implements Runnable so mHandler can post the view itself; run reloads the ad, which gives the
 * periodic refresh that showAD schedules.
 */
public class NativeBannerView extends RelativeLayout implements Runnable {
	private Activity mActivity;
    ViewHolder holder = new ViewHolder();
    private View convertView;
    private VivoNativeAd mAdClient;
    private NativeResponse mAdData;
    /**
     * Set only by loadInProcess, and every callback checks it for null, so events that arrive
     * before that call reach no one.
     */
    BannerADListener mListener = null;
	Handler mHandler = new Handler();
	private Context mContext;

    public static class ViewHolder {
        public TextView app_name, desc, btnAction;
        public ImageView icon,close;
    }

	class AdListener implements NativeAdListener {

		@Override
		public void onADLoaded(List<NativeResponse> list) {
			// An empty answer reports error code 0 and leaves mAdData unchanged, so showAD keeps
			// any earlier ad or stays hidden.
			if(list == null || list.size() == 0) {
				if (mListener != null) {
					mListener.onADError(NativeBannerView.this, 0,
							"ad list is null");
				}
				return;
			}
			mAdData = list.get(0);

			// Registers the inflated layout with the response so clicks on it come back through
			// onClick below.
			mAdData.registerView(convertView, null);
			
			NormalLoadPictrue npl = new NormalLoadPictrue();
        	// onADLoaded reaches the listener only after the icon bitmap arrives; an icon failure
        	// hides the view and reports an error instead, although mAdData is already set by
        	// then.
        	npl.getPicture(list.get(0).getIconUrl(), new NormalLoadPictrue.PicLoadListener() {
				@Override
				public void onLoaded(Bitmap obj) {
					holder.icon.setImageBitmap(obj);
					if (mListener != null) {
						mListener.onADLoaded(NativeBannerView.this);
					}
				}
				
				@Override
				public void onFail() {
					NativeBannerView.this.setVisibility(View.INVISIBLE);
					if (mListener != null) {
						mListener.onADError(NativeBannerView.this, 0, "请求icon超时");
					}
				}
			});
		}

		@Override
		public void onNoAD(AdError error) {
			Log.d("VivoNativeAgent", "onFailed: " + error.getErrorMsg());
			if (mListener != null) {
				mListener.onADError(NativeBannerView.this, 0,
						error.getErrorMsg());
			}
		}

		@Override
		public void onClick(NativeResponse response) {
			Log.d("VivoNativeAgent", "onClick");
			if (mListener != null) {
				mListener.onADClicked(NativeBannerView.this);
			}
		}
		
	}

    /**
     * The container's own LayoutParams object is changed in place and also given to convertView.
     * The width and height from the ADParam are pixels; an empty value leaves -1, which is
     * replaced below by the screen width and an orientation-based height.
     */
    public NativeBannerView(Activity ctx, String appID, String codeID, ADParam vidoADParam, FrameLayout container) {
        super(ctx);
        mContext = ctx;
		mActivity = ctx;

		ViewGroup.LayoutParams params = container.getLayoutParams();
		int defWidth = -1,defHeight = -1;
		String szWidth = vidoADParam.getValue("width");
    	params.width = (szWidth.length()>0)?Integer.parseInt(szWidth):defWidth;
    	String szHeight = vidoADParam.getValue("height");
    	params.height = (szHeight.length()>0)?Integer.parseInt(szHeight):defHeight;
		
		WindowManager wm = ctx.getWindowManager();
		if(params.width == defWidth){
			params.width = wm.getDefaultDisplay().getWidth();
		}
		
		//设置banner的高度
		if(params.height == defHeight){	
			// Landscape uses 45dp and portrait 50dp; at density 3.0, 50 * 3 + 0.5 = 150.5, cast to
			// 150 px.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				//横版(适合平板等)
				params.height = dip2px(45);
				
			} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				//竖版
				params.height = params.width / 7;
				params.height = dip2px(50);
			}
		}
		
		Log.d("VivoNativeAgent", "with="+params.width+"  height="+params.height);
		
		int layoutId = 0;
		// Chooses the layout by width/height: 1080x150 gives 7.2, the tradition layout; 300x300
		// gives 1.0, the square one; below 0.67 the vertical one.
		float whScale = (float)params.width/(float)params.height;
		
		if(whScale >= 1.3)
			layoutId = ctx.getResources().getIdentifier("native_banner_tradition", "layout", ctx.getPackageName());//横版(适合平板等)
		else if((whScale < 1.3) && (whScale >= 0.67) )
			layoutId = ctx.getResources().getIdentifier("native_banner_square", "layout", ctx.getPackageName()); //方块
		else
			layoutId = ctx.getResources().getIdentifier("native_banner_vertical", "layout", ctx.getPackageName()); //竖版
		
        // Layouts and view ids are looked up by name through getIdentifier, so the host app's
        // resources must define them.
        convertView = ctx.getLayoutInflater().inflate(layoutId, null);
		convertView.setLayoutParams(params);
        this.addView(convertView);
		this.setVisibility(View.INVISIBLE);
        
        holder.app_name = convertView.findViewById(ctx.getResources().getIdentifier("label_app_name", "id", ctx.getPackageName()));
        holder.desc = convertView.findViewById(ctx.getResources().getIdentifier("app_tv_desc", "id", ctx.getPackageName()));
        holder.btnAction = convertView.findViewById(ctx.getResources().getIdentifier("btn_action", "id", ctx.getPackageName()));
        holder.icon = convertView.findViewById(ctx.getResources().getIdentifier("resource_icon", "id", ctx.getPackageName()));
        holder.close = convertView.findViewById(ctx.getResources().getIdentifier("close", "id", ctx.getPackageName()));
        // Closing detaches the banner from its parent, then cancleAD reports onADClosed and
        // removes the pending reload.
        holder.close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//close the banner
				((ViewGroup)NativeBannerView.this.getParent()).removeView(NativeBannerView.this);
				cancleAD();
			}
		});
        
		if(mAdClient == null) {
			NativeAdParams.Builder builder =  new NativeAdParams.Builder(codeID);
			mAdClient = new VivoNativeAd(mActivity, builder.build(), new AdListener());
		}
		
        Log.d("VivoNativeAgent", "init BannerView");
    }
    
    public void loadInProcess(BannerADListener listener) {
		mListener = listener;
		loadAD();
	}
	
	private void loadAD() {
		if(mAdClient != null) {
			mAdClient.loadAd();
		}
	}
	
	/**
	 * Without ad data the view is hidden and nothing is reported or scheduled.
	 */
	public void showAD() {
		if(mAdData == null) {
			this.setVisibility(View.INVISIBLE);
			return;
		}
		this.setVisibility(View.VISIBLE);
		
		if (mAdData.getDesc() != null)
			holder.desc.setText(mAdData.getDesc());
			
		if (mAdData.getTitle() != null)
			holder.app_name.setText(mAdData.getTitle());
		
		int type = mAdData.getAdType();
		
		// Type 1 labels the button "浏览"; type 2 shows "安装" when the app status is 0 and "打开"
		// otherwise; any other type keeps the layout's text.
		if (type == 1) {
            holder.btnAction.setText("浏览");
        } else if (type == 2) {
            if(mAdData.getAPPStatus() == 0){
                holder.btnAction.setText("安装");
            }else {
                holder.btnAction.setText("打开");
            }
        }

		if (mListener != null) {
			mListener.onADPresent(this);
		}

		// The reload goes through AdListener again, so mAdData is replaced and the listener's
		// onADLoaded fires; each showAD call posts one more reload.
		mHandler.postDelayed(this, 30 * 1000);
		
	}

	public void cancleAD() {
		if (mListener != null) {
			mListener.onADClosed(this);
		}
		mHandler.removeCallbacks(this);
	}

	@Override
	public void run() {
		loadAD();
	}

	public interface BannerADListener {
		public void onADLoaded(NativeBannerView nativeBannerView);

		public void onADError(NativeBannerView nativeBannerView, int error,
				String msg);

		public void onADPresent(NativeBannerView nativeBannerView);

		public void onADClicked(NativeBannerView nativeBannerView);

		public void onADClosed(NativeBannerView nativeBannerView);
	}
	
	private int dip2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating.
        return (int) (dpValue * scale + 0.5f);
    }
}
