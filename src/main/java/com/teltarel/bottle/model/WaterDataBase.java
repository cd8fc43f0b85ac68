/*
 * Declares a DBFlow database by name and schema version, both kept as constants.
 */
package com.teltarel.bottle.model;

import com.raizlabs.android.dbflow.annotation.Database;

@Database(name = WaterDataBase.NAME, version = WaterDataBase.VERSION)
public class WaterDataBase {
    public static final String NAME = "waterDataBase";

    public static final int VERSION = 1;
}
