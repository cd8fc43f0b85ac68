// Stand-in for the vendor Bluetooth SDK (com.jieli.*), written from this app's callers only.
package com.jieli.jl_rcsp.model.data;

/** Parameters of sendLargeData: the data type and the bytes (version and limits are not kept). */
public class SendParams {
    private int type;
    private byte[] data;

    public SendParams(int type, int version, int sendLimit, int receiveLimit, byte[] data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public byte[] getData() {
        return data;
    }
}
