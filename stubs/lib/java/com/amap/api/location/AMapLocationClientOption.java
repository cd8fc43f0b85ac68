package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK's AMapLocationClientOption: only the setters the app calls.
 * The stand-in client always makes one fix from the last known location, whatever the options.
 */
public class AMapLocationClientOption {

    public enum AMapLocationPurpose {
        SignIn
    }

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    public void setLocationPurpose(AMapLocationPurpose purpose) {
    }

    public void setLocationMode(AMapLocationMode mode) {
    }

    public void setOnceLocation(boolean onceLocation) {
    }
}
