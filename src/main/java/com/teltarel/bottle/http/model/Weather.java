/*
 * Weather response: the BaseResult fields plus a DayWeather payload held in data.
 */
package com.teltarel.bottle.http.model;

/**
 * Description: 天气
 */

public class Weather extends BaseResult {

    private DayWeather data;

    public DayWeather getData() {
        return data;
    }

    public void setData(DayWeather data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints only data, not the inherited BaseResult fields.
        return "Weather{" +
                "data=" + data +
                '}';
    }
}
