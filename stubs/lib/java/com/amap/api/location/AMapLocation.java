package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for the AMap location SDK's AMapLocation: an Android Location (latitude, longitude)
 * plus the city found for it. A failed fix has error code 12 (no permission) or 4 (no location
 * known) and latitude and longitude 0.
 */
public class AMapLocation extends Location {

    private String city = "";
    private int errorCode;

    public AMapLocation(Location location) {
        super(location);
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /** 0 for a fix; 12 or 4 for a failure (see above). */
    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return super.toString() + " city=" + city + " errorCode=" + errorCode;
    }
}
