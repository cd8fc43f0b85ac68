// Stand-in for the vendor Bluetooth SDK (com.jieli.*), written from this app's callers only.
package com.jieli.jl_filebrowse.bean;

/** A storage card of a device; devHandler selects it in transfers. */
public class SDCardBean {
    private int devHandler;

    public SDCardBean(int devHandler) {
        this.devHandler = devHandler;
    }

    public int getDevHandler() {
        return devHandler;
    }
}
