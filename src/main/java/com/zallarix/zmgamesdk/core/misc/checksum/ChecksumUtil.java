/*
 * Computes the Adler-32 checksum of a whole byte array; a null array throws NullPointerException.
 */
package com.zallarix.zmgamesdk.core.misc.checksum;

import java.util.zip.Adler32;

/** Checksums. */
public class ChecksumUtil {

    public static long adler32(byte[] data) {
        Adler32 adler = new Adler32();
        adler.update(data, 0, data.length);
        return adler.getValue();
    }
}
