/*
 * Request body naming the cup to unbind by its MAC address.
 */
package com.teltarel.bottle.http.model;

/**
 * Description: 解绑水杯请求
 */
public class UnBindRequest {

    private String macAddress;

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }
}
