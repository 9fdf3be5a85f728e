// Stand-in for the vivo ad SDK's error of its banner and interstitial ads (an ad service, not
// rebuilt here).
package com.vivo.mobilead.model;

public class VivoAdError {
    private final int errorCode;
    private final String errorMsg;

    public VivoAdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return "VivoAdError{" + errorCode + ", " + errorMsg + "}";
    }
}
