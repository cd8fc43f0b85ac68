package com.teltarel.bottle.ble;

import com.teltarel.bottle.model.BleDevice;

/**
 * Receives each device found while scanning, and scan failures.
 */
public interface BleScanCallback {
    /**
     * 扫描设备
     *
     * @param device 设备
     */
    void onScanDevice(BleDevice device);

    /**
     * 扫描失败
     */
    void onScanFail();
}
