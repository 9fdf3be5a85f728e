// Stand-in for the vivo union SDK's exit callback (a billing service, not rebuilt here).
package com.vivo.unionsdk.open;

public interface VivoExitCallback {
    void onExitConfirm();

    void onExitCancel();
}
