// Stand-in for the vendor Bluetooth SDK (com.jieli.*), written from this app's callers only.
package com.jieli.jl_fatfs.interfaces;

/** Progress of a file written to the bottle's storage; called on the main looper. */
public interface OnFatFileProgressListener {
    void onStart(String filePath);

    /** Percent sent, 0 to 100. */
    void onProgress(float progress);

    /** 0 when the bottle stored the file, else an error code (WatchOpImpl.ERR_*). */
    void onStop(int code);
}
