/*
 * Request body naming the cup to bind by its MAC address.
 */
package com.teltarel.bottle.http.model;

/**
 * Description: 绑定水杯请求
 */
public class BindDeviceRequest {

    private String macAddress;

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }
}
