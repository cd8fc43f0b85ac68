// Stand-in for the vendor Bluetooth SDK (com.jieli.*), written from this app's callers only.
package com.jieli.jl_rcsp.interfaces.watch;

import android.bluetooth.BluetoothDevice;

import com.jieli.jl_rcsp.model.base.BaseError;
import com.jieli.jl_rcsp.model.device.BatteryInfo;
import com.jieli.jl_rcsp.model.response.ExternalFlashMsgResponse;

/** Watch events; every method does nothing unless overridden. */
public abstract class OnWatchCallback {
    public void onWatchSystemInit(int progress) {
    }

    public void onWatchSystemException(BluetoothDevice device, int code) {
    }

    public void onExternalFlashWriteFlag(BluetoothDevice device, boolean isWriteFlag) {
    }

    public void onResourceUpdateUnfinished(BluetoothDevice device) {
    }

    public void onExternalFlashMsg(BluetoothDevice device, ExternalFlashMsgResponse msg) {
    }

    public void onCurrentWatchInfo(BluetoothDevice device, String watchId) {
    }

    public void onDevicePower(BluetoothDevice device, BatteryInfo info) {
    }

    public void onReceiveBigData(BluetoothDevice device, int status, byte[] data) {
    }

    public void onBigDataError(BluetoothDevice device, BaseError error) {
    }
}
