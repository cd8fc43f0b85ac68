// Stand-in for the vendor Bluetooth SDK (com.jieli.*), written from this app's callers only.
package com.jieli.jl_filebrowse;

import android.bluetooth.BluetoothDevice;

import com.jieli.jl_filebrowse.bean.Folder;
import com.jieli.jl_filebrowse.bean.SDCardBean;

import java.util.ArrayList;
import java.util.List;

/** Storage of the authenticated bottle: one card with an empty root folder while it is online. */
public class FileBrowseManager {
    private static final FileBrowseManager instance = new FileBrowseManager();
    private final List<SDCardBean> online = new ArrayList<>();
    private Folder root;

    public static FileBrowseManager getInstance() {
        return instance;
    }

    /** Set by WatchOpImpl: the device whose storage is online, or null when none is. */
    public void setOnlineDevice(BluetoothDevice device) {
        online.clear();
        root = null;
        if (device != null) {
            online.add(new SDCardBean(0));
            root = new Folder("/", null);
        }
    }

    public List<SDCardBean> getOnlineDev() {
        return new ArrayList<>(online);
    }

    public Folder getCurrentReadFile(SDCardBean bean) {
        return online.contains(bean) ? root : null;
    }
}
