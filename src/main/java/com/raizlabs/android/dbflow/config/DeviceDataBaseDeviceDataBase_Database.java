/*
 * Describes to DBFlow the database tied to DeviceDataBase: it is named deviceDataBase at version
 * 1, with foreign keys, consistency checks and backup all off. The constructor registers the
 * BleDevice_Table adapter with the shared holder, passing this definition so the adapter belongs
 * to this database.
 */
package com.raizlabs.android.dbflow.config;

import com.teltarel.bottle.model.BleDevice_Table;
import com.teltarel.bottle.model.DeviceDataBase;

/**
 * This is generated code. Please do not modify
 */
public final class DeviceDataBaseDeviceDataBase_Database extends DatabaseDefinition {

  public DeviceDataBaseDeviceDataBase_Database(DatabaseHolder holder) {
    addModelAdapter(new BleDevice_Table(this), holder);
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return DeviceDataBase.class;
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
    return "deviceDataBase";
  }
}
