// Stand-in for the vendor Bluetooth SDK (com.jieli.*), written from this app's callers only.
package com.jieli.jl_rcsp.impl;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.jieli.jl_fatfs.interfaces.OnFatFileProgressListener;
import com.jieli.jl_fatfs.model.FatFile;
import com.jieli.jl_fatfs.utils.FatUtil;
import com.jieli.jl_filebrowse.FileBrowseManager;
import com.jieli.jl_rcsp.interfaces.data.OnDataEventCallback;
import com.jieli.jl_rcsp.interfaces.watch.OnWatchCallback;
import com.jieli.jl_rcsp.interfaces.watch.OnWatchOpCallback;
import com.jieli.jl_rcsp.model.base.BaseError;
import com.jieli.jl_rcsp.model.data.SendParams;
import com.jieli.jl_rcsp.tool.CustomRcspActionCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

/**
 * Talks to the bottle's storage through sendDataToDevice, which the subclass routes to its own
 * link. The storage is online from notifyBtDeviceConnection(device, 1) (sent after RcspAuth
 * succeeded) until state 0 or release().
 *
 * Frames of this stand-in (never 0xAC, which the app's own protocol uses): 0x5A, type, length
 * (2 bytes, big-endian), payload. Types: 0x01 auth challenge (16 bytes), 0x02 auth answer
 * (16 bytes), 0x10 file begin (size in 4 bytes big-endian, then the UTF-8 name), 0x11 file data
 * (up to 200 bytes, in order), 0x12 file end (empty), 0x13 file result from the bottle (1 byte,
 * 0 = stored), 0x20 show background (UTF-8 path on the bottle).
 */
public abstract class WatchOpImpl {
    static final byte MAGIC = 0x5A;
    static final int AUTH_CHALLENGE = 0x01, AUTH_ANSWER = 0x02, FILE_BEGIN = 0x10, FILE_DATA = 0x11,
            FILE_END = 0x12, FILE_RESULT = 0x13, SHOW_BACKGROUND = 0x20;
    public static final int ERR_OFFLINE = 1, ERR_BUSY = 2, ERR_READ = 3, ERR_REFUSED = 4,
            ERR_TIMEOUT = 5, ERR_NOT_FOUND = 6, ERR_UNSUPPORTED = 7;
    private static final int CHUNK = 200;
    private static final long PUSH_TIMEOUT_MS = 10000;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final ArrayList<FatFile> files = new ArrayList<>();
    private OnFatFileProgressListener pushListener;
    private FatFile pushing;
    private final Runnable pushTimeout = () -> finishPush(ERR_TIMEOUT);

    public WatchOpImpl(int watchType) {
    }

    public abstract BluetoothDevice getConnectedDevice();

    public abstract boolean sendDataToDevice(BluetoothDevice device, byte[] data);

    public BluetoothDevice getTargetDevice() {
        return getConnectedDevice();
    }

    /** Kept for the callers: the stand-in's bottle raises none of these watch events. */
    public void registerOnWatchCallback(OnWatchCallback callback) {
    }

    /** State 1: the authenticated bottle's storage goes online; any other state takes it offline. */
    public void notifyBtDeviceConnection(BluetoothDevice device, int state) {
        FileBrowseManager.getInstance().setOnlineDevice(state == 1 ? device : null);
    }

    public void release() {
        FileBrowseManager.getInstance().setOnlineDevice(null);
        files.clear();
    }

    /** Data from the bottle; only this stand-in's file result frame is read, the rest is ignored. */
    public void notifyReceiveDeviceData(BluetoothDevice device, byte[] data) {
        if (isFrame(data, FILE_RESULT) && data.length > 4 && pushListener != null) {
            if (data[4] == 0) files.add(pushing);
            finishPush(data[4] == 0 ? 0 : ERR_REFUSED);
        }
    }

    /** Pushes a local file; the boolean is kept for the callers (the bottle has no watch faces). */
    public void createWatchFile(String filePath, boolean isEnabled, OnFatFileProgressListener listener) {
        File file = new File(filePath);
        pushFile(file.getName(), () -> readAll(new FileInputStream(file)), listener);
    }

    /** The files pushed to the bottle since its storage went online. */
    public void listWatchList(OnWatchOpCallback<ArrayList<FatFile>> callback) {
        if (!isOnline()) callback.onFailed(new BaseError(ERR_OFFLINE, "device storage offline"));
        else callback.onSuccess(new ArrayList<>(files));
    }

