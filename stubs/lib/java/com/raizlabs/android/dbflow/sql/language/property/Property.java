// Stand-in for DBFlow 4.x: Property, one column of a table, which builds conditions on it.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Operator;

public class Property<T> implements IProperty {

    private final String columnName;

    public Property(Class<?> table, String columnName) {
        this.columnName = columnName;
    }

    /**
     * column = value
     */
    public Operator<T> eq(T value) {
        return new Operator<>(columnName, "=", value);
    }

    /**
     * column BETWEEN value AND (the value given to and); both ends are included.
     */
    public Operator.Between<T> between(T value) {
        return new Operator.Between<>(columnName, value);
    }
}
