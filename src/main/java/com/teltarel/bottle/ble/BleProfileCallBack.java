/*
 * Listener notified of connection progress, loss and failure.
 */
package com.teltarel.bottle.ble;

public interface BleProfileCallBack {
    void onReady();

    void onDisconnect();
    void onConnectFail();

    void onConnected();
}
