// Stand-in for the vendor Bluetooth SDK (com.jieli.*), written from this app's callers only.
package com.jieli.jl_fatfs.model;

/** A file on the bottle's storage: its path there. */
public class FatFile {
    private String path;

    public FatFile(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
