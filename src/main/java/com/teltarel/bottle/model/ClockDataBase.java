/*
 * Declares a DBFlow database by name and schema version, both kept as constants.
 */
package com.teltarel.bottle.model;

import com.raizlabs.android.dbflow.annotation.Database;

@Database(name = ClockDataBase.NAME, version = ClockDataBase.VERSION)
public class ClockDataBase {
    public static final String NAME = "clockDataBase";

    public static final int VERSION = 1;
}
