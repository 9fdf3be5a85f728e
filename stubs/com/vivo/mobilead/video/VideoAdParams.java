// Stand-in for the vivo ad SDK's rewarded video request (an ad service, not rebuilt here).
package com.vivo.mobilead.video;

public class VideoAdParams {
    public static class Builder {
        public Builder(String positionId) {
        }

        public VideoAdParams build() {
            return new VideoAdParams();
        }
    }
}
