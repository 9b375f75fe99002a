/*
 * Compresses a byte array in one pass with java.util.zip's Deflater at level 9, collecting the
 * output in memory.
 */
package com.zallarix.zmgamesdk.core.misc.compress;

import java.io.ByteArrayOutputStream;
import java.util.zip.Deflater;

/** Raw zlib deflate at the best compression. */
public class DeflateTool implements CompressTool {

    @Override
    public byte[] compress(byte[] in) {
        Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION);
        deflater.setInput(in);
        // Without finish(), finished() would never become true and the loop would not end.
        deflater.finish();
        // The input length is only a starting capacity; the stream grows if the output is larger.
        ByteArrayOutputStream out = new ByteArrayOutputStream(in.length);
        byte[] buf = new byte[1024];
        while (!deflater.finished()) {
            int n = deflater.deflate(buf);
            out.write(buf, 0, n);
        }
        // end() releases the Deflater's native memory, which is not done automatically here.
        deflater.end();
        return out.toByteArray();
    }

    @Override
    public String getName() {
        return "Deflate";
    }

    @Override
    public String toString() {
        return getName();
    }
}
