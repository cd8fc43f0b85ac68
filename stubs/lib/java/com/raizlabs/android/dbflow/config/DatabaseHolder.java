// Stand-in for DBFlow 4.x: DatabaseHolder, the registry that GeneratedDatabaseHolder fills.
package com.raizlabs.android.dbflow.config;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class DatabaseHolder {

    private final Map<Class<?>, DatabaseDefinition> databaseForTable = new HashMap<>();
    private final Map<String, DatabaseDefinition> databases = new LinkedHashMap<>();

    /**
     * Called by DatabaseDefinition.addModelAdapter for each table of a definition.
     */
    public void putDatabaseForTable(Class<?> table, DatabaseDefinition databaseDefinition) {
        databaseForTable.put(table, databaseDefinition);
        databases.put(databaseDefinition.getDatabaseName(), databaseDefinition);
    }

    public DatabaseDefinition getDatabaseForTable(Class<?> table) {
        return databaseForTable.get(table);
    }

    public Collection<DatabaseDefinition> getDatabaseDefinitions() {
        return databases.values();
    }
}
