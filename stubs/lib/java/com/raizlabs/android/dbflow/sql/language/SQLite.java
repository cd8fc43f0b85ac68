// Stand-in for DBFlow 4.x: SQLite, where the select queries start.
package com.raizlabs.android.dbflow.sql.language;

public class SQLite {

    /**
     * SELECT * FROM ...
     */
    public static Select select() {
        return new Select("*");
    }

    /**
     * SELECT COUNT(*) FROM ...
     */
    public static Select selectCountOf() {
        return new Select("COUNT(*)");
    }
}
