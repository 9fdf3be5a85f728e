/*
 * Reads the project, app, mm and lsn ids from the channel settings through MmChnlManager. It reads
 * the device's IMEI and IMSI through the TelephonyManager of the activity held in VigameLoader.
 * Every getter returns "" in place of null, so callers can concatenate the results without checks.
 */
package com.google.extra.platform;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.libVigame.MmChnlManager;
import com.libVigame.VigameLoader;

/**
 * The program's settings (from the channel settings) and
 * the device's ids ("" where the device withholds them).
 */
public class Utils {
    public static String get_prjid() {
        return setting("prjid");
    }

    public static String get_appid() {
        return setting("appid");
    }

    public static String get_mmid() {
        return setting("mmid");
    }

    public static String get_lsn() {
        return setting("lsn");
    }

    public static String get_imei() {
        // telephony() is called inside the try, so a null VigameLoader.mActivity or a
        // SecurityException from a missing permission also ends in "".
        try {
            return orEmpty(telephony().getDeviceId());
        } catch (Exception e) {
            return "";
        }
    }

    public static String get_imsi() {
        try {
            return orEmpty(telephony().getSubscriberId());
        } catch (Exception e) {
            return "";
        }
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) VigameLoader.mActivity.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static String setting(String key) {
        return orEmpty(MmChnlManager.nativeGetValue(key));
    }

    private static String orEmpty(String value) {
        return value != null ? value : "";
    }
}
