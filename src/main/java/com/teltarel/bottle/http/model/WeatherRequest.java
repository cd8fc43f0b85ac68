/*
 * Request body carrying the located latitude and longitude in degrees. Both stay 0.0 until set.
 */
package com.teltarel.bottle.http.model;

/**
 * Description: 天气请求 (定位的经纬度)
 */
public class WeatherRequest {

    private double latitude;

    private double longitude;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
