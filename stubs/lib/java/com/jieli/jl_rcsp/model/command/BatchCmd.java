// Stand-in for the vendor Bluetooth SDK (com.jieli.*), written from this app's callers only.
package com.jieli.jl_rcsp.model.command;

/** A batch command: an id byte and its data; the reply's ret byte is 0 on success. */
public class BatchCmd {
    private Param param;
    private Response response;

    public BatchCmd(Param param) {
        this.param = param;
    }

    public Response getResponse() {
        return response;
    }

    public static class Param {
        private byte id;
        private byte[] data;

        public Param(byte id, byte[] data) {
            this.id = id;
            this.data = data;
        }
    }

    public static class Response {
        private byte ret;

        public byte getRet() {
            return ret;
        }
    }
}
