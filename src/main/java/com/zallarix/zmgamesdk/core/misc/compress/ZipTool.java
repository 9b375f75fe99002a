/*
 * Packs the input as a single zip entry named "data" into an in-memory archive.
 */
package com.zallarix.zmgamesdk.core.misc.compress;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** A zip archive holding the data as one entry. */
public class ZipTool implements CompressTool {

    @Override
    public byte[] compress(byte[] in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream(in.length);
        ZipOutputStream zip = new ZipOutputStream(out);
        zip.putNextEntry(new ZipEntry("data"));
        zip.write(in);
        zip.closeEntry();
        // close() writes the zip central directory; the bytes read before it would not form a
        // complete archive.
        zip.close();
        return out.toByteArray();
    }

    @Override
    public String getName() {
        return "Zip";
    }

    @Override
    public String toString() {
        return getName();
    }
}
