/*
 * One forecast day. Temperatures and the icon code come as strings and are only returned, never
 * parsed here.
 */
package com.teltarel.bottle.http.model;

/**
 * Description: 单日天气. date is "yyyy-MM-dd".
 */
public class DailyWeather {

    private String date;

    /**
     * The day's high as sent by the server. Parse it before comparing or doing arithmetic.
     */
    private String tempMax;

    private String tempMin;

    /**
     * Weather icon code as a string. It is mapped to an image elsewhere.
     */
    private String iconCode;

    public String getDate() {
        return date;
    }

    public String getTempMax() {
        return tempMax;
    }

    public String getTempMin() {
        return tempMin;
    }

    public String getIconCode() {
        return iconCode;
    }

    @Override
    public String toString() {
        return "DailyWeather{" +
                "date=" + date +
                ", tempMax=" + tempMax +
                ", tempMin=" + tempMin +
                ", iconCode=" + iconCode +
                '}';
    }
}
