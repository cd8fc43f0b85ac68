// Stand-in for the vendor Bluetooth SDK (com.jieli.*), written from this app's callers only.
package com.jieli.jl_fatfs.model;

/** A file on the bottle's storage: its name, its path there and its size in bytes. */
public class FatFile {
    private String name;
    private String path;
    private int size;

    public FatFile(String name, String path, int size) {
        this.name = name;
        this.path = path;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
