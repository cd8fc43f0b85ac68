// Stand-in for the vendor Bluetooth SDK (com.jieli.*), written from this app's callers only.
package com.jieli.jl_filebrowse.bean;

/** An entry of the bottle's storage; cluster identifies it within its folder. */
public class FileStruct {
    private String name;
    private boolean file;
    private int cluster;

    public FileStruct(String name, boolean file, int cluster) {
        this.name = name;
        this.file = file;
        this.cluster = cluster;
    }

    public String getName() {
        return name;
    }

    public boolean isFile() {
        return file;
    }

    public int getCluster() {
        return cluster;
    }
}
