// Stand-in for the vendor Bluetooth SDK (com.jieli.*), written from this app's callers only.
package com.jieli.jl_rcsp.tool;

import android.bluetooth.BluetoothDevice;

import com.jieli.jl_rcsp.interfaces.IHandleResult;
import com.jieli.jl_rcsp.interfaces.OnOperationCallback;
import com.jieli.jl_rcsp.model.base.BaseError;

/**
 * Turns a command's outcome into the caller's OnOperationCallback. The stand-in's bottle answers
 * no RCSP command, so only the error path exists and the reply reader is not kept.
 */
public class CustomRcspActionCallback<T, M> {
    private final OnOperationCallback<T> callback;

    public CustomRcspActionCallback(String tag, OnOperationCallback<T> callback, IHandleResult<T, M> handler) {
        this.callback = callback;
    }

    public void onErrCode(BluetoothDevice device, BaseError error) {
        if (callback != null) callback.onFailed(error);
    }
}
