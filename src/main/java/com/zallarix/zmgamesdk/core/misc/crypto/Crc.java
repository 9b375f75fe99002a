package com.zallarix.zmgamesdk.core.misc.crypto;

import java.util.zip.CRC32;

/** The CRC-32 check of UDP data packets, carried as 4 bytes, high byte first. */
public class Crc {

    public static long checksum(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data, 0, data.length);
        return crc.getValue();
    }

    public static void fill(long value, byte[] out) {
        out[0] = (byte) (value >>> 24);
        out[1] = (byte) (value >>> 16);
        out[2] = (byte) (value >>> 8);
        out[3] = (byte) value;
    }

    public static long read(byte[] in) {
        return ((in[0] & 0xffL) << 24) | ((in[1] & 0xffL) << 16) | ((in[2] & 0xffL) << 8) | (in[3] & 0xffL);
    }
}
