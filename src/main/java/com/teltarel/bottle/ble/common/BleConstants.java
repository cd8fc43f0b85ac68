/*
 * Byte codes for a small Bluetooth message format: CMD_* values fill the command byte and KEY_*
 * values fill the key byte that BleL2.pack writes after it. Key values repeat across groups, so a
 * key byte alone does not name a field.
 */
package com.teltarel.bottle.ble.common;

public class BleConstants {
    public static final byte CMD_BIND = 0x01;
    public static final byte CMD_SET = 0x02;
    public static final byte CMD_WATER = 0x03;
    public static final byte CMD_CUSTOM = 0x04;
    public static final byte CMD_TEST = 0x05;

    public static final byte KEY_BIND = 0x01;
    public static final byte KEY_BIND_RESULT = 0x02;
    public static final byte KEY_UN_BIND = 0x03;

    /**
     * KEY_WATER has the same value, 0x01, as KEY_BIND, KEY_SENSOR, KEY_NAME and KEY_SET_PLATFORM,
     * and KEY_LANGUAGE below equals KEY_BELL.
     */
    public static final byte KEY_WATER = 0x01;
    public static final byte KEY_WATER_RSP = 0x02;

    public static final byte KEY_SENSOR = 0x01;
    public static final byte KEY_BLESS = 0x02;
    public static final byte KEY_BELL = 0x03;

    public static final byte KEY_FIND = 0x04;
    public static final byte KEY_LANGUAGE = 0x03;
    public static final byte KEY_HOUR = 0x02;
    public static final byte KEY_NAME = 0x01;
    public static final byte KEY_SET_PLATFORM = 0x01;

    public static final byte KEY_DISTURB = 0x07;
    public static final byte KEY_CLOCK = 0x06;
    public static final byte key_GOAL = 0x05;

    public static final byte KEY_WEATHER = 0x08;
}
