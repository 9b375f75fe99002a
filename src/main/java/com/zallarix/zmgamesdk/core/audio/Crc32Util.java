/*
 * Standard CRC-32 of a byte array or a slice, as a long holding the unsigned 32-bit value.
 */
package com.zallarix.zmgamesdk.core.audio;

import java.util.zip.CRC32;

public class Crc32Util {

    public static long compute(byte[] data) {
        return computeRange(data, 0, data.length);
    }

    public static long computeRange(byte[] data, int off, int len) {
        CRC32 crc32 = new CRC32();
        crc32.update(data, off, len);
        return crc32.getValue();
    }
}
