// Stand-in for the vivo ad SDK's splash request (an ad service, not rebuilt here).
package com.vivo.mobilead.splash;

public class SplashAdParams {
    final String appTitle;

    SplashAdParams(String appTitle) {
        this.appTitle = appTitle;
    }

    public static class Builder {
        private String appTitle;

        public Builder(String positionId) {
        }

        /**
         * Ignored in this stub, unlike the vivo SDK, which applies the fetch timeout to its splash
         * request.
         */
        public Builder setFetchTimeout(int millis) {
            return this;
        }

        public Builder setAppTitle(String title) {
            appTitle = title;
            return this;
        }

        public Builder setAppDesc(String desc) {
            return this;
        }

        public Builder setSplashOrientation(int orientation) {
            return this;
        }

        public SplashAdParams build() {
            return new SplashAdParams(appTitle);
        }
    }
}
