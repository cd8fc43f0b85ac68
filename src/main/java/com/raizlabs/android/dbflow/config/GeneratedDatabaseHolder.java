package com.raizlabs.android.dbflow.config;

/**
 * This is generated code. Please do not modify
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {

  /**
   * Each definition registers its tables with this holder; FlowManager.init loads this class by
   * name.
   */
  public GeneratedDatabaseHolder() {
    new ClockDataBaseClockDataBase_Database(this);
    new DeviceDataBaseDeviceDataBase_Database(this);
    new UserDataBaseUserDataBase_Database(this);
    new WaterDataBaseWaterDataBase_Database(this);
  }
}
