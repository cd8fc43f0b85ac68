/*
 * Process-wide singleton holding the logged-in UserInfo, the selected BleDevice and the
 * BluetoothDevice, each with a plain getter and setter and no locking.
 */
package com.teltarel.bottle.common;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.teltarel.bottle.http.model.UserInfo;
import com.teltarel.bottle.model.BleDevice;

public class DataManager {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile DataManager instance;

    private UserInfo userInfo;

    private BleDevice device;

    private BluetoothDevice bleDevice;

    private String tag = "DataManager";

    private DataManager() {
        Log.i(tag, "init");
    }

    public static DataManager getInstance() {
        // The outer check skips locking once created; the inner one, under the lock, stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (DataManager.class) {
                if (instance == null) {
                    instance = new DataManager();
                }
            }
        }
        return instance;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public BleDevice getDevice() {
        return device;
    }

    public void setDevice(BleDevice device) {
        this.device = device;
    }

    public BluetoothDevice getBleDevice() {
        return bleDevice;
    }

    public void setBleDevice(BluetoothDevice bleDevice) {
        this.bleDevice = bleDevice;
    }
}
