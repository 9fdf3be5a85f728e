/*
 * Asks, once per process, for the phone-state, storage, Wi-Fi, network and fine location
 * permissions the activity lacks. The static permissionFlag and mNeedRequestPMSList are shared by
 * every caller.
 */
package com.norneVio.VivoUtils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    /**
     * Becomes true only after a check on Android M or later; below M nothing is done and later
     * calls check again.
     */
    private static boolean permissionFlag = false;
    private static List<String> mNeedRequestPMSList = new ArrayList<>();
    // 申请权限
    public static void checkAndRequestPermissions(Activity activity) {
        try{
            if (permissionFlag){
                return;
            }else{
                // Runtime permission checks apply from M on; earlier versions grant these
                // permissions at install.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ActivityCompat.checkSelfPermission(activity,
                            Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
                    }
                    // 写文件权限
                    if (ActivityCompat.checkSelfPermission(activity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                    // wifi权限
                    if (ActivityCompat.checkSelfPermission(activity,
                            Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
                        mNeedRequestPMSList.add(Manifest.permission.ACCESS_WIFI_STATE);
                    }
                    // 联网权限
                    if (ActivityCompat.checkSelfPermission(activity,
                            Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
                        mNeedRequestPMSList.add(Manifest.permission.ACCESS_NETWORK_STATE);
                    }
                    // 定位权限
                    if (ActivityCompat.checkSelfPermission(activity,
                            Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        mNeedRequestPMSList.add(Manifest.permission.ACCESS_FINE_LOCATION);
                    }
                    if (ActivityCompat.checkSelfPermission(activity,
                            Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        mNeedRequestPMSList.add(Manifest.permission.ACCESS_FINE_LOCATION);
                    }
                    // When all of them are already granted, no request is sent, but the flag is
                    // still set below.
                    if (mNeedRequestPMSList.size() > 0) {
                        String[] permissions = new String[mNeedRequestPMSList.size()];
                        mNeedRequestPMSList.toArray(permissions);
                        // The answer comes back in the activity's onRequestPermissionsResult with
                        // request code 100.
                        ActivityCompat.requestPermissions(activity, permissions, 100);
                    }
                    permissionFlag = true;
                }
            }
        }catch (Exception e){
            // An exception is only printed; if it came before the flag was set, the next call runs
            // the checks again.
            e.printStackTrace();
        }

    }
}
