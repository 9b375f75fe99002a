package com.zallarix.zmgamesdk.core.misc;

import java.io.Closeable;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

/** Stream helpers. */
public class IoUtils {

    /** Closes c if not null; a failure to close is ignored. */
    public static void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static void closeQuietly(Closeable c) {
        close(c);
    }

    /** Copies all of in to out; returns the number of chars copied. */
    public static long copy(Reader in, Writer out) throws IOException {
        char[] buf = new char[4096];
        long count = 0;
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
            count += n;
        }
        return count;
    }
}
