// Stand-in for DBFlow 4.x: AutoIncrementModelSaver, for tables with an AUTOINCREMENT key.
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;

public class AutoIncrementModelSaver<T> extends ModelSaver<T> {

    /**
     * A model without a key yet goes in with the plain insert query, so SQLite assigns the key; one
     * that carries a key goes in with the compiled query, key included.
     */
    @Override
    public synchronized long insert(T model) {
        ModelAdapter<T> adapter = getModelAdapter();
        if (!adapter.hasAutoIncrement(model)) {
            return super.insert(model);
        }
        DatabaseStatement statement = getWritableDatabase().compileStatement(adapter.getCompiledStatementQuery());
        adapter.bindToStatement(statement, model);
        return executeInsert(statement, model);
    }
}
