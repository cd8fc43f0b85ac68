// Stand-in for the vendor Bluetooth SDK (com.jieli.*), written from this app's callers only.
package com.jieli.jl_rcsp.task;

/** Task events, on the main looper; every method does nothing unless overridden. */
public class SimpleTaskListener {
    public void onBegin() {
    }

    /** Percent sent, 0 to 100. */
    public void onProgress(int progress) {
    }

    public void onFinish() {
    }

    public void onError(int code, String message) {
    }

    public void onCancel(int state) {
    }
}
