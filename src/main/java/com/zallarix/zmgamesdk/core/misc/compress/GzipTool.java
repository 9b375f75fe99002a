/*
 * Wraps the whole input in a single gzip stream, written to memory.
 */
package com.zallarix.zmgamesdk.core.misc.compress;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/** gzip. */
public class GzipTool implements CompressTool {

    @Override
    public byte[] compress(byte[] in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream(in.length);
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(in);
        // close() writes the gzip trailer. Calling toByteArray before it would return a stream
        // without its CRC and size.
        gzip.close();
        return out.toByteArray();
    }

    @Override
    public String getName() {
        return "Gzip";
    }

    @Override
    public String toString() {
        return getName();
    }
}
