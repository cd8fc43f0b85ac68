// Stand-in for the vendor Bluetooth SDK (com.jieli.*), written from this app's callers only.
package com.jieli.jl_rcsp.model.device;

public class BatteryInfo {
    private int battery;

    public int getBattery() {
        return battery;
    }
}
