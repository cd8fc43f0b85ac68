// Stand-in for the vendor Bluetooth SDK (com.jieli.*), written from this app's callers only.
package com.jieli.jl_filebrowse.bean;

import android.bluetooth.BluetoothDevice;

/** A storage card of a device; devHandler selects it in transfers. */
public class SDCardBean {
    private BluetoothDevice device;
    private int devHandler;

    public SDCardBean(BluetoothDevice device, int devHandler) {
        this.device = device;
        this.devHandler = devHandler;
    }

    public int getDevHandler() {
        return devHandler;
    }
}
