// Stand-in for the statistics service's native side (not rebuilt here): page starts and ends go
// into DataTJManager's record.
package com.libTJ;

public class DataTJManagerNative {
    public static void onPageStart(String pageName) {
        DataTJManager.getInstance().record("onPageStart", pageName);
    }

    public static void onPageEnd(String pageName) {
        DataTJManager.getInstance().record("onPageEnd", pageName);
    }
}
