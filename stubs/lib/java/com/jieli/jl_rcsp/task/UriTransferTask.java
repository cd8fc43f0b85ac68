// Stand-in for the vendor Bluetooth SDK (com.jieli.*), written from this app's callers only.
package com.jieli.jl_rcsp.task;

import android.content.Context;
import android.net.Uri;

import com.jieli.jl_rcsp.impl.WatchOpImpl;

import java.io.IOException;

/** Pushes the file behind a Uri string (file:// or content://) to the bottle as name. */
public class UriTransferTask extends TransferTask {
    private final Context context;

    public UriTransferTask(Context context, WatchOpImpl op, String uri, String name, Param param) {
        super(op, uri, name);
        this.context = context;
    }

    @Override
    protected byte[] read() throws IOException {
        return WatchOpImpl.readAll(context.getContentResolver().openInputStream(Uri.parse(file)));
    }
}
