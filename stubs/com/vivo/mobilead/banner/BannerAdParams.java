// Stand-in for the vivo ad SDK's banner request (an ad service, not rebuilt here).
package com.vivo.mobilead.banner;

public class BannerAdParams {
    final String positionId;
    final int refreshIntervalSeconds;

    BannerAdParams(String positionId, int refreshIntervalSeconds) {
        this.positionId = positionId;
        this.refreshIntervalSeconds = refreshIntervalSeconds;
    }

    public static class Builder {
        private final String positionId;
        private int refreshIntervalSeconds;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setRefreshIntervalSeconds(int seconds) {
            refreshIntervalSeconds = seconds;
            return this;
        }

        public BannerAdParams build() {
            return new BannerAdParams(positionId, refreshIntervalSeconds);
        }
    }
}
