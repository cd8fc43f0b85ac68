// Stand-in for the vendor Bluetooth SDK (com.jieli.*), written from this app's callers only.
package com.jieli.jl_rcsp.interfaces;

import android.bluetooth.BluetoothDevice;

/** Reads a command's reply: hasResult gives its status (0 = ok), handleResult the value. */
public interface IHandleResult<T, M> {
    int hasResult(BluetoothDevice device, M message);

    T handleResult(BluetoothDevice device, M message);
}
