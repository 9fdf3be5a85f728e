/*
 * Serves vivo native ads as "msg" placements over the host activity: loadMsg requests one ad per
 * ADParam, and openMsg shows the prepared view in a shared full-screen overlay. Results are kept
 * in two maps keyed by the ADParam id. msgMap gets the NativeResponse as soon as the SDK returns
 * one, while msgViewMap gets the inflated layout only after its image has loaded, and openMsg
 * needs both. Status changes are written to the ADParam, and loads, opens and clicks are also
 * reported through ADManager.onADTJ. Calls for the other ad kinds are accepted and do nothing
 * here.
 */
package com.norneVio.ADAgents;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.ADSourceParam;
import com.norneVio.BaseADAgent;
import com.norneVio.Vivo.R;
import com.norneVio.VivoNativeAD.NativeFrameLayout;
import com.norneVio.VivoUtils.NativeImageView;
import com.norneVio.VivoUtils.PermissionUtil;
import com.norneVio.VivoUtils.VivoADAPI;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;

import java.util.HashMap;
import java.util.List;

public class VivoNativeMAgent extends BaseADAgent {
    private final String agentName = "vivoNativeM";

    private final String TAG = "VivoNativeMAgent";

    /**
     * Maps the ADParam id to the NativeResponse from the latest load for that id. It is filled
     * before the image loads, so an entry here alone doesn't mean the ad can be opened.
     */
    HashMap<Integer, NativeResponse> msgMap = new HashMap<Integer, NativeResponse>();
    /**
     * Maps the ADParam id to the layout built for it. An entry is added only once the image has
     * loaded.
     */
    HashMap<Integer, RelativeLayout> msgViewMap = new HashMap<Integer, RelativeLayout>();
    /**
     * Single overlay shared by all message ads. It is created lazily in loadMsg and emptied before
     * each open, so through this class at most one message view shows at a time.
     */
    NativeFrameLayout msgContainer;

    /**
     * Rebound to each newly inflated layout in onADLoaded, where it sets the title and description
     * text.
     */
    AQuery query;
    /**
     * Cleared by the first loadMsg, so only that call is delayed.
     */
    private boolean isFirstTime = true;

    @Override
    public boolean init(Activity activity) {
        // Reports initialization finished at once; the vivo SDK itself is set up in loadAdSource.
        super.init(activity);

        onInitFinish();
        return true;
    }

    @Override
    public String getAgentName() {
        return agentName;
    }

    @Override
    public void loadAdSource(final ADSourceParam param) {
        // SDK setup runs only while VivoADAPI reports not initialized. PermissionUtil is called
        // with the activity, and VivoAdManager is initialized with the application and the
        // source's app id. Any exception is printed and otherwise ignored.
        if(!VivoADAPI.getInstance().isInited()){
            try {
                PermissionUtil.checkAndRequestPermissions(mActivity);
                VivoAdManager.getInstance().init(mActivity.getApplication(), param.getAppId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void loadBanner(final ADParam adParam) {
    }

    @Override
    public void loadIntersitial(final ADParam adParam) {
    }

    @Override
    public void loadVideo(final ADParam adParam) {
    }

    @Override
    public void loadOfferWall(final ADParam adParam) {
    }

    @Override
    public void loadSplash(final ADParam adParam) {
    }

    @Override
    public void loadMsg(final ADParam adParam) {
        // The container is created on the first loadMsg and layered over the activity content at
        // MATCH_PARENT in both directions.
        if(msgContainer==null){
            msgContainer = new NativeFrameLayout(mActivity);
            mActivity.addContentView(msgContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        Log.i(TAG, "loadMsg adParam:" + adParam.getId());
        // The first message load is deferred 5000 ms, and later ones start at once. new Handler()
        // binds to the calling thread's Looper, so the delayed load runs on that thread.
        if(isFirstTime){
            Log.d(TAG,"It's the first time to loadVivoMsgPlaque, delay 5s");
            isFirstTime = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG,"5s gone, loadVivoMsgPlaque");
                    loadVivoMsgPlaque(adParam);
                }
            },5000);
        }else{
            loadVivoMsgPlaque(adParam);
        }
    }

    final void loadVivoMsgPlaque(final ADParam adParam) {
        // The ADParam code is the position id for the request. A new VivoNativeAd and listener are
        // built on every call.
        final NativeAdParams nativeAdParams = new NativeAdParams.Builder(adParam.getCode()).build();
        VivoNativeAd nativeAd = new VivoNativeAd(mActivity, nativeAdParams, new NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeResponse> list) {
                // A null or empty list, or a null first entry, fails the load and reports (0, 0).
                // Only the first response is used.
                if (list == null || list.size() <= 0 || list.get(0) == null) {
                    adParam.setStatusLoadFail();
                    ADManager.getInstance().onADTJ(adParam,0,0);
                    return ;
                }
                final NativeResponse response = list.get(0);
                // Stored before the image is fetched. If the image later fails, this entry stays
                // and msgViewMap gets nothing.
                msgMap.put(adParam.getId(), response);

                // Inflated with no parent; it gets one only when openMsg adds it to msgContainer.
                final RelativeLayout layout = (RelativeLayout) mActivity.getLayoutInflater().inflate(R.layout.native_m_banner, null);
                query = new AQuery(layout);

                // Prefers the first large image URL and falls back to the icon URL. Example: an
                // empty getImgUrl() with a non-null getIconUrl() gives the icon; with both
                // missing, the load fails below.
                String url = null;
                if (null!=response && null != response.getImgUrl() && response.getImgUrl().size() > 0) {
                    url = response.getImgUrl().get(0);
                }
                if (url == null) {
                    url = response.getIconUrl();
                }

                NativeImageView nativeImageView = layout.findViewById(R.id.img_big);
                if (url == null) {
                    adParam.setStatusLoadFail();
                    ADManager.getInstance().onADTJ(adParam,0,0);
                    return;
                }
                Log.i(TAG, "nativeM Msg ImgUrl=" + url);

                // Registration, success status, the stored layout and the (0, 1) report all come
                // from this callback rather than from onADLoaded itself.
                nativeImageView.setImageURL(url, new NativeImageView.SetImgCallBack() {
                    @Override
                    public void success() {
                        Log.i(TAG, "Msg load success");
                        // Registers the layout with the response before the layout is stored for
                        // openMsg.
                        response.registerView(layout,null);

                        adParam.setStatusLoadSuccess();
                        msgViewMap.put(adParam.getId(), layout);
                        ADManager.getInstance().onADTJ(adParam,0,1);
                    }

                    @Override
                    public void failed() {
                        Log.i(TAG, "Msg load failed");
                        adParam.setStatusLoadFail();
                        ADManager.getInstance().onADTJ(adParam,0,0);
                    }
                });

                // Title and description are set only when present; otherwise the inflated text
                // stays.
                if (null != response && null != response.getTitle()) {
                    query.id(R.id.title_tv).text(response.getTitle());
                }
                if (null!=response &&null != response.getDesc()) {
                    query.id(R.id.desc_tv).text(response.getDesc());
                }

                // Closing clears the whole container, not only this layout, and marks the ADParam
                // closed. Both map entries stay in place.
                ImageView close = layout.findViewById(R.id.close);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i(TAG, "Msg closed");
                        msgContainer.removeAllViews();
                        adParam.setStatusClosed();
                    }
                });
            }

