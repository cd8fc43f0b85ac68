// Stand-in for the vendor Bluetooth SDK (com.jieli.*), written from this app's callers only.
package com.jieli.jl_rcsp.util;

import android.content.Context;
import android.util.Log;

/** The SDK's log: silent until configureLog turns it on; tags get the prefix. */
public class JL_Log {
    private static String prefix = "";
    private static boolean enabled;

    public static void setTagPrefix(String tagPrefix) {
        prefix = tagPrefix == null ? "" : tagPrefix;
    }

    /** The file flag is kept for the callers; the stand-in writes no log file. */
    public static void configureLog(Context context, boolean isLog, boolean isSaveFile) {
        enabled = isLog;
    }

    public static void i(String tag, String msg) {
        if (enabled) Log.i(prefix + "-" + tag, msg);
    }

    public static void w(String tag, String msg) {
        if (enabled) Log.w(prefix + "-" + tag, msg);
    }
}
