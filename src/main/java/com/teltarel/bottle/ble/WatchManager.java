/*
 * Shared watch-operation object built on the jl_rcsp WatchOpImpl that keeps the current Bluetooth
 * device, logs library events and sends outgoing bytes through BleProfileManager. Callers pick the
 * device with setTargetDevice, which announces a new connection to the library. The
 * getConnectedDevice and sendDataToDevice overrides give the library the stored device and the BLE
 * send path. release drops the library state and the stored device together.
 */
package com.teltarel.bottle.ble;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.jieli.jl_fatfs.interfaces.OnFatFileProgressListener;
import com.jieli.jl_rcsp.impl.WatchOpImpl;
import com.jieli.jl_rcsp.interfaces.watch.OnWatchCallback;
import com.jieli.jl_rcsp.model.base.BaseError;
import com.jieli.jl_rcsp.model.device.BatteryInfo;
import com.jieli.jl_rcsp.model.response.ExternalFlashMsgResponse;
import com.jieli.jl_rcsp.util.JL_Log;
import com.teltarel.bottle.common.MyApplication;

public class WatchManager extends WatchOpImpl {
    private String TAG="hq";
    /**
     * volatile lets the double-checked lookup in getInstance see a fully built instance without
     * locking on every call.
     */
    private static volatile WatchManager instance = null;

    private BluetoothDevice mTargetDevice;
    /**
     * Creates the instance lazily on the first call; the lock plus the second null check keep two
     * threads from building two managers.
     */
    public static WatchManager getInstance() {
        if (instance == null) {
            synchronized (WatchManager.class) {
                if (instance == null) {
                    instance = new WatchManager(1);
                }
            }
        }
        return instance;
    }

    public void setTargetDevice(BluetoothDevice targetDevice) {
        // Passing the same device again (same address) does nothing; any change, including to or
        // from null, replaces the stored device.
        if (!deviceEquals(targetDevice, mTargetDevice)) {
            this.mTargetDevice = targetDevice;
            getTargetDevice();
            // The library is told about a connection only for a non-null device; clearing to null
            // sends no notice.
            if (targetDevice != null) {
                notifyBtDeviceConnection(targetDevice, 1);
            }

        }
    }

    @Override
    public BluetoothDevice getConnectedDevice() {
        return mTargetDevice;
    }

    @Override
    public void release() {
        // The stored device is cleared after the parent release, so a later setTargetDevice with
        // the same device counts as a change and notifies again.
        super.release();
        mTargetDevice = null;
    }

    public WatchManager(int watchType) {
        super(watchType);
        // The callback is registered once per manager at construction; apart from the exception
        // case, every override only logs after calling the parent.
        registerOnWatchCallback(new OnWatchCallback() {
            @Override
            public void onWatchSystemInit(int progress) {
                super.onWatchSystemInit(progress);
                Log.i(TAG,"onWatchSystemInit"+progress);
            }

            @Override
            public void onWatchSystemException(BluetoothDevice device, int code) {
                super.onWatchSystemException(device, code);
                Log.i(TAG,"onWatchSystemException"+code);
                // On a reported watch-system exception a restore starts right away, and its start,
                // progress and stop code are only logged.
                restoreWatchSystem(new OnFatFileProgressListener() {
                    @Override
                    public void onStart(String filePath) {
                        Log.i(TAG,"restoreWatchSystem onStart"+filePath);
                    }

                    @Override
                    public void onProgress(float progress) {
                        Log.i(TAG,"restoreWatchSystem onProgress"+progress);
                    }

                    @Override
                    public void onStop(int erroCode) {
                        Log.i(TAG,"restoreWatchSystem onStop"+erroCode);
                    }
                });
            }

            @Override
            public void onExternalFlashWriteFlag(BluetoothDevice device, boolean isWriteFlag) {
                super.onExternalFlashWriteFlag(device, isWriteFlag);
                Log.i(TAG,"onExternalFlashWriteFlag"+isWriteFlag);
            }

            @Override
            public void onResourceUpdateUnfinished(BluetoothDevice device) {
                super.onResourceUpdateUnfinished(device);
                Log.i(TAG,"onResourceUpdateUnfinished");
            }

            @Override
            public void onExternalFlashMsg(BluetoothDevice device, ExternalFlashMsgResponse msg) {
                super.onExternalFlashMsg(device, msg);
                Log.i(TAG,"onExternalFlashMsg"+msg.toString());
            }

            @Override
            public void onCurrentWatchInfo(BluetoothDevice device, String xmWatchID) {
                super.onCurrentWatchInfo(device, xmWatchID);
                Log.i(TAG,"onCurrentWatchInfo"+xmWatchID);
            }

            @Override
            public void onDevicePower(BluetoothDevice device, BatteryInfo info) {
                super.onDevicePower(device, info);
                Log.i(TAG,"onDevicePower"+info.getBattery());
            }

            @Override
            public void onReceiveBigData(BluetoothDevice device, int status, byte[] data) {
                super.onReceiveBigData(device, status, data);
                Log.i(TAG,"onReceiveBigData"+status);
            }

            @Override
            public void onBigDataError(BluetoothDevice device, BaseError error) {
                super.onBigDataError(device, error);
                Log.i(TAG,"onBigDataError"+error.toString());
            }
        });
    }

    @Override
    public boolean sendDataToDevice(BluetoothDevice device, byte[] data) {
        // Outgoing library data goes through the BLE profile singleton whatever the device
        // argument is, and true is returned whatever that call does.
        BleProfileManager.getInstance(MyApplication.getApplication()).sendDataToDevice(data);
        return true;
    }

    public void addFatFile(String filePath,boolean b,OnFatFileProgressListener listener) {
        // Wraps the caller's listener so a null listener is allowed; the stop code is logged and
        // then forwarded unchanged, 0 included.
        createWatchFile(filePath, b, new OnFatFileProgressListener() {
            @Override
            public void onStart(String filePath) {
                if (listener != null) {
                    listener.onStart(filePath);
                }
            }

            @Override
            public void onProgress(float progress) {
                if (listener != null) {
                    listener.onProgress(progress);
                }
            }

            @Override
            public void onStop(int code) {
                JL_Log.i(TAG,"addFatFile : " + code);
                if (code == 0) {
                    if (listener != null) {
                        listener.onStop(0);
                    }
                } else {
                    if (listener != null) {
                        listener.onStop(code);
                    }
                }
            }
        });
    }

    public boolean deviceEquals(BluetoothDevice newDevice, BluetoothDevice oldDevice) {
        // Either side null counts as different, so two nulls are also unequal; otherwise devices
        // match when their address strings are equal.
        if (newDevice == null || oldDevice == null) return false;
        return newDevice.getAddress().equals(oldDevice.getAddress());
    }
}
