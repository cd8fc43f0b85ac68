// Stand-in for the vendor Bluetooth SDK (com.jieli.*), written from this app's callers only.
package com.jieli.jl_fatfs.utils;

public class FatUtil {
    /** Files sit in the root of the bottle's storage: "/x/bg" gives "/bg". */
    public static String getFatFilePath(String localPath) {
        return "/" + localPath.substring(localPath.lastIndexOf('/') + 1);
    }
}
