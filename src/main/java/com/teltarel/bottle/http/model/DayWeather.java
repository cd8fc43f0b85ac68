/*
 * Weather reply: the current temperature, today's high, low and icon, plus a daily list of
 * forecast days. Every value is a string or a DailyWeather and is passed through getters without
 * checks.
 */
package com.teltarel.bottle.http.model;

import java.util.List;

/**
 * Description: 7天天气. Temperatures and the icon code are numbers sent as strings; daily[0] is
 * today.
 */
public class DayWeather {

    /**
     * Current temperature as a string. It may be null if the server omits it.
     */
    private String temp;

    private String tempMax;

    private String tempMin;

    private String iconCode;

    /**
     * Forecast days, with daily[0] as today. It may be null or shorter than seven days, so check
     * it before indexing.
     */
    private List<DailyWeather> daily;

    public String getTemp() {
        return temp;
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

    public List<DailyWeather> getDaily() {
        return daily;
    }

    @Override
    public String toString() {
        return "DayWeather{" +
                "temp=" + temp +
                ", tempMax=" + tempMax +
                ", tempMin=" + tempMin +
                ", iconCode=" + iconCode +
                ", daily=" + daily +
                '}';
    }
}
