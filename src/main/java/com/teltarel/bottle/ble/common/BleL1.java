/*
 * Wraps an already built inner message, such as BleL2.pack output, in an outer frame: pack puts an
 * 8-byte header before it, and parse only checks that the input is at least header-sized.
 */
package com.teltarel.bottle.ble.common;

public class BleL1 {
    private static byte magicCode = (byte) 0xac;
    private boolean isAck;
    private boolean isError;
    private int payloadLength;
    private int sequenceId;
    private int crc16;
    private BleL2 payload;
    private static int length = 8;

    /**
     * Header layout: byte 0 magicCode, byte 1 0x10 when ack is set else 0, bytes 2-3 the data
     * length big-endian, bytes 4-5 zero, bytes 6-7 the sequence id big-endian. Only the low 16
     * bits of length and sequenceId are kept, so sequenceId 258 becomes 0x01 0x02.
     */
    public static byte[] pack(byte[] data, boolean ack, int sequenceId) {
        int length = data.length;
        byte[] packet = new byte[length + 8];
        packet[0] = magicCode;
        packet[1] = (byte) (ack ? 0x10 : 0);
        packet[2] = (byte) ((length >> 8) & 0xff);
        packet[3] = (byte) (length & 0xff);
        packet[4] = 0;
        packet[5] = 0;
        packet[6] = (byte) ((sequenceId >> 8) & 0xff);
        packet[7] = (byte) (sequenceId & 0xff);
        System.arraycopy(data, 0, packet, 8, length);
        return packet;
    }

    public static byte[] pack(byte[] data, int sequenceId) {
        return pack(data, false, sequenceId);
    }

    public static BleL1 parse(byte[] data) {
        if (data == null || data.length < length) {
            return null;
        }
        BleL1 bleL1 = new BleL1();

        return bleL1;
    }
}
