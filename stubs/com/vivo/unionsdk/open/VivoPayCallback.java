// Stand-in for the vivo union SDK's pay callback (a billing service, not rebuilt here).
package com.vivo.unionsdk.open;

public interface VivoPayCallback {
    void onVivoPayResult(String transNo, boolean payResult, String resultCode);
}
