/*
 * A daily alarm stored in ClockDataBase: an on/off flag, an hour and minute, and an int type.
 * Every field has a getter and setter and none are checked. toString lists all five fields for
 * logging.
 */
package com.teltarel.bottle.model;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Description: 闹钟. hour 0-23, min 0-59; isOpen is stored as 1 or 0.
 */
@Table(database = ClockDataBase.class)
public class Clock extends BaseModel {

    @PrimaryKey(autoincrement = true)
    private int id;

    /**
     * isOpen is a boolean column, stored as 1 or 0.
     */
    @Column
    private boolean isOpen;

    @Column
    private int hour;

    @Column
    private int min;

    /**
     * An int stored as given. Its values are not restricted here.
     */
    @Column
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isOpen() {
        return isOpen;
    }

    /**
     * The setter is named setOpen, not setIsOpen, while the field keeps the name isOpen.
     */
    public void setOpen(boolean open) {
        isOpen = open;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Prints every field. For example, an open 7:30 alarm of type 1 with id 3 gives Clock{id=3,
     * isOpen=true, hour=7, min=30, type=1}.
     */
    @Override
    public String toString() {
        return "Clock{" +
                "id=" + id +
                ", isOpen=" + isOpen +
                ", hour=" + hour +
                ", min=" + min +
                ", type=" + type +
                '}';
    }
}
