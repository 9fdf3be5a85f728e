// Stand-in for the vivo ad SDK's splash request (an ad service, not rebuilt here).
package com.vivo.mobilead.splash;

public class SplashAdParams {
    final String positionId;
    final String appTitle;
    final String appDesc;
    final int fetchTimeout;
    final int orientation;

    SplashAdParams(Builder builder) {
        positionId = builder.positionId;
        appTitle = builder.appTitle;
        appDesc = builder.appDesc;
        fetchTimeout = builder.fetchTimeout;
        orientation = builder.orientation;
    }

    public static class Builder {
        private final String positionId;
        private String appTitle, appDesc;
        private int fetchTimeout, orientation;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setFetchTimeout(int millis) {
            fetchTimeout = millis;
            return this;
        }

        public Builder setAppTitle(String title) {
            appTitle = title;
            return this;
        }

        public Builder setAppDesc(String desc) {
            appDesc = desc;
            return this;
        }

        public Builder setSplashOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public SplashAdParams build() {
            return new SplashAdParams(this);
        }
    }
}
