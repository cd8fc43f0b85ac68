/*
 * A water-cup device used both in scan results and as a stored row in DeviceDataBase. Only id, mac
 * and name are columns. rssi and the BluetoothDevice exist only in memory, so a device loaded from
 * the database has no device object and rssi 0. The adapters read only name and mac.
 */
package com.teltarel.bottle.model;

import android.bluetooth.BluetoothDevice;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Description: 水杯设备. id, mac and name are stored; the scanned BluetoothDevice and rssi are
 * not.
 */
@Table(database = DeviceDataBase.class)
public class BleDevice extends BaseModel {

    /**
     * Local autoincrement key. It stays 0 until the row is saved.
     */
    @PrimaryKey(autoincrement = true)
    private int id;

    /**
     * The MAC address the bind and unbind requests send. It also identifies a stored cup.
     */
    @Column
    private String mac;

    @Column
    private String name;

    /**
     * Signal strength from the scan. It has no getter here and is not stored.
     */
    private int rssi;

    /**
     * Not a column. It is null for devices read back from the database.
     */
    private BluetoothDevice device;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }
}
