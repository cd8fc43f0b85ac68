// Stand-in for the vendor Bluetooth SDK (com.jieli.*), written from this app's callers only.
package com.jieli.jl_filebrowse.bean;

import java.util.ArrayList;
import java.util.List;

/** A folder as browsed so far: its parent (null for the root) and the children read. */
public class Folder extends FileStruct {
    private final Folder parent;
    private final List<FileStruct> children = new ArrayList<>();

    public Folder(String name, Folder parent) {
        super(name, false, 0);
        this.parent = parent;
    }

    public Folder getParent() {
        return parent;
    }

    public List<FileStruct> getChildFileStructs() {
        return children;
    }

    public FileStruct getChildFile(int cluster) {
        for (FileStruct f : children) {
            if (f.getCluster() == cluster) return f;
        }
        return null;
    }

    /** Not kept: the stand-in reads no folder from the bottle. */
    public void setLoadFinished(boolean loadFinished) {
    }

    /** Forgets the children read. */
    public void clean() {
        children.clear();
    }
}
