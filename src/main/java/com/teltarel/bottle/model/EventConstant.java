/*
 * Integer message codes. The connection, binding, sync and read events use 1 to 7, and the
 * language code sits apart at 100.
 */
package com.teltarel.bottle.model;

public class EventConstant {
    public static final int MSG_CONNECT = 1;
    public static final int MSG_WATCH = 2;
    public static final int MSG_DISCONNECT = 3;
    public static final int MSG_BIND_FAIL = 4;
    public static final int MSG_BIND_SUCCESS = 5;
    public static final int MSG_SYNC_END = 6;
    public static final int MSG_DEVICE_READ = 7;

    public static final int MSG_LANGUAGE = 100;
}