            @Override
            public void onNoAD(AdError adError) {
                adParam.setStatusLoadFail();
                Log.e(TAG, "Msg load failed.errorCode=" + adError.getErrorCode() + ", errorMsg=" + adError.getErrorMsg());
            }

            @Override
            public void onClick(NativeResponse nativeResponse) {
                Log.i(TAG, "Msg onClick");
                adParam.onClicked();
                ADManager.getInstance().onADTJ(adParam,2,1);
            }
        });
        nativeAd.loadAd();
    }

    @Override
    public void openBanner(final ADParam adParam) {
    }

    @Override
    public void openIntersitial(final ADParam adParam) {
    }

    @Override
    public void openVideo(final ADParam adParam) {
    }

    @Override
    public void openOfferWall(final ADParam adParam) {
    }

    @Override
    public void openSplash(final ADParam adParam) {
    }

    @Override
    public void openMsg(final ADParam adParam) {
        // Both the response and the layout must exist for this id; otherwise the call does nothing
        // and reports nothing.
        NativeResponse response = msgMap.get(adParam.getId());
        final RelativeLayout layout = msgViewMap.get(adParam.getId());

        if (null != response && null != layout) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // An empty value means MATCH_PARENT; a non-numeric value throws
            // NumberFormatException. Example: width "600" with height "" gives 600 px wide at full
            // height.
            String strWidth = adParam.getValue("width");
            params.width = strWidth.length() > 0 ? Integer.parseInt(strWidth) : ViewGroup.LayoutParams.MATCH_PARENT;
            String strHeight = adParam.getValue("height");
            params.height = strHeight.length() > 0 ? Integer.parseInt(strHeight) : ViewGroup.LayoutParams.MATCH_PARENT;
            // When x or y is empty, -1 stays as that margin. Example: x "120" and y "" give left
            // margin 120 and top margin -1.
            int x = -1, y = -1;
            String strX = adParam.getValue("x");

            if (strX.length() > 0) {
                x = Integer.parseInt(strX);
            }
            String strY = adParam.getValue("y");

            if (strY.length() > 0) {
                y = Integer.parseInt(strY);
            }

            params.setMargins(x, y, -1, -1);
            Log.i(TAG, "x=" + x + "  y=" + y + " with=" + params.width + " height=" + params.height);

            // Replaces whatever message is showing with this layout. Without the overlay created
            // in loadMsg, nothing is opened.
            if(null!=msgContainer){
                msgContainer.removeAllViews();
                msgContainer.addView(layout, params);
                adParam.openSuccess();
                ADManager.getInstance().onADTJ(adParam,1,1);
            }
        }
    }

    @Override
    public void closeBanner(final ADParam adParam) {
    }

    @Override
    public void closeIntersitial(final ADParam adParam) {
    }

    @Override
    public void closeVideo(final ADParam adParam) {
    }

    @Override
    public void closeMsg(final ADParam adParam) {
        // Empties the overlay without changing the ADParam status or either map.
        if (msgContainer != null) {
            msgContainer.removeAllViews();
        }
    }

    private int dip2px(float dpValue) {
        // Converts dp to pixels, rounding to nearest. Example: 10 dp at density 2.75 gives 27.5 +
        // 0.5 = 28 px.
        final float scale = mActivity.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
