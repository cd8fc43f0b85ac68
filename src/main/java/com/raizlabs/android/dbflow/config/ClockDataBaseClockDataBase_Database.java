/*
 * Describes to DBFlow the database tied to ClockDataBase: it is named clockDataBase at version 1,
 * with foreign keys, consistency checks and backup all off. The constructor registers the
 * Clock_Table adapter with the shared holder, passing this definition so the adapter belongs to
 * this database.
 */
package com.raizlabs.android.dbflow.config;

import com.teltarel.bottle.model.ClockDataBase;
import com.teltarel.bottle.model.Clock_Table;

/**
 * This is generated code. Please do not modify
 */
public final class ClockDataBaseClockDataBase_Database extends DatabaseDefinition {

  public ClockDataBaseClockDataBase_Database(DatabaseHolder holder) {
    addModelAdapter(new Clock_Table(this), holder);
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return ClockDataBase.class;
  }

  @Override
  public final int getDatabaseVersion() {
    // Raising this number after a schema change is what makes the helper upgrade databases already
    // on a device.
    return 1;
  }

  @Override
  public final boolean isForeignKeysSupported() {
    return false;
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }

  @Override
  public final boolean backupEnabled() {
    return false;
  }

  @Override
  public final String getDatabaseName() {
    return "clockDataBase";
  }
}
