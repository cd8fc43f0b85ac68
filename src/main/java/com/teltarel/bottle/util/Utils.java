package com.teltarel.bottle.util;

import android.content.Context;
import android.text.format.DateFormat;

/**
 * Description: 通用工具
 */
public class Utils {

    /**
     * Bytes as upper-case hex, e.g. {0x0a, (byte) 0xff} gives "0AFF".
     */
    public static String bytes2Hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * Pads to two digits: 7 gives "07", 13 gives "13".
     */
    public static String getTwo(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /**
     * Whether the phone is set to the 24-hour clock.
     */
    public static boolean is24(Context context) {
        return DateFormat.is24HourFormat(context);
    }

    /**
     * "07" gives 7.
     */
    public static int string2Int(String value) {
        return Integer.parseInt(value);
    }
}
