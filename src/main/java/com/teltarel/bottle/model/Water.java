/*
 * One drinking record stored as a row of the DBFlow table in WaterDataBase. As a BaseModel it can
 * save itself, and the year tab selects rows by a time range and sums water per month.
 */
package com.teltarel.bottle.model;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Description: 喝水记录. time is the drink's moment in epoch millis, water the amount in ml.
 */
@Table(database = WaterDataBase.class)
public class Water extends BaseModel {

    /**
     * The database assigns this on insert, so a new record needs none set.
     */
    @PrimaryKey(autoincrement = true)
    private int id;

    /**
     * The address of the device the record came from.
     */
    @Column
    private String mac;

    @Column
    private long time;

    @Column
    private int water;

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

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getWater() {
        return water;
    }

    public void setWater(int water) {
        this.water = water;
    }
}
