package com.norneVio;

/**
 * The ad source an agent is set up with: the channel's app id.
 */
public class ADSourceParam {
    private final String appId;

    public ADSourceParam(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
