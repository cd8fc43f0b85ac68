// Stand-in for the vendor Bluetooth SDK (com.jieli.*), written from this app's callers only.
package com.jieli.jl_rcsp.task;

import com.jieli.jl_fatfs.interfaces.OnFatFileProgressListener;
import com.jieli.jl_rcsp.impl.WatchOpImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/** Pushes a local file (by path) to the bottle's storage under its own name. */
public class TransferTask implements ITask {
    public static class Param {
        public int devHandler;
        public boolean isOtherEncode;
    }

    private final WatchOpImpl op;
    protected final String file;
    private final String name;
    private SimpleTaskListener listener = new SimpleTaskListener();

    public TransferTask(WatchOpImpl op, String file, Param param) {
        this(op, file, new File(file).getName());
    }

    TransferTask(WatchOpImpl op, String file, String name) {
        this.op = op;
        this.file = file;
        this.name = name;
    }

    protected byte[] read() throws IOException {
        return WatchOpImpl.readAll(new FileInputStream(file));
    }

    @Override
    public void setListener(SimpleTaskListener listener) {
        this.listener = listener;
    }

    @Override
    public void start() {
        op.pushFile(name, this::read, new OnFatFileProgressListener() {
            @Override
            public void onStart(String filePath) {
                listener.onBegin();
            }

            @Override
            public void onProgress(float progress) {
                listener.onProgress((int) progress);
            }

            @Override
            public void onStop(int code) {
                if (code == 0) listener.onFinish();
                else listener.onError(code, "transfer failed: " + code);
            }
        });
    }
}
