package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the AMap location SDK's AMapLocationClient. Like the SDK it refuses to be created
 * until this process was told the privacy text was shown (updatePrivacyShow) and agreed
 * (updatePrivacyAgree). startLocation takes Android's newest last known location over the enabled
 * providers, looks its city up with Geocoder (locality, else empty) and posts that one fix to the
 * listener on the main thread, unless the client was destroyed first.
 */
public class AMapLocationClient {

    private static boolean privacyShown;
    private static boolean privacyAgreed;

    private final Context context;
    private AMapLocationListener listener;

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    public AMapLocationClient(Context context) throws Exception {
        if (!privacyShown || !privacyAgreed) {
            throw new Exception("privacy not shown or not agreed: call updatePrivacyShow and updatePrivacyAgree first");
        }
        this.context = context.getApplicationContext();
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        Location best = null;
        int errorCode = 0;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
            }
        } catch (SecurityException e) {
            errorCode = 12;
        }
        if (best == null && errorCode == 0) {
            errorCode = 4;
        }
        AMapLocation fix = new AMapLocation(best != null ? best : new Location("lbs"));
        fix.setErrorCode(errorCode);
        if (best != null) {
            try {
                List<Address> addresses = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty() && addresses.get(0).getLocality() != null) {
                    fix.setCity(addresses.get(0).getLocality());
                }
            } catch (Exception e) {
                // No geocoder answer: the fix keeps an empty city.
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onLocationChanged(fix);
        });
    }

    /** Releases the client: a fix still on its way is dropped. */
    public void onDestroy() {
        listener = null;
    }
}
