/*
 * Builds and reads the inner message: a command byte, a key byte, a two-byte big-endian payload
 * length, then the payload. pack and parse use the same 4-byte header, so for data under 65536
 * bytes parse(pack(c, k, d)) gives back c, k and the bytes of d.
 */
package com.teltarel.bottle.ble.common;

public class BleL2 {
    private static int length = 4;
    private byte cmd;
    private byte key;

    public byte getCmd() {
        return cmd;
    }

    public void setCmd(byte cmd) {
        this.cmd = cmd;
    }

    public byte getKey() {
        return key;
    }

    public void setKey(byte key) {
        this.key = key;
    }

    public byte[] getPayload() {
        return payload;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    private byte[] payload;

    /**
     * A null data array yields just the header with length 0; for 300 bytes of data the length
     * bytes are 0x01 and 0x2C.
     */
    public static byte[] pack(byte cmd, byte key, byte[] data) {
        if (data != null) {
            int length = data.length;
            byte[] packet = new byte[length + 4];
            packet[0] = cmd;
            packet[1] = key;
            packet[2] = (byte) ((length >> 8) & 0xff);
            packet[3] = (byte) (length & 0xff);
            System.arraycopy(data, 0, packet, 4, length);
            return packet;
        }else{
            byte[] packet = new byte[4];
            packet[0] = cmd;
            packet[1] = key;
            packet[2] = 0;
            packet[3] = 0;
            return packet;
        }

    }

    public static BleL2 parse(byte[] data) {
        if (data == null || data.length < length) {
            return null;
        }
        BleL2 message = new BleL2();
        message.cmd = data[0];
        message.key = data[1];
       // Masking with 0xff keeps each byte unsigned, so a length byte of 0x80 reads as 128 rather
       // than -128.
       int payloadLength = (data[2] & 0xff) << 8 | data[3] & 0xff;
       // Rejects a declared length longer than the bytes after the header: a 6-byte input
       // declaring 3 has only 2 left, so null is returned. Trailing bytes beyond the declared
       // length are ignored.
       if (payloadLength > data.length - length) {
           return null;
       }
       byte[] payload = new byte[payloadLength];
       System.arraycopy(data,4,payload,0,payloadLength);
       message.setPayload(payload);
        return message;
    }

}
