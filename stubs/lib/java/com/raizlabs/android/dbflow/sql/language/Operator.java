// Stand-in for DBFlow 4.x: Operator, a condition on one column with bound values.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

import java.util.List;

/**
 * Values are bound as text; SQLite converts them to the column's INTEGER affinity when comparing.
 */
public class Operator<T> implements SQLOperator {

    private final String columnName;
    private final String operation;
    private final T value;

    public Operator(String columnName, String operation, T value) {
        this.columnName = columnName;
        this.operation = operation;
        this.value = value;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<String> args) {
        // DBFlow writes the value into the SQL text; this stub binds it as a text argument
        // instead.
        query.append(QueryBuilder.quoteIfNeeded(columnName)).append(operation).append('?');
        args.add(String.valueOf(value));
    }

    public static class Between<T> implements SQLOperator {

        private final String columnName;
        private final T first;
        private T second;

        public Between(String columnName, T first) {
            this.columnName = columnName;
            this.first = first;
        }

        public Between<T> and(T second) {
            this.second = second;
            return this;
        }

        @Override
        public void appendConditionToQuery(StringBuilder query, List<String> args) {
            query.append(QueryBuilder.quoteIfNeeded(columnName)).append(" BETWEEN ? AND ?");
            args.add(String.valueOf(first));
            args.add(String.valueOf(second));
        }
    }
}
