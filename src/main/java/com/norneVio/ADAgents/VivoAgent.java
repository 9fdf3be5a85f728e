/*
 * Adapts the SDK's splash, interstitial, banner and rewarded-video ads to the BaseADAgent
 * interface, moving each ADParam through its load, open and closed states and reporting events
 * through ADManager.onADTJ. Interstitials and videos are kept in maps keyed by param id, so an
 * open call finds what the matching load call created. A video also needs its load response stored
 * before it can play. Banners share one container that loadBanner adds over the activity content,
 * so loadBanner must run before openBanner or closeBanner. Resume, pause and back events go to the
 * opened video's ActivityBridge when there is one, and onResume also reports a completed video
 * whose flag is still set.
 */
package com.norneVio.ADAgents;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.ADSourceParam;
import com.norneVio.BaseADAgent;
import com.norneVio.VivoUtils.VivoADAPI;
import com.vivo.ad.video.ActivityBridge;
import com.vivo.ad.video.VideoAdListener;
import com.vivo.ad.video.VideoAdResponse;
import com.vivo.mobilead.banner.BannerAdParams;
import com.vivo.mobilead.banner.VivoBannerAd;
import com.vivo.mobilead.interstitial.InterstitialAdParams;
import com.vivo.mobilead.interstitial.VivoInterstitialAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.video.VideoAdParams;
import com.vivo.mobilead.video.VivoVideoAd;

import java.util.HashMap;

