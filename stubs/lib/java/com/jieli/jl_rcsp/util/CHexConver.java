// Stand-in for the vendor Bluetooth SDK (com.jieli.*), written from this app's callers only.
package com.jieli.jl_rcsp.util;

public class CHexConver {
    /** Keeps the low 8 bits. */
    public static byte intToByte(int value) {
        return (byte) value;
    }

    /** Reads the byte as unsigned, 0 to 255. */
    public static int byteToInt(byte value) {
        return value & 0xff;
    }
}
