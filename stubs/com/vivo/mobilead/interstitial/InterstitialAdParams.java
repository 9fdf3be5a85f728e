// Stand-in for the vivo ad SDK's interstitial request (an ad service, not rebuilt here).
package com.vivo.mobilead.interstitial;

public class InterstitialAdParams {
    public static class Builder {
        public Builder(String positionId) {
        }

        public InterstitialAdParams build() {
            return new InterstitialAdParams();
        }
    }
}
