// Stand-in for the vendor Bluetooth SDK (com.jieli.*), written from this app's callers only.
package com.jieli.jl_rcsp.interfaces.data;

import com.jieli.jl_rcsp.model.base.BaseError;

public interface OnDataEventCallback {
    void onBegin(int type);

    /** Percent sent, 0 to 100. */
    void onProgress(float progress);

    void onStop(int type, byte[] response);

    void onError(BaseError error);
}
