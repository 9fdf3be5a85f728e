// Stand-in for the vivo ad SDK's native ad request (an ad service, not rebuilt here).
package com.vivo.mobilead.nativead;

public class NativeAdParams {
    public static class Builder {
        public Builder(String positionId) {
        }

        public NativeAdParams build() {
            return new NativeAdParams();
        }
    }
}
