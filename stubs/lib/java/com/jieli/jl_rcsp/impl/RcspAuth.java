// Stand-in for the vendor Bluetooth SDK (com.jieli.*), written from this app's callers only.
package com.jieli.jl_rcsp.impl;

import android.bluetooth.BluetoothDevice;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;

/**
 * The stand-in's own challenge/answer check (not the vendor's protocol): startAuth sends frame
 * 0x01 with 16 random bytes c; the bottle must answer frame 0x02 with a[i] = c[15 - i] ^ KEY[i].
 */
public class RcspAuth {
    private static final byte[] KEY = "bottle-stand-in!".getBytes(StandardCharsets.US_ASCII);

    public interface IRcspAuthOp {
        boolean sendAuthDataToDevice(BluetoothDevice device, byte[] data);
    }

    public interface OnRcspAuthListener {
        void onInitResult(boolean result);

        void onAuthSuccess(BluetoothDevice device);

        void onAuthFailed(BluetoothDevice device, int code, String message);
    }

    private final IRcspAuthOp op;
    private final OnRcspAuthListener listener;
    private byte[] challenge;

    public RcspAuth(IRcspAuthOp op, OnRcspAuthListener listener) {
        this.op = op;
        this.listener = listener;
        listener.onInitResult(true);
    }

    public boolean startAuth(BluetoothDevice device) {
        if (device == null) return false;
        challenge = new byte[16];
        new SecureRandom().nextBytes(challenge);
        return op.sendAuthDataToDevice(device, WatchOpImpl.frame(WatchOpImpl.AUTH_CHALLENGE, challenge));
    }

    /** Reads an answer frame to the pending challenge; any other data is ignored. */
    public void handleAuthData(BluetoothDevice device, byte[] data) {
        if (challenge == null || !WatchOpImpl.isFrame(data, WatchOpImpl.AUTH_ANSWER)) return;
        byte[] expected = new byte[16];
        for (int i = 0; i < 16; i++) expected[i] = (byte) (challenge[15 - i] ^ KEY[i]);
        challenge = null;
        if (data.length == 20 && Arrays.equals(expected, Arrays.copyOfRange(data, 4, 20))) {
            listener.onAuthSuccess(device);
        } else {
            listener.onAuthFailed(device, 1, "wrong auth answer");
        }
    }
}
