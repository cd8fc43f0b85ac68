/*
 * Declares a DBFlow database by name and schema version, both kept as constants.
 */
package com.teltarel.bottle.model;

import com.raizlabs.android.dbflow.annotation.Database;

@Database(name = DeviceDataBase.NAME, version = DeviceDataBase.VERSION)
public class DeviceDataBase {
    public static final String NAME = "deviceDataBase";

    public static final int VERSION = 1;
}
