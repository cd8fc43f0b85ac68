package com.teltarel.bottle.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;

/**
 * Description: 权限检查
 */
public class PermissionUtils {

    private static boolean granted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * A location permission is granted and location is switched on.
     */
    public static boolean isLocationEnabled(Context context) {
        if (!granted(context, Manifest.permission.ACCESS_FINE_LOCATION)
                && !granted(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return false;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && LocationManagerCompat.isLocationEnabled(manager);
    }

    /**
     * Scan and connect are runtime permissions from Android 12; before that they are granted at
     * install.
     */
    public static boolean isBtScanEnabled(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                || granted(context, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
    }

    public static boolean isRecorderEnabled(Context context) {
        return granted(context, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Reading and writing storage (local music).
     */
    public static boolean isStorageEnabled(Context context) {
        return granted(context, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Writing storage (the photo taken for the avatar).
     */
    public static boolean isStorageEnabled2(Context context) {
        return granted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
