// Stand-in for the vendor Bluetooth SDK (com.jieli.*), written from this app's callers only.
package com.jieli.bmp_convert;

public interface OnConvertListener {
    void onStart(String inPath);

    /** result false means nothing was written and output is null. */
    void onStop(boolean result, String output);
}
