/*
 * DBFlow database definition that names the user database and sets its schema version.
 */
package com.teltarel.bottle.http.model;

import com.raizlabs.android.dbflow.annotation.Database;

/**
 * Description: User DB
 */
@Database(name = UserDataBase.NAME, version = UserDataBase.VERSION)
public class UserDataBase {
    public static final String NAME = "userDataBase";
    /**
     * Change this number together with any schema change.
     */
    public static final int VERSION = 1;
}
