// Stand-in for the vivo ad SDK's native ad (an ad service, not rebuilt here): the ad that the
// caller gives VivoAdManager to serve, with the mark that it gives it, and each copy of it handed to
// a listener. registerView makes the view clickable, so that a click reaches that listener.
package com.vivo.ad.nativead;

import android.view.View;

import java.util.Collections;
import java.util.List;

public class NativeResponse {
    private final String title, desc, imgUrl, iconUrl;
    private final int adType, appStatus, width, height;
    private final NativeAdListener listener;
    private String adMarkUrl, adMarkText, adTag;

    public NativeResponse(String title, String desc, String imgUrl, String iconUrl, int adType, int appStatus,
                          int width, int height) {
        this(title, desc, imgUrl, iconUrl, adType, appStatus, width, height, null);
    }

    private NativeResponse(String title, String desc, String imgUrl, String iconUrl, int adType, int appStatus,
                           int width, int height, NativeAdListener listener) {
        this.title = title;
        this.desc = desc;
        this.imgUrl = imgUrl;
        this.iconUrl = iconUrl;
        this.adType = adType;
        this.appStatus = appStatus;
        this.width = width;
        this.height = height;
        this.listener = listener;
    }

    /** The ad's mark: its picture URL, its text and its tag, each null for none. */
    public NativeResponse mark(String url, String text, String tag) {
        adMarkUrl = url;
        adMarkText = text;
        adTag = tag;
        return this;
    }

    /** This ad as handed to a listener. */
    public NativeResponse deliverTo(NativeAdListener listener) {
        return new NativeResponse(title, desc, imgUrl, iconUrl, adType, appStatus, width, height, listener)
                .mark(adMarkUrl, adMarkText, adTag);
    }

    public List<String> getImgUrl() {
        return imgUrl == null ? Collections.<String>emptyList() : Collections.singletonList(imgUrl);
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public int getAdType() {
        return adType;
    }

    public int getAPPStatus() {
        return appStatus;
    }

    public int[] getImgDimensions() {
        return new int[]{width, height};
    }

    public String getAdMarkUrl() {
        return adMarkUrl;
    }

    public String getAdMarkText() {
        return adMarkText;
    }

    public String getAdTag() {
        return adTag;
    }

    public void registerView(View view, View clickView) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(NativeResponse.this);
                }
            }
        };
        view.setOnClickListener(click);
        if (clickView != null) {
            clickView.setOnClickListener(click);
        }
    }
}
