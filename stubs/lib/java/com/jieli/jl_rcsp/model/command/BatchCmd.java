// Stand-in for the vendor Bluetooth SDK (com.jieli.*), written from this app's callers only.
package com.jieli.jl_rcsp.model.command;

/**
 * A batch command: an id byte and its data (not kept: the stand-in's bottle answers no RCSP
 * command); the reply's ret byte is 0 on success.
 */
public class BatchCmd {
    private Response response;

    public BatchCmd(Param param) {
    }

    public Response getResponse() {
        return response;
    }

    public static class Param {
        public Param(byte id, byte[] data) {
        }
    }

    public static class Response {
        private byte ret;

        public byte getRet() {
            return ret;
        }
    }
}
