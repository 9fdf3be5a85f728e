// Stand-in for the vivo union SDK (a billing service, not rebuilt here). It keeps the app id, the
// last pay info and the last role it was given. pay answers unpaid ("failed") unless a test's own
// call to answerPay said otherwise; exit answers as answerExit said (cancel until then).
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class VivoUnionSDK {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static String appId;
    private static VivoPayInfo lastPayInfo;
    private static VivoRoleInfo lastRoleInfo;
    private static boolean payPaid = false;
    private static String payResultCode = "";
    private static boolean exitConfirm = false;

    public static void initSdk(Context context, String id, boolean debug) {
        appId = id;
    }

    public static void pay(Activity activity, final VivoPayInfo payInfo, final VivoPayCallback callback) {
        lastPayInfo = payInfo;
        final boolean paid = payPaid;
        final String code = payResultCode;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onVivoPayResult(payInfo.getTransNo(), paid, code);
            }
        });
    }

    public static void exit(Activity activity, final VivoExitCallback callback) {
        final boolean confirm = exitConfirm;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (confirm) {
                    callback.onExitConfirm();
                } else {
                    callback.onExitCancel();
                }
            }
        });
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        lastRoleInfo = roleInfo;
    }

    /** For tests: how the next pays end (paid, or the result code of an unpaid one). */
    public static void answerPay(boolean paid, String resultCode) {
        payPaid = paid;
        payResultCode = resultCode;
    }

    /** For tests: whether the exit dialog is confirmed. */
    public static void answerExit(boolean confirm) {
        exitConfirm = confirm;
    }

    public static String getAppId() {
        return appId;
    }

    public static VivoPayInfo getLastPayInfo() {
        return lastPayInfo;
    }

    public static VivoRoleInfo getLastRoleInfo() {
        return lastRoleInfo;
    }
}