public class VivoAgent
  extends BaseADAgent
{
  public static final String AGENTNAME = "vivo";
  static final String TAG = "VivoAgent";
  /**
   * Set by loadAdSource and passed to the splash activity; it stays empty until then.
   */
  String mAppid = "";
  FrameLayout mBannerAdContainer = null;
  VivoBannerAd mVivoBanner;
  /**
   * Entries are put after load and removed on load failure or close, so openIntersitial fails for
   * an id that has no entry.
   */
  HashMap<Integer, VivoInterstitialAd> mInterstitialAdMap = new HashMap<>();
  /**
   * Music-stream volume saved in openVideo just before playback. It is restored when the finished
   * video is reported.
   */
  int currentVol = 0;

  /**
   * Bridge of the video opened last. It is null when the last open failed; lifecycle and back
   * events are forwarded to it.
   */
  private ActivityBridge mActivityBridge;
  private VivoInterstitialAd mVivoInterstialAd = null;
  /**
   * Holds the ad created by loadVideo. videoResponseMap gets an entry only once onAdLoad fires,
   * and openVideo needs both.
   */
  private HashMap<Integer, VivoVideoAd> videoMap = new HashMap<>();
  HashMap<Integer, VideoAdResponse> videoResponseMap = new HashMap<>();
  /**
   * Param of the last openVideo call, used by onResume to report completion.
   */
  private ADParam videoOpenParam = null;
  /**
   * Set by the completion callback and cleared in openVideo and once the finished video has been
   * reported, on its close or in onResume.
   */
  boolean isVideoComplete;

  public VivoAgent()
  {
    this.mActivityBridge = null;
    this.isVideoComplete = false;
  }

  @Override
  public boolean init(Activity activity)
  {
    super.init(activity);
    // Init is reported finished at once; SDK setup waits for loadAdSource, which supplies the app
    // id.
    onInitFinish();
    return true;
  }

  @Override
  public void loadAdSource(ADSourceParam sourceParam)
  {
    this.mAppid = sourceParam.getAppId();
    // The shared VivoADAPI is initialised only the first time. A later source overwrites mAppid
    // but does not re-initialise the API.
    if (!VivoADAPI.getInstance().isInited()) {
      VivoADAPI.getInstance().init(this.mActivity, this.mAppid);
    }
  }

  @Override
  public void loadSplash(ADParam param)
  {
    // Nothing is fetched here because VivoSplashActivity loads and shows the splash, so load
    // reports success at once.
    param.setStatusLoadSuccess();
  }

  @Override
  public void openSplash(ADParam param)
  {
    // The splash activity starts only on API 19 or newer. On older devices the call only logs, and
    // param's status is left unchanged.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      Intent intent = new Intent(this.mActivity, VivoSplashActivity.class);
      intent.putExtra("appid", this.mAppid);
      intent.putExtra("code", param.getCode());
      intent.putExtra("adparam", param);
      this.mActivity.startActivity(intent);
    }
    else {
      Log.d("VivoAgent", "openSplash: Build.VERSION.SDK_INT < 19 , is too old for vivo sdk.");
    }
  }

  @Override
  public void loadIntersitial(final ADParam param)
  {
    String code = param.getCode();
    InterstitialAdParams adParams = new InterstitialAdParams.Builder(code).build();
    // Each call replaces mVivoInterstialAd, but openIntersitial reads the per-id map instead.
    this.mVivoInterstialAd = new VivoInterstitialAd(this.mActivity, adParams, new IAdListener()
    {
      @Override
      public void onAdShow() {
        Log.i("VivoAgent", "Plaque show");
        param.openSuccess();
        ADManager.getInstance().onADTJ(param, 1, 1);
      }

      @Override
      public void onAdFailed(VivoAdError error)
      {
        Log.i("VivoAgent", "plaque load fail" + error.toString());
        ADManager.getInstance().onADTJ(param, 0, 0);
        param.setStatusLoadFail();
        // Dropping the entry makes a later openIntersitial for this id call openFail.
        VivoAgent.this.mInterstitialAdMap.remove(param.getId());
      }

      @Override
      public void onAdReady()
      {
        Log.i("VivoAgent", "plaque load success");
        param.setStatusLoadSuccess();
        ADManager.getInstance().onADTJ(param, 0, 1);
      }

      @Override
      public void onAdClick()
      {
        Log.i("VivoAgent", "plaque clicked");
        ADManager.getInstance().onADTJ(param, 2, 1);
        param.onClicked();
      }

      @Override
      public void onAdClosed()
      {
        Log.i("VivoAgent", "plaque closed");
        param.setStatusClosed();
        VivoAgent.this.mInterstitialAdMap.remove(param.getId());
      }
    });
    this.mVivoInterstialAd.load();
    this.mInterstitialAdMap.put(param.getId(), this.mVivoInterstialAd);
  }

  @Override
  public void openIntersitial(ADParam param)
  {
    // Only the map entry is checked, not whether onAdReady has fired. A missing entry means the ad
    // was never loaded, failed or was closed, and the open fails.
    VivoInterstitialAd ad = this.mInterstitialAdMap.get(param.getId());
    if (ad != null) {
      ad.showAd();
    }
    else {
      param.openFail();
    }
  }

  @Override
  public void closeIntersitial(ADParam param) {}

  @Override
  public void loadBanner(ADParam param)
  {
    // Built on the first call only: a full-screen layout with the banner's container at the bottom
    // centre. Later calls reuse it.
    if (this.mBannerAdContainer == null) {
      RelativeLayout layout = new RelativeLayout(this.mActivity);
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
      this.mBannerAdContainer = new FrameLayout(this.mActivity);
      RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      containerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      containerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
      layout.addView(this.mBannerAdContainer, containerParams);
      this.mActivity.addContentView(layout, layoutParams);
    }
    // Reported as loaded without any SDK request; the real request happens in openBanner.
    param.setStatusLoadSuccess();
  }

  @Override
  public void openBanner(final ADParam param)
  {
    // The old banner view and ad are cleared first, so only one banner sits in the container.
    this.mBannerAdContainer.removeAllViews();
    if (this.mVivoBanner != null) {
      this.mVivoBanner.destroy();
    }
    String code = param.getCode();
    BannerAdParams.Builder builder = new BannerAdParams.Builder(code);
    // Asks for a 15-second refresh interval.
    builder.setRefreshIntervalSeconds(15);
    BannerAdParams adParams = builder.build();
    this.mVivoBanner = new VivoBannerAd(this.mActivity, adParams, new IAdListener()
    {
      @Override
      public void onAdShow() {
        ADManager.getInstance().onADTJ(param, 1, 1);
        param.openSuccess();
      }

      @Override
      public void onAdFailed(VivoAdError error)
      {
        Log.i("VivoAgent", "banner load fail::" + error);
        ADManager.getInstance().onADTJ(param, 0, 0);
        // Loading happens only inside openBanner, so a banner failure is reported as openFail.
        param.openFail();
      }

      @Override
      public void onAdReady()
      {
        // Only the load is reported here; openSuccess waits for onAdShow.
        ADManager.getInstance().onADTJ(param, 0, 1);
      }

      @Override
      public void onAdClick()
      {
        Log.i("VivoAgent", "Banner clicked");
        ADManager.getInstance().onADTJ(param, 2, 1);
        param.onClicked();
      }

      @Override
      public void onAdClosed()
      {
        // A close from the SDK clears the container and destroys the ad, the same steps as
        // closeBanner.
        VivoAgent.this.mBannerAdContainer.removeAllViews();
        if (VivoAgent.this.mVivoBanner != null) {
          VivoAgent.this.mVivoBanner.destroy();
        }
      }
    });
    // The view is attached right away. If the SDK returns null, nothing is added and only the
    // listener reports the outcome.
    View adView = this.mVivoBanner.getAdView();
    if (adView != null) {
      this.mBannerAdContainer.addView(adView);
    }
  }

  @Override
  public void closeBanner(ADParam param)
  {
    // Relies on loadBanner having built mBannerAdContainer.
    this.mBannerAdContainer.removeAllViews();
    if (this.mVivoBanner != null) {
      this.mVivoBanner.destroy();
    }
  }

  @Override
  public void loadVideo(final ADParam param)
  {
    String code = param.getCode();
    VideoAdParams adParams = new VideoAdParams.Builder(code).build();
    // The listener closes over param, so each video's callbacks update its own param.
    // isVideoComplete and currentVol are shared across all videos.
    VivoVideoAd ad = new VivoVideoAd(this.mActivity, adParams, new VideoAdListener()
    {
      @Override
      public void onAdLoad(VideoAdResponse response) {
        Log.i("VivoAgent", "Video load success.paramId=" + param.getId());
        param.setStatusLoadSuccess();
        ADManager.getInstance().onADTJ(param, 0, 1);
        // Storing the response is what lets openVideo play this id.
        VivoAgent.this.videoResponseMap.put(param.getId(), response);
      }

      @Override
      public void onAdFailed(String message)
      {
        Log.i("VivoAgent", "Video load fail,msg=" + message + ", paramId=" + param.getId());
        param.setStatusLoadFail();
        ADManager.getInstance().onADTJ(param, 0, 0);
      }

      @Override
      public void onVideoStart() {}

      @Override
      public void onVideoCompletion()
      {
        // Only sets the flag. Success is reported on close-after-complete or in onResume.
        VivoAgent.this.isVideoComplete = true;
        Log.i("VivoAgent", "Video completed.paramId=" + param.getId());
      }

      @Override
      public void onVideoClose(int position)
      {
        Log.i("VivoAgent", "Video closed. i=" + position + "  paramId=" + param.getId());
        // A close before completion counts as a failed open, followed by the closed status.
        param.openFail();
        param.setStatusClosed();
      }

      @Override
      public void onVideoCloseAfterComplete()
      {
        Log.i("VivoAgent", "Video closed after complete.paramId=" + param.getId());
        ADManager.getInstance().onADTJ(param, 1, 1);
        param.openSuccess();
        ((AudioManager)VivoAgent.this.mActivity.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, VivoAgent.this.currentVol, 0);
        param.setStatusClosed();
        // Clearing the flag stops onResume from reporting the same video a second time.
        VivoAgent.this.isVideoComplete = false;
      }

      @Override
      public void onVideoError(String message)
      {
        Log.i("VivoAgent", "Video play fail. errorMsg=" + message + ", paramId=" + param.getId());
        param.openFail();
        param.setStatusClosed();
        ADManager.getInstance().onADTJ(param, 0, 0);
      }

      @Override
      public void onNetError(String message)
      {
        Log.i("VivoAgent", "Video net error.errorMsg=" + message + "  paramId=" + param.getId());
        // Network errors and frequency limits count as load failures, not open failures.
        param.setStatusLoadFail();
        ADManager.getInstance().onADTJ(param, 0, 0);
      }

      @Override
      public void onFrequency()
      {
        Log.i("VivoAgent", "Video load  frequency\u592a\u9891\u7e41.paramId=" + param.getId());
        param.setStatusLoadFail();
        ADManager.getInstance().onADTJ(param, 0, 0);
      }

      @Override
      public void onRequestLimit() {}
    });
    ad.loadAd();
    this.videoMap.put(param.getId(), ad);
  }

  @Override
  public void openVideo(ADParam param)
  {
    // The param is saved for onResume. The flag is reset so a completion left over from an earlier
    // video is not reported against this one.
    this.videoOpenParam = param;
    this.isVideoComplete = false;
    Log.d("VivoAgent", "Open video .paramId=" + param.getId());
    VivoVideoAd ad = this.videoMap.get(param.getId());
    VideoAdResponse response = this.videoResponseMap.get(param.getId());
    if ((ad != null) && (response != null)) {
      // Saves the music volume before playback so the completion path can restore it.
      this.currentVol = ((AudioManager)this.mActivity.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
      this.mActivityBridge = ad.getActivityBridge();
      response.playVideoAD(this.mActivity);
    }
    else {
      // Clearing the bridge stops lifecycle events from reaching an earlier video.
      this.mActivityBridge = null;
      param.openFail();
      param.setStatusClosed();
    }
  }

  @Override
  public void closeVideo(ADParam param) {}

  public static int dpToPx(float dp) {
    // Rounds to the nearest pixel; for example, 8 dp at density 2.0 gives 16 px.
    return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
  }

  public static int sp2px(float sp) {
    // Adding 0.5 before truncating rounds the result: 14 sp at scaledDensity 1.5 gives 21.0 + 0.5
    // = 21.5, which truncates to 21.
    return (int)(sp * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5F);
  }

  public static int getScreenHeight(Context context) {
    WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
    DisplayMetrics metrics = new DisplayMetrics();
    windowManager.getDefaultDisplay().getMetrics(metrics);
    return metrics.heightPixels;
  }

  public static int getScreenWidth(Context context) {
    WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
    DisplayMetrics metrics = new DisplayMetrics();
    windowManager.getDefaultDisplay().getMetrics(metrics);
    return metrics.widthPixels;
  }

  @Override
  public void loadOfferWall(ADParam param) {}

  @Override
  public void openOfferWall(ADParam param) {}

  @Override
  public void onResume(Activity activity)
  {
    super.onResume(activity);
    if (this.mActivityBridge != null)
      this.mActivityBridge.onResume();
    // Handles a video whose completion flag is still set when the activity resumes, using the same
    // steps as onVideoCloseAfterComplete. Clearing the flag prevents a second report.
    if ((this.isVideoComplete) && (this.videoOpenParam != null)) {
      ADManager.getInstance().onADTJ(this.videoOpenParam, 1, 1);
      this.videoOpenParam.openSuccess();
      ((AudioManager)this.mActivity.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, this.currentVol, 0);
      this.videoOpenParam.setStatusClosed();
      this.isVideoComplete = false;
    }
  }

  @Override
  public void onPause(Activity activity)
  {
    super.onPause(activity);
    if (this.mActivityBridge != null) {
      this.mActivityBridge.onPause();
    }
  }

  @Override
  public boolean onBackPressed()
  {
    if (this.mActivityBridge != null) {
      // The bridge sees the back press first. The base agent handles it only when the bridge does
      // not consume it.
      if (this.mActivityBridge.onBackPressed()) return true;
    }
    return super.onBackPressed();
  }

  @Override
  public String getAgentName()
  {
    return AGENTNAME;
  }
}