    /** Tells the bottle to show a pushed file as its background. */
    public void enableCustomWatchBg(String fatFilePath, OnWatchOpCallback<FatFile> callback) {
        for (FatFile f : files) {
            if (isOnline() && f.getPath().equals(fatFilePath)) {
                send(SHOW_BACKGROUND, fatFilePath.getBytes(StandardCharsets.UTF_8));
                callback.onSuccess(f);
                return;
            }
        }
        callback.onFailed(new BaseError(isOnline() ? ERR_NOT_FOUND : ERR_OFFLINE, "no such file: " + fatFilePath));
    }

    /** The bottle keeps no system image to restore, so this ends at once with success. */
    public void restoreWatchSystem(OnFatFileProgressListener listener) {
        listener.onStart("");
        listener.onStop(0);
    }

    /** Sends the bytes to the bottle's storage as a file named "data". */
    public void sendLargeData(SendParams params, OnDataEventCallback callback) {
        pushFile("data", params::getData, new OnFatFileProgressListener() {
            @Override
            public void onStart(String filePath) {
                callback.onBegin(params.getType());
            }

            @Override
            public void onProgress(float progress) {
                callback.onProgress(progress);
            }

            @Override
            public void onStop(int code) {
                if (code == 0) callback.onStop(0, new byte[0]);
                else callback.onError(new BaseError(code, "send failed"));
            }
        });
    }

    /** The stand-in's bottle knows no RCSP commands, so each one is refused at once. */
    public <T, M> void sendRcspCommand(BluetoothDevice device, M command, CustomRcspActionCallback<T, M> callback) {
        callback.onErrCode(device, new BaseError(ERR_UNSUPPORTED, "command not supported"));
    }

    /**
     * Reads the file on the main looper and sends it in frames; the listener hears onStart, a
     * percentage after each data frame and onStop (0 once the bottle reports the file stored).
     */
    public void pushFile(String name, Callable<byte[]> source, OnFatFileProgressListener listener) {
        MAIN.post(() -> {
            if (!isOnline()) {
                listener.onStop(ERR_OFFLINE);
                return;
            }
            if (pushListener != null) {
                listener.onStop(ERR_BUSY);
                return;
            }
            byte[] data;
            try {
                data = source.call();
            } catch (Exception e) {
                listener.onStop(ERR_READ);
                return;
            }
            pushListener = listener;
            pushing = new FatFile(FatUtil.getFatFilePath(name));
            listener.onStart(pushing.getPath());
            byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
            byte[] begin = new byte[4 + nameBytes.length];
            for (int i = 0; i < 4; i++) begin[i] = (byte) (data.length >> (24 - 8 * i));
            System.arraycopy(nameBytes, 0, begin, 4, nameBytes.length);
            send(FILE_BEGIN, begin);
            for (int off = 0; off < data.length; off += CHUNK) {
                int end = Math.min(off + CHUNK, data.length);
                send(FILE_DATA, Arrays.copyOfRange(data, off, end));
                listener.onProgress(100f * end / data.length);
            }
            send(FILE_END, new byte[0]);
            MAIN.postDelayed(pushTimeout, PUSH_TIMEOUT_MS);
        });
    }

    /** Reads the stream to its end and closes it. */
    public static byte[] readAll(InputStream in) throws IOException {
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = is.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    private void finishPush(int code) {
        MAIN.removeCallbacks(pushTimeout);
        OnFatFileProgressListener listener = pushListener;
        pushListener = null;
        if (listener != null) listener.onStop(code);
    }

    private boolean isOnline() {
        return !FileBrowseManager.getInstance().getOnlineDev().isEmpty() && getConnectedDevice() != null;
    }

    private void send(int type, byte[] payload) {
        sendDataToDevice(getConnectedDevice(), frame(type, payload));
    }

    static byte[] frame(int type, byte[] payload) {
        byte[] f = new byte[4 + payload.length];
        f[0] = MAGIC;
        f[1] = (byte) type;
        f[2] = (byte) (payload.length >> 8);
        f[3] = (byte) payload.length;
        System.arraycopy(payload, 0, f, 4, payload.length);
        return f;
    }

    static boolean isFrame(byte[] data, int type) {
        return data != null && data.length >= 4 && data[0] == MAGIC && data[1] == (byte) type;
    }
}
