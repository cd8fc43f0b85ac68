// Stand-in for the vendor Bluetooth SDK (com.jieli.*), written from this app's callers only.
package com.jieli.jl_rcsp.model.data;

/** Parameters of sendLargeData: data type, version, send and receive limits, and the bytes. */
public class SendParams {
    private int type;
    private int version;
    private int sendLimit;
    private int receiveLimit;
    private byte[] data;

    public SendParams(int type, int version, int sendLimit, int receiveLimit, byte[] data) {
        this.type = type;
        this.version = version;
        this.sendLimit = sendLimit;
        this.receiveLimit = receiveLimit;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public byte[] getData() {
        return data;
    }
}
